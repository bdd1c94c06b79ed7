// Stand-in for the maker's engine (com.galtalix.afgl): told between the runs of an anime.
package com.galtalix.afgl.anime;

public interface RepeatListener {
	void onAnimeRepeat();
}
