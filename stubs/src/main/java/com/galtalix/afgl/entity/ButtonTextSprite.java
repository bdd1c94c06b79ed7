// Stand-in for the maker's engine (com.galtalix.afgl): a button with a text centred on it.
package com.galtalix.afgl.entity;

import com.galtalix.afgl.engine.Font;
import com.galtalix.afgl.textures.Texture;

public class ButtonTextSprite extends ButtonImageSprite {
	private TextSprite textSprite;
	private int offsetX;

	public ButtonTextSprite(float x, float y, Texture up, Texture down, Font font, String text, int size, int color) {
		super(x, y, up, down);
		if (text != null) {
			textSprite = new TextSprite(font, text, size, color, width / 2, height / 2);
			addChild(textSprite);
		}
	}

	public void setText(String text) {
		textSprite.setText(text);
	}

	public void setTextShadow(float radius, float dx, float dy, int color) {
		textSprite.setShadow(radius, dx, dy, color);
	}

	public void setTextOffset(int x, int y) {
		offsetX = x;
		textSprite.setXY(width / 2 + x, height / 2 + y);
	}

	public void setTextYOffset(int y) {
		setTextOffset(offsetX, y);
	}
}
