/*
 * Drives whole games through GameHarness. Each test reaches the menu, deals a board by tapping a
 * size, then taps, drags and runs the main looper's clock forward. Together they check the deal's
 * slide-in, the clock, the CLUE and HINT credits, pause, help, new deals and winning, and the ways
 * HOME or Back leave the game. Credit progress is preset on the shared Dynamics.info after the
 * menu shows and before the deal, and counters such as gamesPlayed and gamesSolved are read from
 * it afterwards.
 */
package com.galtalix.wordjigsaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.galtalix.afgl.entity.Sprite;
import com.galtalix.afgl.entity.primitives.GLSimpleLine;
import com.galtalix.afgl.views.SceneView;
import com.galtalix.libserver.AFServerLib;
import com.galtalix.wordjigsaw.core.Board;
import com.galtalix.wordjigsaw.core.Words;
import com.galtalix.wordjigsaw.dialogs.ConfirmDialog;
import com.galtalix.wordjigsaw.dialogs.HelpDialog;
import com.galtalix.wordjigsaw.dialogs.WellDoneDialog;
import com.galtalix.wordjigsaw.scenes.GameScene;
import com.galtalix.wordjigsaw.scenes.MenuScene;
import com.galtalix.wordjigsaw.views.Puzzle;
import com.galtalix.wordjigsaw.views.TimerSprite;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/** Jobs 7 and 9 to 16: a game from its deal to HOME. */
public class GameTest extends GameHarness {

	/** The dial's 24 ticks that show, after checking that its background shows. */
	private static int ticks(GameScene game, int index) {
		// Child 0 of a TimerSprite is its background and children 1 to 24 are its ticks. The
		// caller compares the count of visible ticks with the part of a credit built so far.
		TimerSprite timer = all(game, TimerSprite.class).get(index);
		assertTrue(timer.getChild(0).isVisible());
		int shown = 0;
		for (int i = 1; i <= 24; i++) {
			shown += timer.getChild(i).isVisible() ? 1 : 0;
		}
		return shown;
	}

	/**
	 * The lists are compared index by index, so the tests rely on pieces() giving the same order
	 * before and after the pieces move.
	 */
	private static List<Float> xs(List<Puzzle> pieces) {
		List<Float> xs = new ArrayList<Float>();
		for (Puzzle piece : pieces) {
			xs.add(piece.getX());
		}
		return xs;
	}

	@Test
	public void sizeButtonDealsABoardOfAnswersThatSlidesIn() throws InterruptedException {
		startToMenu();
		// deal returns before any idle, so xs captures where each piece starts. 500 ms later each
		// piece has moved exactly 600, a full game width, one way or the other.
		GameScene game = deal("SMALL");
		// SMALL gives a 6 by 6 board. BW and BH are static, so they hold the size of the last
		// deal.
		assertEquals(6, Board.BW);
		assertEquals(6, Board.BH);
		List<Float> dealt = xs(pieces(game));
		idle(500);
		for (int i = 0; i < dealt.size(); i++) {
			assertEquals(600, Math.abs(pieces(game).get(i).getX() - dealt.get(i)), 0.01);
		}
		// The grid of the 6 by 6 board is drawn as 14 GLSimpleLine entities.
		assertEquals(14, all(game, GLSimpleLine.class).size());
		List<String> answers = new ArrayList<String>();
		// Each row from getWords holds the clue at index 0 and the answer at index 1, and every
		// row spelled on the board must be one of these answers.
		for (String[] row : Words.getWords(6)) {
			answers.add(row[1]);
		}
		for (String row : rows(game)) {
			assertTrue(row, answers.contains(row));
		}
		// A SMALL game starts with two minutes on the clock and five credits on each dial, and the
		// CLUE dial shows no ticks yet.
		assertEquals("02:00", clock(game));
		assertEquals("5", timerText(game, 0));
		assertEquals("5", timerText(game, 1));
		assertEquals(0, ticks(game, 0));
	}

	@Test
	public void clueShowsTheNextRowsClueMovesTheLampAndTakesACredit() throws InterruptedException {
		startToMenu();
		GameScene game = newGame("MINI");
		String[] rows = rows(game);
		tapText("CLUE");
		// The question shows a one-digit row number, a dot and a space, so substring(3) is the
		// clue itself.
		String question = text(game, "\\d\\. .*").getText();
		int row = Integer.parseInt(question.substring(0, 1));
		boolean known = false;
		// Stored clues are compared with their dots turned to spaces and trimmed, because that is
		// how the shown question prints them.
		for (String[] word : Words.data) {
			known |= word[1].equals(rows[row - 1]) && word[0].replace('.', ' ').trim().equals(question.substring(3));
		}
		assertTrue(question, known);
		Sprite lamp = sprite(game, "liner.png");
		// The lamp (liner.png) centres on the clued row at y = 413 + (row - 1) * SH + SH / 2, so
		// row 1 sits at 413 + SH / 2.
		assertEquals(413 + (row - 1) * GameScene.SH + GameScene.SH / 2, lamp.getY(), 0.5);
		assertEquals("4", timerText(game, 0));
	}

	@Test
	public void hintSendsAPieceHomeTakesACreditAndTheLastOneWins() throws InterruptedException {
		startToMenu();
		// Ten hint credits are set before the deal. One HINT then sends exactly one piece home and
		// leaves 9, and further HINTs finish the board.
		Dynamics.info.hintProgress = 10;
		GameScene game = newGame("MINI");
		tapText("HINT");
		assertEquals(1, homeCount(game));
		assertEquals("9", timerText(game, 1));
		solveByHints(game);
		assertTrue(top() instanceof WellDoneDialog);
	}

	@Test
	public void clockCountsDownBuildsCreditsAndTimeUpContinuesForNoScore() throws InterruptedException {
		startToMenu();
		GameScene game = newGame("MINI");
		int start = seconds(clock(game));
		float clue = Dynamics.info.clueProgress;
		// Ten seconds of looper time take ten seconds off the clock and add 10/30 of a credit,
		// which is one credit per 30 s of play.
		idle(10000);
		assertEquals(start - 10, seconds(clock(game)));
		assertEquals(clue + 10 / 30f, Dynamics.info.clueProgress, 0.01);
		// progress is the percent of the current credit built so far, plus one. The dial shows
		// progress * 24 / 100 ticks in integer arithmetic: 0.333 of a credit gives 33 + 1 = 34,
		// and 34 * 24 / 100 = 8 ticks.
		int progress = (int) ((Dynamics.info.clueProgress - (int) Dynamics.info.clueProgress) * 100) + 1;
		assertEquals(progress * 24 / 100, ticks(game, 0));

		// Idling through all the remaining seconds runs the clock out and brings up the Time's up
		// dialog.
		idle(start * 1000);
		assertNotNull(text(top(), "Time's up"));
		// CONTINUE keeps the board with the clock held at 00:00, and finishing it then scores
		// nothing.
		tapText("CONTINUE");
		idle(3000);
		assertEquals("00:00", clock(game));
		solveByDragging(game);
		idle(1000);
		assertNotNull(text(top(), "TOTAL SCORE: 0"));
		assertEquals(0, Dynamics.info.totalScore);
	}

	@Test
	public void timeUpNewDealsANewBoard() throws InterruptedException {
		startToMenu();
		GameScene game = newGame("MINI");
		List<Puzzle> first = pieces(game);
		// 102 s runs past the MINI clock of 01:40 (100 s), so Time's up is on top. NEW there deals
		// at once in the same scene, with no Puzzle objects kept and the clock back at 01:40.
		idle(102000);
		tapText("NEW");
		assertSame(game, top());
		assertTrue(Collections.disjoint(first, pieces(game)));
		assertEquals("01:40", clock(game));
	}

	@Test
	public void relaxModeCountsUpWithoutCreditsAndCluesStillWork() throws InterruptedException {
		startToMenu();
		// Timed play has used the clue credits up.
		Dynamics.info.clueProgress = 0.5f;
		GameScene game = newGame("MINI");
		// With under one clue credit, the CLUE button is disabled in timed play.
		assertFalse(text(game, "CLUE").parent.isEnabled());
		// HOME opens the nickname dialog, and Cancel there still leaves for the menu.
		tapText("HOME");
		tapText("Cancel");

		relaxMode();
		newGame("MINI");
		// The first GameScene is read again, so the second deal reuses that scene object. The
		// relax clock starts at zero and counts up.
		int start = seconds(clock(game));
		assertTrue(start <= 1);
		idle(5000);
		assertEquals(start + 5, seconds(clock(game)));
		// In relax mode the CLUE dial is hidden, yet CLUE still shows a question even with under
		// one credit.
		assertFalse(all(game, TimerSprite.class).get(0).isVisible());
		tapText("CLUE");
		assertNotNull(text(game, "\\d\\. .*"));
	}

	@Test
	public void pauseStopsTheClockHidesThePiecesAndResumeOrHomeFollow() throws InterruptedException {
		startToMenu();
		GameScene game = deal("MINI");
		List<Float> dealt = xs(pieces(game));
		// Paused while the pieces still slide in: both moves add up.
		idle(100);
		// A tap at (223, 50) pauses the game. From then on neither the clock nor the sliding
		// pieces move.
		tap(223, 50);
		assertNotNull(text(top(), "Game Paused"));
		String paused = clock(game);
		idle(3000);
		assertEquals(paused, clock(game));
		for (int i = 0; i < dealt.size(); i++) {
			assertEquals(dealt.get(i), pieces(game).get(i).getX(), 0.01);
		}

		tapText("RESUME");
		assertSame(game, top());
		// Right after RESUME each piece stands 600 from its dealt x: pieces dealt left of 300 end
		// up 600 to the right, the others 600 to the left.
		for (int i = 0; i < dealt.size(); i++) {
			assertEquals(dealt.get(i) + (dealt.get(i) < 300 ? 600 : -600), pieces(game).get(i).getX(), 0.01);
		}
		idle(2000);
		assertNotEquals(paused, clock(game));

		tap(223, 50);
		tapText("HOME");
		// HOME asks for a nickname before leaving, and Cancel still goes to the menu.
		assertSame(activity.nicknameDialog, top());
		tapText("Cancel");
		assertTrue(current() instanceof MenuScene);

		// Shown without a listener, a dialog that counts Back as Cancel just closes.
		for (SceneView bare : new SceneView[] {new ConfirmDialog(activity), new WellDoneDialog(activity)}) {
			// Each dialog is shown bare over the menu, and after Back the menu must be on top
			// again.
			current().showDialogScene(bare);
			back();
			assertSame(current(), top());
		}
	}

	@Test
	public void helpShowsTheInstructionsWithTheClockStoppedUntilClosed() throws InterruptedException {
		startToMenu();
		GameScene game = newGame("MINI");
		tapText("HELP");
		assertTrue(top() instanceof HelpDialog);
		// Pattern.quote makes the help text match literally, since text() treats its argument as a
		// regular expression.
		assertNotNull(text(top(), Pattern.quote(activity.getString(R.string.help))));
		String stopped = clock(game);
		idle(3000);
		assertEquals(stopped, clock(game));

		// A tap in the middle of the game area closes help and lets the clock run again.
		tap(300, 512);
		assertSame(game, top());
		idle(2000);
		assertNotEquals(stopped, clock(game));

		tapText("HELP");
		// Back closes help as well.
		back();
		assertSame(game, top());
	}

	@Test
	public void newAsksFirstThenDealsANewBoard() throws InterruptedException {
		startToMenu();
		GameScene game = newGame("MINI");
		List<Puzzle> first = pieces(game);
		tapText("NEW");
		assertTrue(top() instanceof ConfirmDialog);
		assertNotNull(text(top(), "Start New Game\\?"));
		// CANCEL keeps the same Puzzle objects. OK deals new ones in the same scene.
		tapText("CANCEL");
		assertSame(game, top());
		assertEquals(first, pieces(game));

		tapText("NEW");
		tapText("OK");
		assertSame(game, top());
		assertTrue(Collections.disjoint(first, pieces(game)));
		// gamesPlayed counts both deals.
		assertEquals(2, Dynamics.info.gamesPlayed);
	}

	@Test
	public void wellDoneCloseLeavesTheBoardAndEveryThirdWinShowsAnAd() throws InterruptedException {
		startToMenu();
		Dynamics.info.hintProgress = 10;
		GameScene game = newGame("MINI");
		// Hints are used until one loose piece is left.
		while (pieces(game).size() - homeCount(game) > 1) {
			tapText("HINT");
		}
		// The winning hint comes 600 ms after a tick, so the next tick falls before the dialog.
		String shown = clock(game);
		// Waits for the clock to change and then 600 ms more, so the winning HINT lands 600 ms
		// after a tick.
		while (clock(game).equals(shown)) {
			idle(50);
		}
		idle(600);
		tapText("HINT");
		assertTrue(top() instanceof WellDoneDialog);
		// CLOSE leaves the solved board with NEW, HELP and HOME live and the panel, HINT and CLUE
		// off. Tapping HINT and CLUE then changes nothing and shows no question.
		tapText("CLOSE");
		assertSame(game, top());
		assertTrue(text(game, "NEW").parent.isEnabled());
		assertTrue(text(game, "HELP").parent.isEnabled());
		assertTrue(text(game, "HOME").parent.isEnabled());
		assertFalse(panel(game).isEnabled());
		assertFalse(text(game, "HINT").parent.isEnabled());
		assertFalse(text(game, "CLUE").parent.isEnabled());
		tapText("HINT");
		tapText("CLUE");
		assertEquals(1, Dynamics.info.gamesSolved);
		assertNull(text(game, "\\d\\. .*"));

		// Two more wins follow in relax mode, so three games count as solved.
		tapText("HOME");
		tapText("Cancel");
		relaxMode();
		newGame("MINI");
		solveByHints(game);
		// NEW GAME in the dialog deals an unsolved board in the same scene.
		tapText("NEW GAME");
		assertSame(game, top());
		assertFalse(panel(game).isReady());
		// After two wins the AFAds log holds only its init entry. The third win adds a
		// showBannerFullscreen entry.
		assertEquals("Init alone", 1, ShadowLog.getLogsForTag("AFAds").size());

		solveByHints(game);
		assertEquals(3, Dynamics.info.gamesSolved);
		assertEquals(2, ShadowLog.getLogsForTag("AFAds").size());
		assertTrue(ShadowLog.getLogsForTag("AFAds").get(1).msg.startsWith("showBannerFullscreen"));
	}

	@Test
	public void homeAsksForANameSendsTheChangedScoreSavesAndBackSkipsBoth() throws InterruptedException {
		startToMenu();
		GameScene game = newGame("MINI");
		solveByDragging(game);
		idle(1000);
		tapText("CLOSE");
		int total = Dynamics.info.totalScore;
		assertTrue(total > 0);

		tapText("HOME");
		assertSame(activity.nicknameDialog, top());
		// A name typed into the activity's edit field and confirmed with Ok sends the total to
		// AFServerLib's score table under that name, and records it as lastSentScore.
		activity.edit.setText("Dora");
		tapText("Ok");
		assertTrue(current() instanceof MenuScene);
		assertEquals(Integer.valueOf(total), AFServerLib.getInstance().getScores().get("Dora"));
		assertEquals(total, Dynamics.info.lastSentScore);

		// The score is overwritten with -1 so that any new send would show. Back from a new game
		// reaches the menu with no nickname dialog, and the -1 stays.
		AFServerLib.getInstance().getScores().put("Dora", -1);
		newGame("MINI");
		back();
		assertTrue(current() instanceof MenuScene);
		assertSame(current(), top());
		assertEquals(Integer.valueOf(-1), AFServerLib.getInstance().getScores().get("Dora"));

		// Reloading the saved game info gives back the name, two games played and the unchanged
		// total.
		Dynamics.loadGameInfo(activity);
		assertEquals("Dora", Dynamics.info.playerName);
		assertEquals(2, Dynamics.info.gamesPlayed);
		assertEquals(total, Dynamics.info.totalScore);
	}
}
