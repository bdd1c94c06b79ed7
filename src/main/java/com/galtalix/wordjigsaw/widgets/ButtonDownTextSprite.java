/*
 * Button sprite whose text child, centred on the button plus an adjustable offset, switches to a
 * pressed color on touch down and back to the remembered normal color on touch up. The base
 * button's touch handling runs first in each handler.
 */
package com.galtalix.wordjigsaw.widgets;

import com.galtalix.afgl.engine.Font;
import com.galtalix.afgl.entity.TextSprite;
import com.galtalix.afgl.textures.Texture;

public class ButtonDownTextSprite extends ButtonSprite {
	private TextSprite textSprite;
	private int pressedColor;
	private int textColor;

	private int offsetX;
	private int offsetY;
	
	public ButtonDownTextSprite(float x, float y, Texture upTex, Font font, String text, int size, int color) {
		super(x, y, upTex);
		textColor = color;
		pressedColor = color;
		// Text starts at the sprite's centre; the pressed color defaults to the normal color, so
		// pressing changes nothing visible until setPressedTextColor is called.
		textSprite = new TextSprite(font, text, size, color, getWidth()/2, getHeight()/2);
		addChilds(textSprite);
	}
	
	public void setText(String text) {
		textSprite.setText(text);
	}
	
	public void setTextSize(int size) {
		textSprite.setTextSize(size);
	}
	
	public void setTextColor(int color) {
		// remembered so that releasing the button restores this color
		textColor = color;
		textSprite.setTextColor(color);
	}
	
	public void setPressedTextColor(int color) {
			// Takes effect only at the next touch down; the text currently shown is not recolored.
			pressedColor = color;		
	}
	
	public String getText() {
		return textSprite.getText();
	}

	public void setTextOffset(int x, int y) {
		offsetX = x;
		offsetY = y;
		// Offsets are relative to the centre, e.g. a 100 by 40 sprite with offset (5, -3) puts the
		// text at (55, 17).
		textSprite.setXY(getWidth()/2+offsetX, getHeight()/2+offsetY);
	}

	public void setTextXOffset(int x) {
		offsetX = x;
		// Passing both stored offsets keeps the other axis at its current value.
		setTextOffset(offsetX, offsetY);
	}

	public void setTextYOffset(int y) {
		offsetY = y;
		setTextOffset(offsetX, offsetY);
	}

	public void setTextShadow(int radius, int dx, int dy, int color) {
		textSprite.setShadow(radius, dx, dy, color);
	}
	
	public void setOptimalTextSize(int maxWidth, int minSize, int maxSize) {
		textSprite.setOptimalTextSize(maxWidth, minSize, maxSize);
	}
	
	@Override
	public void onTouchDown(float x, float y) {
		super.onTouchDown(x, y);
		// Only the text sprite's color changes, leaving textColor intact so onTouchUp can restore
		// it.
		textSprite.setTextColor(pressedColor);
	}
	
	@Override
	public void onTouchUp(float x, float y) {
		super.onTouchUp(x, y);
		textSprite.setTextColor(textColor);
	}
}
