// Stand-in for the maker's engine (com.galtalix.afgl): the base of the animes, run by the frame clock.
package com.galtalix.afgl.anime;

import android.os.SystemClock;

import com.galtalix.afgl.entity.Entity;
import com.galtalix.afgl.modifiers.easy.EasyBackIn;

public abstract class Anime {
	public static final int RESTART = 2002;
	public static final int REVERSE = 2003;
	public static final int INFINITE = 2004;

	public Entity sprite;
	public int duration;

	private long delay;
	private int repeatCount = 1;
	private int repeatMode = RESTART;
	private EasyBackIn easy;
	private AnimeListener animeListener;
	private RepeatListener repeatListener;

	private long addedAt;
	private long runStart;
	private long pausedAt;
	private int run;
	private boolean started;
	private boolean paused;
	private boolean done;

	protected Anime(Entity sprite, int duration) {
		this.sprite = sprite;
		this.duration = duration;
	}

	/** Takes the values the anime starts from, once its delay is over. Most animes need none. */
	protected void begin() {
	}

	/** Sets the value at t, from 0 (start) to 1 (end). */
	protected abstract void apply(float t);

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setDelay(long delay) {
		this.delay = delay;
	}

	public void setRepeatCount(int repeatCount) {
		this.repeatCount = repeatCount;
	}

	public void setRepeatMode(int repeatMode) {
		this.repeatMode = repeatMode;
	}

	public void setEasy(EasyBackIn easy) {
		this.easy = easy;
	}

	public void setAnimeListener(AnimeListener animeListener) {
		this.animeListener = animeListener;
	}

	public void setRepeatListener(RepeatListener repeatListener) {
		this.repeatListener = repeatListener;
	}

	public void pause() {
		if (!paused) {
			paused = true;
			pausedAt = SystemClock.uptimeMillis();
		}
	}

	public void resume() {
		if (paused) {
			long shift = SystemClock.uptimeMillis() - pausedAt;
			addedAt += shift;
			runStart += shift;
			paused = false;
		}
	}

	/** Ends the anime where it stands; no listener is told. */
	public void stop() {
		done = true;
	}

	public boolean isDone() {
		return done;
	}

	/** Called by the scene when the anime is added. */
	public void start(long now) {
		addedAt = now;
	}

	/** Called by the frame clock of the scene that holds the anime. */
	public void update(long now) {
		if (done || paused) {
			return;
		}
		if (!started) {
			if (now < addedAt + delay) {
				return;
			}
			started = true;
			runStart = addedAt + delay;
			begin();
			if (animeListener != null) {
				animeListener.onAnimeStart();
			}
		}
		while (!done) {
			int length = Math.max(duration, 1);
			boolean back = repeatMode == REVERSE && run % 2 == 1;
			float t = (now - runStart) / (float) length;
			if (t < 1) {
				float eased = easy == null ? t : easy.get(t);
				apply(back ? 1 - eased : eased);
				return;
			}
			apply(back ? 0 : 1);
			run++;
			if (repeatCount != INFINITE && run >= repeatCount) {
				done = true;
				if (animeListener != null) {
					animeListener.onAnimeFinish();
				}
				return;
			}
			runStart += length;
			if (repeatListener != null) {
				repeatListener.onAnimeRepeat();
			}
		}
	}
}
