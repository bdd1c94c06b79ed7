// Stand-in for the maker's engine (com.galtalix.afgl): the menu activity; the store page and feedback form are not rebuilt.
package com.galtalix.afgl;

import android.widget.Toast;

public abstract class BaseMenuActivity extends BaseGameActivity {

	/** The maker's cross-promotion shelf, not rebuilt: there is nothing to close. */
	public static class Shelf {
		public void close() {
		}
	}

	public boolean feedbackButtonVisible = true;
	public Shelf shelf = new Shelf();

	public void openMoreGames() {
		Toast.makeText(this, "Would open the store page: more games", Toast.LENGTH_SHORT).show();
	}

	public void openFeedBackDialog() {
		Toast.makeText(this, "Would open the feedback form", Toast.LENGTH_SHORT).show();
	}

	public void exitGame() {
		finish();
	}
}
