// Stand-in for the maker's engine (com.galtalix.afgl): told when an anime starts and finishes.
package com.galtalix.afgl.anime;

public interface AnimeListener {
	void onAnimeStart();

	void onAnimeFinish();
}
