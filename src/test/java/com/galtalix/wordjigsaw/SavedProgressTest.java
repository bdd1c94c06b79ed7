/*
 * Plays one session through the menus, with sound off, relax mode on, difficulty dragged to its
 * lowest, a MINI game solved by hints and a name entered on leaving. It then reruns the
 * application's onCreate and checks that the settings, name and statistics come back, both in
 * Dynamics.info and on the options screen.
 */
package com.galtalix.wordjigsaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import com.galtalix.afgl.audio.SoundEngine;
import com.galtalix.afgl.entity.CheckBoxSprite;
import com.galtalix.wordjigsaw.scenes.GameScene;

import org.junit.Test;

/** Job 17: statistics, settings and name written on leaving a game are read at the next start. */
public class SavedProgressTest extends GameHarness {

	@Test
	public void leavingAGameSavesWhatTheNextStartReads() throws InterruptedException {
		startToMenu();
		tapText("OPTIONS");
		tapText("SFX");
		tapText("Relax Mode");
		RectF pin = sprite(current(), "pin.png").getScreenRect();
		// Drags the pin from its centre to x 0 on the same row; the checks below expect this to
		// give difficulty 0, shown as very easy.
		drag(pin.centerX(), pin.centerY(), 0, pin.centerY());
		back();
		GameScene game = newGame("MINI");
		// Counted before solving, so it can be compared with completedPieces once the game is
		// done.
		int pieces = pieces(game).size();
		solveByHints(game);
		tapText("CLOSE");
		tapText("HOME");
		activity.edit.setText("Eve");
		tapText("Ok");

		// Clearing it first means the values checked below can only come from what onCreate builds
		// again, not from the object left in memory.
		Dynamics.info = null;
		activity.getApplication().onCreate();
		assertEquals("Eve", Dynamics.info.playerName);
		assertFalse(Dynamics.info.soundEnabled);
		assertFalse(SoundEngine.soundEnabled);
		assertTrue(Dynamics.info.isRelaxMode);
		assertEquals(0f, Dynamics.info.difficulty, 0.001);
		assertEquals(1, Dynamics.info.gamesPlayed);
		assertEquals(1, Dynamics.info.gamesSolved);
		assertEquals(pieces, Dynamics.info.completedPieces);

		startToMenu();
		tapText("OPTIONS");
		assertFalse(((CheckBoxSprite) text(current(), "SFX").parent).isChecked());
		assertTrue(((CheckBoxSprite) text(current(), "Relax Mode").parent).isChecked());
		assertTrue(text(current(), "DIFFICULTY: very easy") != null);
	}
}
