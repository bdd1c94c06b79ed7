package com.galtalix.wordjigsaw;

import com.galtalix.afgl.audio.SoundEngine;

/**
 * The game's sound effects. SFX holds the raw sounds that App hands to SoundEngine, and each
 * play method plays its entry by index.
 */
public class SoundPlayer {

	public final static int[] SFX = { R.raw.click, R.raw.start, R.raw.applause, R.raw.lose, R.raw.item };

	public static void playClick() {
		SoundEngine.getInstance().playSound(0);
	}

	public static void playStart() {
		SoundEngine.getInstance().playSound(1);
	}

	public static void playApplause() {
		SoundEngine.getInstance().playSound(2);
	}

	public static void playLose() {
		SoundEngine.getInstance().playSound(3);
	}

	public static void playItem() {
		SoundEngine.getInstance().playSound(4);
	}
}
