// Stand-in for the maker's engine (com.galtalix.afgl): moves an entity by an offset, each frame by its share from where the entity stands, so moves that overlap add up.
package com.galtalix.afgl.anime;

import com.galtalix.afgl.entity.Entity;

public class AnimeTransition extends Anime {
	private final float dx;
	private final float dy;
	private float applied;

	public AnimeTransition(Entity sprite, float dx, float dy, int duration) {
		super(sprite, duration);
		this.dx = dx;
		this.dy = dy;
	}

	@Override
	protected void begin() {
		applied = 0;
	}

	@Override
	protected void apply(float t) {
		sprite.setXY(sprite.getX() + dx * (t - applied), sprite.getY() + dy * (t - applied));
		applied = t;
	}
}
