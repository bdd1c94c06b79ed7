// Stand-in for the maker's engine (com.galtalix.afgl): music and sounds with no audio device; it keeps the state and logs.
package com.galtalix.afgl.audio;

import android.content.Context;
import android.util.Log;

public class SoundEngine {
	private static final String TAG = "SoundEngine";
	private static SoundEngine instance;

	public static boolean soundEnabled = true;
	public static boolean musicEnabled = true;

	private int[] sfx = new int[0];
	private int music;
	private boolean playing;

	public static synchronized SoundEngine getInstance() {
		if (instance == null) {
			instance = new SoundEngine();
		}
		return instance;
	}

	public void initialize(Context context, int[] sfx, float soundVolume, float musicVolume, int music) {
		this.sfx = sfx;
		this.music = music;
		playing = false;
	}

	/** Plays the music, only while musicEnabled. */
	public void play() {
		playing = musicEnabled;
		Log.i(TAG, playing ? "music " + music + " playing" : "music off");
	}

	public void pause() {
		playing = false;
		Log.i(TAG, "music paused");
	}

	public boolean isPlaying() {
		return playing;
	}

	/** Plays sound sfx[index], only while soundEnabled. */
	public void playSound(int index) {
		if (soundEnabled) {
			Log.i(TAG, "sound " + sfx[index]);
		}
	}
}
