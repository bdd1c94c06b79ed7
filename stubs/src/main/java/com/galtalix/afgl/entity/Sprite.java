// Stand-in for the maker's engine (com.galtalix.afgl): an entity the size of its texture.
package com.galtalix.afgl.entity;

import com.galtalix.afgl.textures.Texture;

public class Sprite extends Entity {
	private Texture texture;

	public Sprite(float x, float y, Texture texture) {
		super(x, y, texture.width, texture.height);
		this.texture = texture;
	}

	public Texture getTexture() {
		return texture;
	}

	public void updateTexture(Texture texture) {
		this.texture = texture;
		setSize(texture.width, texture.height);
	}
}
