// Stand-in for the maker's engine (com.galtalix.afgl): turns an entity from one angle to another.
package com.galtalix.afgl.anime;

import com.galtalix.afgl.entity.Entity;

public class AnimeRotation extends Anime {
	private final float from;
	private final float to;

	public AnimeRotation(Entity sprite, float from, float to, int duration) {
		super(sprite, duration);
		this.from = from;
		this.to = to;
	}

	@Override
	protected void apply(float t) {
		sprite.setRotation(from + (to - from) * t);
	}
}
