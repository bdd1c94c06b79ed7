// Stand-in for the maker's engine (com.galtalix.afgl): a container of entities.
package com.galtalix.afgl.entity;

public class Panel extends Entity {
	public Panel(float x, float y) {
		super(x, y, 0, 0);
	}

	public Panel(float x, float y, float width, float height) {
		super(x, y, width, height);
	}
}
