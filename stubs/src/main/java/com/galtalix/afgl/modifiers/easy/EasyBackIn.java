// Stand-in for the maker's engine (com.galtalix.afgl): a back-in easing curve.
package com.galtalix.afgl.modifiers.easy;

public class EasyBackIn {
	private static final EasyBackIn INSTANCE = new EasyBackIn();
	private static final float OVERSHOOT = 1.70158f;

	public static EasyBackIn getInstance() {
		return INSTANCE;
	}

	public float get(float t) {
		return t * t * ((OVERSHOOT + 1) * t - OVERSHOOT);
	}
}
