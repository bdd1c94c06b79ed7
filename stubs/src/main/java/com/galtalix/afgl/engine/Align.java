// Stand-in for the maker's engine (com.galtalix.afgl): the anchor that an entity's (x, y) names.
package com.galtalix.afgl.engine;

public enum Align {
	CENTER(0.5f, 0.5f), TOP(0.5f, 0f), BOTTOM(0.5f, 1f), LEFT(0f, 0.5f), RIGHT(1f, 0.5f), LEFT_TOP(0f, 0f);

	public final float ax;
	public final float ay;

	Align(float ax, float ay) {
		this.ax = ax;
		this.ay = ay;
	}
}
