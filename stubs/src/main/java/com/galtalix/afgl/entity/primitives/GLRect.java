// Stand-in for the maker's engine (com.galtalix.afgl): a coloured rectangle; nothing is drawn.
package com.galtalix.afgl.entity.primitives;

import com.galtalix.afgl.entity.Entity;

public class GLRect extends Entity {
	public final int color;

	public GLRect(float x, float y, float width, float height, int color) {
		super(x, y, width, height);
		this.color = color;
	}
}
