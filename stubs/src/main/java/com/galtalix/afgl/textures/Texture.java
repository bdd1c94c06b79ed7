// Stand-in for the maker's engine (com.galtalix.afgl): a texture's size, read from its PNG.
package com.galtalix.afgl.textures;

public class Texture {
	public final int width;
	public final int height;

	public Texture(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
