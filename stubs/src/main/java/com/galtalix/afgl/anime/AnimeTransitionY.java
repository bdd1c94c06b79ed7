// Stand-in for the maker's engine (com.galtalix.afgl): moves an entity along y only.
package com.galtalix.afgl.anime;

import com.galtalix.afgl.entity.Entity;

public class AnimeTransitionY extends AnimeTransition {
	public AnimeTransitionY(Entity sprite, float dy, int duration) {
		super(sprite, 0, dy, duration);
	}
}
