// Stand-in for the maker's engine (com.galtalix.afgl): text of several lines, split at '\n'; nothing is drawn.
package com.galtalix.afgl.entity;

import com.galtalix.afgl.engine.Font;

public class MultilineTextSprite extends TextSprite {
	public enum TextAlign {
		LEFT, CENTER, RIGHT
	}

	private float lineHeight;
	private TextAlign textAlign = TextAlign.LEFT;

	public MultilineTextSprite(Font font, String text, int size, int maxWidth, int color, float x, float y) {
		super(font, text, size, color, x, y);
		setLineHeight(size);
	}

	public void setLineHeight(float lineHeight) {
		this.lineHeight = lineHeight;
		measure();
	}

	public void setTextAlign(TextAlign textAlign) {
		this.textAlign = textAlign;
	}

	@Override
	protected void measure() {
		if (getText() == null) {
			return;
		}
		String[] lines = getText().split("\n", -1);
		float widest = 0;
		for (String line : lines) {
			widest = Math.max(widest, paint.measureText(line));
		}
		setSize(widest, lines.length * (lineHeight > 0 ? lineHeight : paint.getTextSize()));
	}
}
