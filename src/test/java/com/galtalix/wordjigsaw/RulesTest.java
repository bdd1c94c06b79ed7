/*
 * Checks the rules the games rest on, partly without the UI: how Board.generate numbers its
 * pieces, the word list for each length, the two time formats, what CLUE and HINT cost, the credit
 * cap and the one-credit floor, how dropped pieces snap, and the overlap test that turns pieces
 * red.
 */
package com.galtalix.wordjigsaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.graphics.RectF;

import com.galtalix.afgl.entity.Entity;
import com.galtalix.afgl.entity.Sprite;
import com.galtalix.afgl.textures.Texture;
import com.galtalix.wordjigsaw.core.Board;
import com.galtalix.wordjigsaw.core.Words;
import com.galtalix.wordjigsaw.dialogs.StatisticsDialog;
import com.galtalix.wordjigsaw.scenes.GameScene;
import com.galtalix.wordjigsaw.views.Puzzle;
import com.galtalix.wordjigsaw.views.PuzzlesPanel;

import org.junit.Test;

import java.util.List;

/** The rules the jobs rest on: the board, the words, scores, credits, time formats and the pieces. */
public class RulesTest extends GameHarness {

	@Test
	public void generateNumbersEveryCellWithAPieceFromOneToTheCount() {
		// Five sizes, three difficulties and 20 boards each. Every cell must hold a piece number
		// from 1 to count, and every number must appear, so the numbering has no gaps.
		for (int size = 5; size <= 9; size++) {
			for (float difficulty : new float[] { 0f, 0.5f, 1f }) {
				for (int k = 0; k < 20; k++) {
					// BW and BH are static, so each Board is built at the size set here.
					Board.BW = Board.BH = size;
					Board board = new Board();
					int count = board.generate(difficulty);
					boolean[] used = new boolean[count + 1];
					for (int[] column : board.board) {
						for (int piece : column) {
							assertTrue(size + "x" + size + ": " + piece + " of " + count, piece >= 1 && piece <= count);
							used[piece] = true;
						}
					}
					for (int piece = 1; piece <= count; piece++) {
						assertTrue("piece " + piece + " has cells", used[piece]);
					}
				}
			}
		}
	}

	@Test
	public void getWordsGivesOnlyAnswersOfThatLengthEnoughForEveryBoard() {
		for (int length = 5; length <= 9; length++) {
			List<String[]> words = Words.getWords(length);
			// At least length answers exist, enough rows for a square board of that size.
			assertTrue(words.size() >= length);
			for (String[] word : words) {
				assertEquals(word[1], length, word[1].length());
			}
		}
	}

	@Test
	public void timeFormatsWrapMinutesInGamesAndNotHoursInStatistics() throws InterruptedException {
		startToMenu();
		GameScene game = new GameScene(activity);
		// Game times wrap at the hour, so 3725000 ms (1 h 2 min 5 s) shows 02:05, and a negative
		// time shows 00:00. Statistics keep the hours and still show 100 hours in full.
		assertEquals("02:05", game.getTimeString(125000));
		assertEquals("02:05", game.getTimeString(3725000));
		assertEquals("00:00", game.getTimeString(-5000));
		StatisticsDialog statistics = new StatisticsDialog(activity);
		assertEquals("01:02:05", statistics.getTimeString(3725000));
		assertEquals("100:00:00", statistics.getTimeString(360000000L));
		assertEquals("00:00:00", statistics.getTimeString(-1));
	}

	@Test
	public void cluesAndHintsCostOneAndTwoPointsOfTheScore() throws InterruptedException {
		startToMenu();
		GameScene game = newGame("MINI");
		int count = pieces(game).size();
		tapText("CLUE");
		tapText("HINT");
		solveByDragging(game);
		idle(1000);
		int seconds = seconds(clock(game));
		// One CLUE costs 1 point and one HINT 2 before the bonus, so 8 pieces give 16 - 3 = 13.
		int score = count * 2 - 2 - 1;
		int bonus = (int) (seconds / 100f * score);
		assertNotNull(text(top(), "GAME SCORE: " + score + "\n TIME BONUS: " + bonus));
		assertEquals(score + bonus, Dynamics.info.totalScore);
	}

	@Test
	public void creditsStopAtTheCapAndAButtonAtOneCreditOrLessDoesNothing() throws InterruptedException {
		startToMenu();
		// 9.99 clue credits reach the cap of 10 within 2 s and stop there.
		Dynamics.info.clueProgress = 9.99f;
		Dynamics.info.hintProgress = 1.5f;
		GameScene game = newGame("MINI");
		idle(2000);
		assertEquals(10f, Dynamics.info.clueProgress, 0f);
		assertEquals("10", timerText(game, 0));

		Entity hint = text(game, "HINT").parent;
		assertTrue(hint.isEnabled());
		// With 1.5 hint credits one HINT works and leaves under one, which disables the button. A
		// second tap then sends no piece home.
		tapText("HINT");
		assertEquals(1, homeCount(game));
		assertFalse(hint.isEnabled());
		tapText("HINT");
		assertEquals(1, homeCount(game));
		assertTrue(Dynamics.info.hintProgress < 1);
	}

	@Test
	public void droppedPieceSnapsToTheGridAndIsHomeOnlyOnItsOwnSlot() throws InterruptedException {
		startToMenu();
		GameScene game = newGame("MINI");
		// The narrowest piece, so that a slot one cell aside still lies on the board.
		Puzzle piece = null;
		for (Puzzle candidate : pieces(game)) {
			if (freeCell(candidate) != null && (piece == null || candidate.getWidth() < piece.getWidth())) {
				piece = candidate;
			}
		}
		PointF home = home(piece);
		PointF hold = freeCell(piece);
		// Dropped a third of a cell to the right of and above its home, the piece snaps exactly
		// onto the home slot.
		dragPiece(piece, hold.x, hold.y, home.x + GameScene.SW / 3, home.y - GameScene.SH / 3);
		assertTrue(piece.isAtHome());
		assertEquals(home.x, piece.getScreenRect().left, 0.5);
		assertEquals(home.y, piece.getScreenRect().top, 0.5);

		// step is one cell to the right if the piece still fits inside the board's right edge
		// there, otherwise one cell to the left. A drop 5 beyond that slot snaps onto it, and the
		// piece is not home.
		float step = home.x + piece.getWidth() + GameScene.SW <= Puzzle.HS_X + Puzzle.HS_WIDTH + 1 ? GameScene.SW : -GameScene.SW;
		hold = freeCell(piece);
		dragPiece(piece, hold.x, hold.y, home.x + step + 5, home.y);
		assertFalse(piece.isAtHome());
		assertEquals(home.x + step, piece.getScreenRect().left, 0.5);

		hold = freeCell(piece);
		// Dropped above the board at (13, 100), the piece stays where it lands. Dropped at x =
		// -200 it stops at the left edge, 0.
		dragPiece(piece, hold.x, hold.y, 13, 100);
		assertEquals(13, piece.getScreenRect().left, 0.5);
		assertEquals(100, piece.getScreenRect().top, 0.5);

		hold = freeCell(piece);
		dragPiece(piece, hold.x, hold.y, -200, 100);
		assertEquals(0, piece.getScreenRect().left, 0.5);
		assertFalse(piece.isAtHome());
	}

	@Test
	public void overlapsOfMoreThanTwoPixelsTurnBothPiecesRed() throws InterruptedException {
		// Rectangles that share 2 units of width do not count as intersecting, and rectangles that
		// share 3 do.
		assertFalse(PuzzlesPanel.intersects(new RectF(0, 0, 100, 10), new RectF(98, 0, 200, 10)));
		assertTrue(PuzzlesPanel.intersects(new RectF(0, 0, 100, 10), new RectF(97, 0, 200, 10)));

		startToMenu();
		GameScene game = newGame("MINI");
		// item_y.png is the texture that the first cell of each overlapping piece takes on.
		Texture red = game.ltxn("gfx/item_y.png");
		// A cell of b laid on a cell of a, above the board so that nothing snaps. Then b is pulled
		// apart by a drop below the snap line where it neither fits the board nor touches a piece.
		for (Puzzle a : pieces(game)) {
			for (Puzzle b : pieces(game)) {
				PointF onB = freeCell(b);
				PointF apart = lowBesideTheBoard(game, b);
				if (a == b || onB == null || apart == null) {
					continue;
				}
				for (Entity cell : a.childs) {
					RectF onA = cell.getScreenRect();
					RectF r = b.getScreenRect();
					float left = r.left + onA.centerX() - onB.x;
					float top = r.top + onA.centerY() - onB.y;
					// The moved b must stay within the 600 width, below y = 90 and above the snap
					// line at HS_Y - SH.
					if (left >= 0 && left + r.width() <= 600 && top >= 90 && top <= Puzzle.HS_Y - GameScene.SH) {
						drag(onB.x, onB.y, onA.centerX(), onA.centerY());
						assertSame(red, ((Sprite) a.getChild(0)).getTexture());
						assertSame(red, ((Sprite) b.getChild(0)).getTexture());

						PointF hold = freeCell(b);
						dragPiece(b, hold.x, hold.y, apart.x, apart.y);
						assertEquals(apart.x, b.getScreenRect().left, 0.5);
						assertSame(game.ltxn("gfx/item.png"), ((Sprite) b.getChild(0)).getTexture());
						return;
					}
				}
			}
		}
		throw new AssertionError("no two pieces could be laid over each other and pulled apart");
	}

	/**
	 * A top-left corner below the snap line, a cell or more left of the board or with the right
	 * edge a cell or more past it, so that the piece snaps off the board, where no other piece's
	 * cell touches its cells; or null.
	 */
	private static PointF lowBesideTheBoard(GameScene game, Puzzle piece) {
		RectF r = piece.getScreenRect();
		// Tries top-left corners in steps of 5, from just below the snap line down to where the
		// piece's bottom reaches 890, and from left to right within the 600 width.
		for (float top = Puzzle.HS_Y - GameScene.SH + 1; top + r.height() <= 890; top += 5) {
			for (float left = 0; left + r.width() <= 600; left += 5) {
				// Off the board means at least a cell beyond either side of it.
				boolean clear = left <= Puzzle.HS_X - GameScene.SW
						|| left + r.width() >= Puzzle.HS_X + Puzzle.HS_WIDTH + GameScene.SW;
				for (Puzzle other : pieces(game)) {
					// Each cell of piece, moved to (left, top), is tested against every cell of
					// each other piece. Putting clear in the loop condition stops the checks as
					// soon as one touch is found.
					for (int k = 0; k < piece.getChildCount() && other != piece && clear; k++) {
						RectF cell = piece.getChild(k).getScreenRect();
						cell.offset(left - r.left, top - r.top);
						for (Entity otherCell : other.childs) {
							clear &= !PuzzlesPanel.intersects(cell, otherCell.getScreenRect());
						}
					}
				}
				if (clear) {
					return new PointF(left, top);
				}
			}
		}
		return null;
	}
}
