// Stand-in for the maker's engine (com.galtalix.afgl): a line from (x1, y1) to (x2, y2); nothing is drawn.
package com.galtalix.afgl.entity.primitives;

import com.galtalix.afgl.engine.Align;
import com.galtalix.afgl.entity.Entity;

public class GLSimpleLine extends Entity {
	public final int color;

	public GLSimpleLine(float x1, float y1, float x2, float y2, float width, int color) {
		super(Math.min(x1, x2), Math.min(y1, y2), Math.max(Math.abs(x2 - x1), width), Math.max(Math.abs(y2 - y1), width));
		setAlign(Align.LEFT_TOP);
		this.color = color;
	}
}
