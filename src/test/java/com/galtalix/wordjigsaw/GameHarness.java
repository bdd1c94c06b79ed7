package com.galtalix.wordjigsaw;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.galtalix.afgl.entity.Entity;
import com.galtalix.afgl.entity.Sprite;
import com.galtalix.afgl.entity.TextSprite;
import com.galtalix.afgl.textures.Texture;
import com.galtalix.afgl.views.SceneManager;
import com.galtalix.afgl.views.SceneView;
import com.galtalix.wordjigsaw.core.Board;
import com.galtalix.wordjigsaw.scenes.GameScene;
import com.galtalix.wordjigsaw.scenes.MenuScene;
import com.galtalix.wordjigsaw.views.PuzzlesPanel;
import com.galtalix.wordjigsaw.views.Puzzle;
import com.galtalix.wordjigsaw.views.TimerSprite;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Starts GameActivity as a player does and touches it at game coordinates (600 x 1024). */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHarness {
	protected GameActivity activity;

	/** Launches the activity and waits for the menu. */
	protected void startToMenu() throws InterruptedException {
		launch();
		waitForMenu();
	}

	protected void launch() {
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	/** The logo stays 4 s of real time while the scenes load. */
	protected void waitForMenu() throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!(current() instanceof MenuScene) && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			idle(0);
		}
		assertTrue("menu reached", current() instanceof MenuScene);
		idle(500);
	}

	protected SceneView current() {
		return SceneManager.getInstance().getCurrentScene();
	}

	protected SceneView top() {
		return SceneManager.getInstance().getTopScene();
	}

	protected void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private View gameView() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		return ((ViewGroup) content.getChildAt(0)).getChildAt(1);
	}

	protected void touch(int action, float x, float y) {
		View view = gameView();
		MotionEvent event = MotionEvent.obtain(0, 0, action, x * view.getWidth() / Const.GAME_WIDTH,
				y * view.getHeight() / Const.GAME_HEIGHT, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	protected void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		idle(700);
	}

	protected void drag(float fromX, float fromY, float toX, float toY) {
		touch(MotionEvent.ACTION_DOWN, fromX, fromY);
		idle(20);
		touch(MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2);
		touch(MotionEvent.ACTION_MOVE, toX, toY);
		touch(MotionEvent.ACTION_UP, toX, toY);
		idle(100);
	}

	/** Taps the middle of the button (or check box) that carries this text in the top scene. */
	protected void tapText(String text) {
		RectF rect = text(top(), text).parent.getScreenRect();
		tap(rect.centerX(), rect.centerY());
	}

	/** The shown text sprite under root whose whole text matches the regular expression, or null. */
	protected static TextSprite text(Entity root, String regex) {
		for (Entity child : root.childs) {
			if (!child.isVisible()) {
				continue;
			}
			if (child instanceof TextSprite && ((TextSprite) child).getText().matches("(?s)" + regex)) {
				return (TextSprite) child;
			}
			TextSprite found = text(child, regex);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The entities of a class under root, in tree order. */
	protected static <T extends Entity> List<T> all(Entity root, Class<T> cls) {
		List<T> found = new ArrayList<T>();
		for (Entity child : root.childs) {
			if (cls.isInstance(child)) {
				found.add(cls.cast(child));
			}
			found.addAll(all(child, cls));
		}
		return found;
	}

	/** The first sprite under root that shows gfx/name. */
	protected static Sprite sprite(SceneView scene, String name) {
		Texture texture = scene.ltxn("gfx/" + name);
		for (Sprite sprite : all(scene, Sprite.class)) {
			if (sprite.getTexture() == texture) {
				return sprite;
			}
		}
		return null;
	}

	/** From the menu: PLAY, then the size button; returns at the deal, while the pieces slide in. */
	protected GameScene deal(String size) {
		tapText("PLAY");
		RectF button = text(top(), size).parent.getScreenRect();
		touch(MotionEvent.ACTION_DOWN, button.centerX(), button.centerY());
		touch(MotionEvent.ACTION_UP, button.centerX(), button.centerY());
		assertTrue(current() instanceof GameScene);
		return (GameScene) current();
	}

	/** As deal, then waits for the pieces to slide in. */
	protected GameScene newGame(String size) {
		GameScene game = deal(size);
		idle(700);
		return game;
	}

	protected static PuzzlesPanel panel(GameScene scene) {
		return all(scene, PuzzlesPanel.class).get(0);
	}

	protected static List<Puzzle> pieces(GameScene scene) {
		return all(panel(scene), Puzzle.class);
	}

	protected static String clock(GameScene scene) {
		return text(scene, "\\d\\d:\\d\\d").getText();
	}

	protected static int seconds(String clock) {
		return Integer.parseInt(clock.substring(0, 2)) * 60 + Integer.parseInt(clock.substring(3));
	}

	/** The credits a dial shows: 0 for CLUE, 1 for HINT. */
	protected static String timerText(GameScene scene, int index) {
		TimerSprite timer = all(scene, TimerSprite.class).get(index);
		return ((TextSprite) timer.getChild(timer.getChildCount() - 1)).getText();
	}

	protected static int homeCount(GameScene scene) {
		int home = 0;
		for (Puzzle piece : pieces(scene)) {
			home += piece.isAtHome() ? 1 : 0;
		}
		return home;
	}

	/** From the menu: Relax Mode on in OPTIONS, then back to the main buttons. */
	protected void relaxMode() {
		tapText("OPTIONS");
		tapText("Relax Mode");
		back();
	}

	/** Where the piece's top-left corner belongs, in scene space. */
	protected static PointF home(Puzzle piece) {
		try {
			Field mini = Puzzle.class.getDeclaredField("mini");
			Field minj = Puzzle.class.getDeclaredField("minj");
			mini.setAccessible(true);
			minj.setAccessible(true);
			return new PointF(Puzzle.HS_X + mini.getInt(piece) * GameScene.SW,
					Puzzle.HS_Y + minj.getInt(piece) * GameScene.SH);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The piece that a touch at (x, y) grabs: the topmost with a cell there. */
	protected static Puzzle pieceAt(PuzzlesPanel panel, float x, float y) {
		for (int i = panel.childs.size() - 1; i >= 0; i--) {
			for (Entity cell : panel.childs.get(i).childs) {
				if (cell.getScreenRect().contains(x, y)) {
					return (Puzzle) panel.childs.get(i);
				}
			}
		}
		return null;
	}

	/** Drags the piece, held at (x, y), so that its top-left corner lands on (left, top). */
	protected void dragPiece(Puzzle piece, float x, float y, float left, float top) {
		RectF rect = piece.getScreenRect();
		drag(x, y, left + x - rect.left, top + y - rect.top);
	}

	/** The middle of a cell of the piece, inside the panel, that no other piece covers, or null. */
	protected static PointF freeCell(Puzzle piece) {
		PuzzlesPanel panel = (PuzzlesPanel) piece.parent;
		for (Entity cell : piece.childs) {
			RectF r = cell.getScreenRect();
			if (panel.getScreenRect().contains(r.centerX(), r.centerY()) && pieceAt(panel, r.centerX(), r.centerY()) == piece) {
				return new PointF(r.centerX(), r.centerY());
			}
		}
		return null;
	}

	/**
	 * Drags every piece home, each held by a cell that no other piece covers, choosing first the
	 * pieces whose place buries no loose piece under pieces at home. When every loose piece is
	 * covered, the piece on top of one is lifted above the board first.
	 */
	protected void solveByDragging(GameScene scene) {
		PuzzlesPanel panel = panel(scene);
		for (int step = 0; step < 100 && !panel.isReady(); step++) {
			Puzzle best = null;
			int fewest = Integer.MAX_VALUE;
			for (Puzzle piece : pieces(scene)) {
				if (!piece.isAtHome() && freeCell(piece) != null) {
					int buried = buried(scene, piece);
					if (buried < fewest) {
						best = piece;
						fewest = buried;
					}
				}
			}
			if (best != null) {
				PointF hold = freeCell(best);
				PointF home = home(best);
				dragPiece(best, hold.x, hold.y, home.x, home.y);
				continue;
			}
			for (Puzzle piece : pieces(scene)) {
				if (!piece.isAtHome()) {
					RectF r = piece.getChild(0).getScreenRect();
					Puzzle cover = pieceAt(panel, r.centerX(), r.centerY());
					dragPiece(cover, r.centerX(), r.centerY(), cover.getScreenRect().left, 90);
					break;
				}
			}
		}
		assertTrue("all pieces home", panel.isReady());
	}

	/** How many loose pieces would lie wholly under pieces at home if this one went home. */
	private static int buried(GameScene scene, Puzzle mover) {
		List<RectF> homeCells = new ArrayList<RectF>();
		for (Puzzle piece : pieces(scene)) {
			if (piece.isAtHome() || piece == mover) {
				RectF at = piece.getScreenRect();
				PointF to = piece == mover ? home(piece) : new PointF(at.left, at.top);
				for (Entity cell : piece.childs) {
					RectF r = cell.getScreenRect();
					r.offset(to.x - at.left, to.y - at.top);
					homeCells.add(r);
				}
			}
		}
		int buried = 0;
		for (Puzzle piece : pieces(scene)) {
			if (piece.isAtHome() || piece == mover) {
				continue;
			}
			int covered = 0;
			for (Entity cell : piece.childs) {
				RectF r = cell.getScreenRect();
				for (RectF home : homeCells) {
					if (home.contains(r.centerX(), r.centerY())) {
						covered++;
						break;
					}
				}
			}
			buried += covered == piece.getChildCount() ? 1 : 0;
		}
		return buried;
	}

	/** HINT until the board is solved; the credits must last. */
	protected void solveByHints(GameScene scene) {
		for (int hints = 0; hints < 20 && !panel(scene).isReady(); hints++) {
			tapText("HINT");
		}
		assertTrue("all pieces home", panel(scene).isReady());
		idle(700);
	}

	/** The board's rows as the pieces spell them when each is home. */
	protected static String[] rows(GameScene scene) {
		char[][] grid = new char[Board.BH][Board.BW];
		for (Puzzle piece : pieces(scene)) {
			PointF home = home(piece);
			for (Entity cell : piece.childs) {
				int i = Math.round((home.x - Puzzle.HS_X + cell.getX()) / GameScene.SW);
				int j = Math.round((home.y - Puzzle.HS_Y + cell.getY()) / GameScene.SH);
				grid[j][i] = ((TextSprite) cell.getChild(0)).getText().charAt(0);
			}
		}
		String[] rows = new String[Board.BH];
		for (int j = 0; j < rows.length; j++) {
			rows[j] = new String(grid[j]);
		}
		return rows;
	}

	protected void back() {
		activity.onBackPressed();
		idle(700);
	}
}
