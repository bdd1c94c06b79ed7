/*
 * Shared constants: the fixed logical game resolution, a device check, the saved-state file name
 * and the key strings for saved settings.
 */
package com.galtalix.wordjigsaw;

import android.os.Build;

public class Const {

	/**
	 * Logical size that GameActivity passes to the engine.
	 */
	public final static int GAME_WIDTH = 600;
	public final static int GAME_HEIGHT = 1024;
	
	/**
	 * Evaluated once at class load, by comparing the build's product name without regard to case.
	 */
	public static boolean isNookColor = "nookcolor".equalsIgnoreCase(Build.PRODUCT);

    public final static String FILE_GAME_INFO = "info.dat";
    public final static String KEY_CLUE_PROGRESS = "KEY_CLUE_PROGRESS";
    public final static String KEY_HINT_PROGRESS = "KEY_HINT_PROGRESS";
    public final static String KEY_DIFFICULTY = "KEY_DIFFICULTY";
    public final static String KEY_SOUND = "KEY_SOUND";
    public final static String KEY_MUSIC = "KEY_MUSIC";
    public final static String KEY_RELAX_MODE = "KEY_RELAX_MODE";

}
