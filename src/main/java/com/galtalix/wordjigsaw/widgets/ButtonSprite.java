/*
 * Sprite that gives touch feedback by moving itself 2 units down on touch down and back on touch
 * up.
 */
package com.galtalix.wordjigsaw.widgets;

import com.galtalix.afgl.entity.Sprite;
import com.galtalix.afgl.textures.Texture;

public class ButtonSprite extends Sprite {
	public ButtonSprite(float x, float y, Texture upTex) {
		super(x, y, upTex);
	}
	
	@Override
	public void onTouchDown(float x, float y) {
		setY(getY()+2f);
	}
	
	@Override
	public void onTouchUp(float x, float y) {
		// Undoes the down shift; an unpaired call leaves the button displaced.
		setY(getY()-2f);
	}
}
