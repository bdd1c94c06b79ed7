// Stand-in for the maker's engine (com.galtalix.afgl): the game space's size; nothing is rendered.
package com.galtalix.afgl.engine;

public class Engine {
	public static int gameWidth;
	public static int gameHeight;
	public static float spriteRatioX = 1f;
	public static float spriteRatioY = 1f;

	public Engine(int width, int height) {
		gameWidth = width;
		gameHeight = height;
	}
}
