/*
 * A draggable jigsaw piece built from letter cells on a board grid. Cells are gathered with
 * addItem, then createSprites turns each one into a textured sprite, sizes the piece to the cells'
 * bounding box, places it in a shuffled layout slot and defines the drop zone. Touches arrive from
 * PuzzlesPanel. A down on a cell brings the piece to the front, a move drags it within the panel
 * and clears its home state, and an up snaps it to the grid inside the drop zone and then asks the
 * panel to recheck overlaps. goHome animates the piece to its home cell. The colour state decides
 * which cell texture is shown.
 */
package com.galtalix.wordjigsaw.views;

import android.graphics.Point;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.galtalix.afgl.anime.AnimeListener;
import com.galtalix.afgl.anime.AnimeTransition;
import com.galtalix.afgl.engine.Align;
import com.galtalix.afgl.entity.Entity;
import com.galtalix.afgl.entity.Sprite;
import com.galtalix.afgl.entity.TextSprite;
import com.galtalix.afgl.entity.primitives.GLRect;
import com.galtalix.afgl.helpers.Task;
import com.galtalix.afgl.textures.Texture;
import com.galtalix.afgl.views.SceneView;
import com.galtalix.wordjigsaw.Dynamics;
import com.galtalix.wordjigsaw.SoundPlayer;
import com.galtalix.wordjigsaw.scenes.GameScene;

import java.util.ArrayList;

public class Puzzle extends GLRect {
	/**
	 * Cells of this piece as (column, row, letter) in board coordinates; they must be added before
	 * createSprites reads them.
	 */
	private ArrayList<CharPoint> items;
	private PuzzlesPanel panel;
	/**
	 * Touch point inside the piece at ACTION_DOWN; ACTION_MOVE subtracts it so the piece keeps the
	 * same offset under the finger.
	 */
	private float startX;
	private float startY;
	private boolean atHome;
	/**
	 * Smallest column and row among the cells, set by createSprites; the home position is HS_X +
	 * mini * SW, HS_Y + minj * SH in scene coordinates.
	 */
	private int mini;
	private int minj;
	private SceneView scene;
	public static final int HS_X = 105;
	public static final int HS_Y = 413;
	public static final int HS_WIDTH = 389;
	public static final int HS_HEIGHT = 388;
	/**
	 * Drop zone in scene coordinates, created in createSprites and widened by half a grid step to
	 * the right and below.
	 */
	private RectF house;


	public final int NORMAL = 0;
	public final int GREEN = 1;
	public final int RED = 2;

	/**
	 * Starts at 0 (NORMAL); goHome sets GREEN when its animation ends, makeRed sets RED, and
	 * dragging or makeNormal set NORMAL again.
	 */
	private int color;

	private class CharPoint extends Point {
		public CharPoint(int i, int j, char l) {
			super(i, j);
			letter = l;
		}

		public char letter;
	}

	public Puzzle(PuzzlesPanel panel, SceneView scene) {
		super(0f, 0f, 0f, 0f, 0xFF0000);
		this.scene = scene;
		this.panel = panel;
		setAlign(Align.LEFT_TOP);
		items = new ArrayList<Puzzle.CharPoint>();
	}

	@Override
	public boolean onMotionEvent(MotionEvent motionEvent, float x, float y) {
		boolean result = false;

		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			startX = x;
			startY = y;
			for (int i = 0; i < childs.size(); i++) {
				Entity current = childs.get(i);
				if (current != null) {

					// Only a hit on a cell sprite claims the touch. An empty corner of the
					// bounding box returns false, so the panel offers the touch to the next piece
					// below.
					if (current.getRect().contains(x, y)) {
						// Queued as a scene task, so the parent's child order is not changed while
						// the panel is still looping over its children.
						scene.addTask(new Task(0) {
							@Override
							public void run() {
								parent.bringToFront(Puzzle.this);
							}

						});
						return true;
					}
				}
			}
		}

		if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
			result = true;
			// Converts the local point to panel coordinates, then subtracts the grab offset to get
			// the new top-left.
			x = x + getLeft();
			y = y + getTop();
			x = x - startX;
			y = y - startY;

			// Vertically the bottom clamp runs before the top one, so a piece taller than the
			// panel ends at y 0.
			if (x < 0) {
				x = 0;
			}

			if (x + getWidth() > panel.getWidth()) {
				x = panel.getWidth() - getWidth();
			}
			
			if (y + getHeight() > panel.getHeight()) {
				y = panel.getHeight() - getHeight();
			}
			
			if (y < 0) {
				y = 0;
			}

			setXY(x, y);

			// Any drag clears the home flag and the GREEN tint, so isReady stays false until the
			// piece lands home again.
			if (atHome) {
				color = NORMAL;
				for (int i = 0; i < childs.size(); i++) {
					Entity current = childs.get(i);
					if (current != null) {
						((Sprite) current).updateTexture(tx("item.png"));
					}
				}

				atHome = false;
			}

		} else {
			if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
				result = true;

				// Snap only when the piece's top is at most one cell above the board and the
				// snapped piece fits the house. Otherwise just recheck overlaps.
				if (getTop() > HS_Y - panel.getTop() - GameScene.SH) {
					float xx = getX() - HS_X;
					float yy = getY() - HS_Y + parent.getTop();

					// Example with SW of 100: an offset of 270 leaves xx 70, which is over 50 and
					// becomes -30, so the transition below moves the piece +30 onto the grid line
					// at 300.
					xx = xx % GameScene.SW;
					yy = yy % GameScene.SH;

					if (xx > GameScene.SW / 2f) {
						xx = -(GameScene.SW - xx);
					}

					if (yy > GameScene.SH / 2f) {
						yy = -(GameScene.SH - yy);
					}

					// The piece rectangle is moved to its snapped spot and converted back to scene
					// coordinates by adding the panel's top.
					RectF mainRect = new RectF(getScreenRect());
					mainRect.offsetTo(getX() - xx, getY() - yy + panel.getTop());

					if (house.contains(mainRect)) {
						float newx = HS_X + mini * GameScene.SW;
						float newy = HS_Y + minj * GameScene.SH - parent.getTop();
						// The piece snaps to the nearest grid point either way, but it counts as
						// home only when that point equals its own home cell.
						if (Math.round(getX() - xx) == Math.round(newx)
								&& Math.round(getY() - yy) == Math.round(newy)) {
							atHome = true;
						}

						// Overlaps are rechecked only when the snap ends, so the colours reflect
						// the final position.
						AnimeTransition tr = new AnimeTransition(this, -xx, -yy, 50);
						tr.setAnimeListener(new AnimeListener() {
							@Override
							public void onAnimeStart() {

							}

							@Override
							public void onAnimeFinish() {
								panel.checkIntersection();
							}
						});
						SoundPlayer.playItem();
						scene.addAnime(tr);
					} else {
						panel.checkIntersection();
					}
				} else {
					panel.checkIntersection();
				}
			}
		}

		return result;
	}

	public void addItem(int i, int j, char letter) {
		items.add(new CharPoint(i, j, letter));
	}

	/**
	 * Linear scan over the cells. For cells (2,3) and (3,3), haveRight(2,3) is true, so
	 * createSprites draws no right shadow on the first cell.
	 */
	public boolean haveRight(int i, int j) {
		for (int k = 0; k < items.size(); k++) {
			if (items.get(k).x == i + 1 && items.get(k).y == j) {
				return true;
			}
		}

		return false;
	}

	public boolean haveLeft(int i, int j) {
		for (int k = 0; k < items.size(); k++) {
			if (items.get(k).x == i - 1 && items.get(k).y == j) {
				return true;
			}
		}

		return false;
	}

	public boolean haveBottom(int i, int j) {
		for (int k = 0; k < items.size(); k++) {
			if (items.get(k).x == i && items.get(k).y == j + 1) {
				return true;
			}
		}

		return false;
	}

	public boolean haveTop(int i, int j) {
		for (int k = 0; k < items.size(); k++) {
			if (items.get(k).x == i && items.get(k).y == j - 1) {
				return true;
			}
		}

		return false;
	}

	public void createSprites(int size, int index) {
		// Рассчитываем базовый размер
		mini = Integer.MAX_VALUE;
		minj = Integer.MAX_VALUE;
		int maxi = 0;
		int maxj = 0;

		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).x < mini) {
				mini = items.get(i).x;
			}

			if (items.get(i).y < minj) {
				minj = items.get(i).y;
			}

			if (items.get(i).x > maxi) {
				maxi = items.get(i).x;
			}

			if (items.get(i).y > maxj) {
				maxj = items.get(i).y;
			}
		}

		float sw = GameScene.SW;
		float sh = GameScene.SH;

		Texture tx = tx("item.png");
		float tsw = tx.width;
		float tsh = tx.height;

		// Scales the texture to exactly one grid step.
		float scalex = sw / tsw;
		float scaley = sh / tsh;

		for (int i = 0; i < items.size(); i++) {
			CharPoint point = items.get(i);
			// Positions are relative to (mini, minj), so the top-left cell of the bounding box
			// sits at 0,0 inside the piece.
			Sprite current = new Sprite((point.x - mini) * sw, (point.y - minj) * sh, tx);

			current.addChild(new TextSprite(Dynamics.fontDeco, "" + point.letter, 50, 0xFF5C2E12,
					tsw / 2, tsh / 2 - 5));

			// Запускаем проверку теней
			if (!haveTop(point.x, point.y)) {
				current.addChild(new Sprite(tsw / 2, 4, tx("top_shadow.png")).setRotation(0));
			}

			if (!haveBottom(point.x, point.y)) {
				current.addChild(new Sprite(tsw / 2, tsh - 4, tx("bottom_shadow.png")).setRotation(0));
			}

			if (!haveLeft(point.x, point.y)) {
				current.addChild(new Sprite(4, tsh / 2, tx("top_shadow.png")).setRotation(-90));
			}

			if (!haveRight(point.x, point.y)) {
				current.addChild(new Sprite(tsw - 4, tsh / 2, tx("bottom_shadow.png")).setRotation(-90));
			}

			current.setScale(scalex, scaley);
			current.setAlign(Align.LEFT_TOP);
			addChild(current);
		}

		// For example, cells spanning columns 2 to 4 give a width of 3 * SW.
		setSize((maxi - mini) * sw + sw, (maxj - minj) * sh + sh);

		// Example for size 9: inline 3, inrow 3, step 500 / 3 = 166, startX (600 - 332) / 2 = 134.
		// Index 4 is column 1, row 1, so the piece is centred on (300, 300).
		int inline = (int) Math.sqrt(size);
		int inrow = size / inline;
		float startX = (600 - ((inline - 1)) * (500 / inline)) / 2f;

		float newX = startX + (index % inline) * (500 / inline) - getWidth() / 2;
		float newY = 100 + (index / inline) * (600 / inrow) - getHeight() / 2;

		setXY(newX, newY);
		// The piece stays hidden until PuzzlesPanel.generate moves it off-screen and slides it in.
		setVisible(false);
		house = new RectF(HS_X, HS_Y, HS_X + HS_WIDTH + sw / 2, HS_Y + HS_HEIGHT + sh / 2);
	}

	/**
	 * Texture names are looked up under "gfx/" through the scene.
	 */
	public Texture tx(String string) {
		return scene.ltxn("gfx/" + string);
	}

	public void clear() {
		items.clear();
		removeChilds();
	}

	public void goHome() {
		// The flag is set before the animation, so isReady already sees it when PuzzlesPanel.hint
		// checks right after.
		atHome = true;
		float newx = HS_X + mini * GameScene.SW;
		float newy = HS_Y + minj * GameScene.SH - parent.getTop();
		AnimeTransition tr = new AnimeTransition(this, newx - getX(), newy - getY(), 100);
		tr.setAnimeListener(new AnimeListener() {
			@Override
			public void onAnimeStart() {

			}

			@Override
			public void onAnimeFinish() {
				color = GREEN;

				for (int i = 0; i < childs.size(); i++) {
					Entity current = childs.get(i);
					if (current != null) {
						((Sprite) current).updateTexture(tx("item_x.png"));
					}
				}

				panel.checkIntersection();
			}
		});
		scene.addTask(new Task(0) {
			@Override
			public void run() {
				parent.bringToFront(Puzzle.this);
			}

		});
		scene.addAnime(tr);
	}

	public boolean isAtHome() {
		return atHome;
	}

	public void makeRed() {
		// GREEN pieces never turn red, so a piece that is home keeps its tint even when it
		// overlaps another.
		if (color != RED && color != GREEN) {
			color = RED;
			for (int i = 0; i < childs.size(); i++) {
				Entity current = childs.get(i);
				if (current != null) {
					((Sprite) current).updateTexture(tx("item_y.png"));
				}
			}
		}
	}

	public void makeNormal() {
		// Only RED is undone, so the reset pass in checkIntersection leaves GREEN pieces as they
		// are.
		if (color == RED) {
			color = NORMAL;

			for (int i = 0; i < childs.size(); i++) {
				Entity current = childs.get(i);
				if (current != null) {
					((Sprite) current).updateTexture(tx("item.png"));
				}
			}
		}
	}
}
