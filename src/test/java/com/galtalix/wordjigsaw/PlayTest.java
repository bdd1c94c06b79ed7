/*
 * Solves a MINI game by dragging and checks the score and the counters on Dynamics.info. The score
 * is two points per piece plus a time bonus of the seconds left over 100 times those points,
 * truncated.
 */
package com.galtalix.wordjigsaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.galtalix.wordjigsaw.dialogs.WellDoneDialog;
import com.galtalix.wordjigsaw.scenes.GameScene;

import org.junit.Test;

/** Job 8: pieces dragged home win the game, which is scored and counted. */
public class PlayTest extends GameHarness {

	@Test
	public void draggingEveryPieceHomeWinsAndScores() throws InterruptedException {
		startToMenu();
		GameScene game = newGame("MINI");
		int count = pieces(game).size();
		solveByDragging(game);
		idle(1000);
		assertTrue(top() instanceof WellDoneDialog);
		int seconds = seconds(clock(game));
		// For example, 8 pieces with 90 s left give (int) (0.9 * 16) = 14.
		int bonus = (int) (seconds / 100f * count * 2);
		assertNotNull(text(top(), "GAME SCORE: " + count * 2 + "\n TIME BONUS: " + bonus));
		assertNotNull(text(top(), "TOTAL SCORE: " + (count * 2 + bonus)));
		assertEquals(1, Dynamics.info.gamesSolved);
		assertEquals(count, Dynamics.info.completedPieces);
		assertEquals(count * 2 + bonus, Dynamics.info.totalScore);
		// time holds the milliseconds used out of the 100 s clock.
		assertEquals((100 - seconds) * 1000, Dynamics.info.time);
	}
}
