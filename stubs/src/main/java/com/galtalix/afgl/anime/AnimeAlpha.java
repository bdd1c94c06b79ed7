// Stand-in for the maker's engine (com.galtalix.afgl): fades an entity from one alpha to another.
package com.galtalix.afgl.anime;

import com.galtalix.afgl.entity.Entity;

public class AnimeAlpha extends Anime {
	private final float from;
	private final float to;

	public AnimeAlpha(Entity sprite, float from, float to, int duration) {
		super(sprite, duration);
		this.from = from;
		this.to = to;
	}

	@Override
	protected void apply(float t) {
		sprite.setAlpha(from + (to - from) * t);
	}
}
