/*
 * Checks the statistics dialog opened from the menu. It shows the figures set on Dynamics.info,
 * and both CLOSE and the back key dismiss it. Its Leaderboard button asks for a nickname first,
 * then shows an alert dialog titled Leaderboard.
 */
package com.galtalix.wordjigsaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.galtalix.wordjigsaw.dialogs.StatisticsDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 5: the statistics dialog, its closing, and the leaderboard behind the nickname. */
public class StatisticsTest extends GameHarness {

	@Test
	public void showsTheFiguresClosesAndOpensTheLeaderboardAfterANickname() throws InterruptedException {
		startToMenu();
		Dynamics.info.gamesPlayed = 3;
		Dynamics.info.gamesSolved = 2;
		Dynamics.info.totalScore = 40;
		Dynamics.info.completedPieces = 17;
		// 3725000 ms is 3725 s, which is 1 h 2 min 5 s, hence the 01:02:05 expected below.
		Dynamics.info.time = 3725000;

		tapText("STATISTICS");
		assertTrue(top() instanceof StatisticsDialog);
		// The figures appear in the order played, solved, score, pieces, time, each followed by a
		// newline and a space.
		assertNotNull(text(top(), "3\n 2\n 40\n 17\n 01:02:05\n "));
		tapText("CLOSE");
		// The current scene being on top again means no dialog is left open.
		assertSame(current(), top());

		tapText("STATISTICS");
		back();
		assertSame(current(), top());

		tapText("STATISTICS");
		tapText("Leaderboard");
		assertSame(activity.nicknameDialog, top());
		activity.edit.setText("Carol");
		tapText("Ok");
		assertEquals("Carol", Dynamics.info.playerName);
		AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(board.isShowing());
		assertEquals("Leaderboard", shadowOf(board).getTitle().toString());
	}
}
