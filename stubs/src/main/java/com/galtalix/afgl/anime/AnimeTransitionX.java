// Stand-in for the maker's engine (com.galtalix.afgl): moves an entity along x only.
package com.galtalix.afgl.anime;

import com.galtalix.afgl.entity.Entity;

public class AnimeTransitionX extends AnimeTransition {
	public AnimeTransitionX(Entity sprite, float dx, int duration) {
		super(sprite, dx, 0, duration);
	}
}
