// Stand-in for the maker's engine (com.galtalix.afgl): an anime that only keeps time.
package com.galtalix.afgl.anime;

public class AnimeEmpty extends Anime {
	public AnimeEmpty(int duration) {
		super(null, duration);
	}

	@Override
	protected void apply(float t) {
	}
}
