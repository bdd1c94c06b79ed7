// Stand-in for the maker's engine (com.galtalix.afgl): a line of text, measured with android.graphics.Paint; nothing is drawn.
package com.galtalix.afgl.entity;

import android.graphics.Paint;

import com.galtalix.afgl.engine.Font;

public class TextSprite extends Entity {
	protected final Paint paint = new Paint();
	private String text;

	public TextSprite(Font font, String text, int size, int color, float x, float y) {
		super(x, y, 0, 0);
		paint.setColor(color);
		paint.setTextSize(size);
		setFont(font);
		setText(text);
	}

	public void setText(String text) {
		this.text = text;
		measure();
	}

	public void setText(int value) {
		setText(String.valueOf(value));
	}

	public String getText() {
		return text;
	}

	public void setFont(Font font) {
		paint.setTypeface(font == null ? null : font.typeface);
		measure();
	}

	public void setTextSize(int size) {
		paint.setTextSize(size);
		measure();
	}

	public float getTextSize() {
		return paint.getTextSize();
	}

	public void setTextColor(int color) {
		paint.setColor(color);
	}

	public void setShadow(float radius, float dx, float dy, int color) {
		paint.setShadowLayer(radius, dx, dy, color);
	}

	/** The largest size from minSize to maxSize whose text fits in maxWidth, else minSize. */
	public void setOptimalTextSize(int maxWidth, int minSize, int maxSize) {
		int size = maxSize;
		while (size > minSize) {
			paint.setTextSize(size);
			if (paint.measureText(text) <= maxWidth) {
				break;
			}
			size--;
		}
		setTextSize(size);
	}

	protected void measure() {
		if (text != null) {
			setSize(paint.measureText(text), paint.getTextSize());
		}
	}
}
