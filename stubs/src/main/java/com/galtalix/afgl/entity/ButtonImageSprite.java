// Stand-in for the maker's engine (com.galtalix.afgl): a button that shows its down texture while pressed.
package com.galtalix.afgl.entity;

import com.galtalix.afgl.textures.Texture;

public class ButtonImageSprite extends Sprite {
	protected final Texture up;
	protected final Texture down;

	public ButtonImageSprite(float x, float y, Texture up, Texture down) {
		super(x, y, up);
		this.up = up;
		this.down = down;
	}

	@Override
	public void onTouchDown(float x, float y) {
		updateTexture(down);
	}

	@Override
	public void onTouchUp(float x, float y) {
		updateTexture(up);
	}
}
