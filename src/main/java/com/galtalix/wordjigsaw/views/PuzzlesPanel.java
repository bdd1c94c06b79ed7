/*
 * A panel that holds the puzzle pieces and coordinates them. generate makes count pieces, gives
 * each board cell to the piece named in the items grid, lays the pieces out in shuffled slots and
 * slides them in from either side. Touches go to the topmost piece that accepts the down, and
 * later moves and the up go to that same piece. After each up or hint the panel ends the game once
 * every piece is home. checkIntersection tints red any pieces whose cells overlap.
 */
package com.galtalix.wordjigsaw.views;

import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;

import com.galtalix.afgl.anime.AnimeTransitionX;
import com.galtalix.afgl.engine.Align;
import com.galtalix.afgl.entity.Entity;
import com.galtalix.afgl.entity.primitives.GLRect;
import com.galtalix.afgl.views.SceneView;
import com.galtalix.wordjigsaw.core.Board;
import com.galtalix.wordjigsaw.scenes.GameScene;

import java.util.ArrayList;
import java.util.Collections;

public class PuzzlesPanel extends GLRect {
	private Entity touched;
	private SceneView scene;
	private int max;
	private ArrayList<Integer> indexes;
	/**
	 * Cursor into indexes for hint; it persists across calls and wraps to 0.
	 */
	private int index;

	public PuzzlesPanel(SceneView scene) {
		super(0f, 90f, 600f, 800f, 0xFFFF00);
		setAlign(Align.LEFT_TOP);
		scene.addTouchArea(this);
		this.scene = scene;
	}

	public void generate(int[][] items, int count, ArrayList<String[]> words) {
		max = count;

		for (int i = 0; i < count; i++) {
			addChild(new Puzzle(this, scene));
		}

		for (int i = 0; i < Board.BW; i++) {
			for (int j = 0; j < Board.BH; j++) {
				// items[i][j] is a 1-based piece number for column i, row j; the letter is
				// character i of the second string in row j's entry.
				char letter = words.get(j)[1].charAt(i);

				((Puzzle) getChild(items[i][j] - 1)).addItem(i, j, letter);
			}
		}

		indexes = new ArrayList<Integer>();
		index = 0;

		for (int i = 0; i < count; i++) {
			indexes.add(i);
		}

		Collections.shuffle(indexes);

		for (int i = 0; i < count; i++) {
			((Puzzle) getChild(i)).createSprites(count, indexes.get(i));
		}

		// Runs before the slide-in, so the red marks match the final layout positions.
		checkIntersection();

		for (int i = 0; i < count; i++) {
			boolean fromLeft = Math.random() > 0.5f;
			// Each piece starts 600 off to a random side and animates 600 back to its slot.
			getChild(i).setX(getChild(i).getX() + (fromLeft ? -600 : 600));
			getChild(i).setVisible(true);
			scene.addAnime(new AnimeTransitionX(getChild(i), fromLeft ? 600 : -600, 300));
		}
	}

	@Override
	public boolean onMotionEvent(MotionEvent motionEvent, float x, float y) {
		int action = motionEvent.getAction();

		if (action == MotionEvent.ACTION_DOWN) {
			// Pieces are checked from the last child backwards, and the first one whose
			// onMotionEvent returns true keeps the gesture.
			for (int i = childs.size() - 1; i >= 0; i--) {
				Entity current = childs.get(i);

				if (current.getRect().contains(x, y)) {
					if (current.onMotionEvent(motionEvent, x - current.getLeft(), y - current.getTop())) {
						touched = current;
						break;
					}
				}
			}

		}

		if (action == MotionEvent.ACTION_MOVE && touched != null) {
			touched.onMotionEvent(motionEvent, x - touched.getLeft(), y - touched.getTop());
		}

		if (action == MotionEvent.ACTION_UP) {
			if (touched != null) {
				touched.onMotionEvent(motionEvent, x - touched.getLeft(), y - touched.getTop());
			}
			touched = null;

			if (isReady()) {
				((GameScene) scene).onGameEnd();
			}

		}
		// Always false, whether or not a piece took the touch.
		return false;
	}

	public boolean isReady() {
		boolean result = true;
		for (int i = 0; i < max; i++) {
			if (!((Puzzle) getChild(i)).isAtHome()) {
				result = false;
				break;
			}
		}

		return result;
	}

	public void clear() {
		for (int i = 0; i < max; i++) {
			((Puzzle) getChild(i)).clear();
		}

		removeChilds();
	}

	public void hint() {
		Puzzle puzzle = null;

		// At most one full pass. For example, with indexes [2,0,1] and index 1, child 0 is tried
		// first, then child 1; pieces already home are skipped.
		for (int i = 0; i < indexes.size(); i++) {
			int ind = indexes.get(index);
			index++;
			if (index > indexes.size() - 1) {
				index = 0;
			}

			puzzle = (Puzzle) childs.get(ind);

			if (!puzzle.isAtHome()) {
				break;
			}

			puzzle = null;
		}

		if (puzzle != null) {
			puzzle.goHome();
		}

		if (isReady()) {
			((GameScene) scene).onGameEnd();
		}
	}

	public void toggle(boolean hide) {
		int mx = hide ? 1 : -1;
		for (int i = 0; i < max; i++) {
			// Pieces in the right half (x over 300) leave to the right and the rest to the left
			// when hiding; hide false reverses the same offset.
			scene.addAnime(new AnimeTransitionX(getChild(i), (getChild(i).getX() > 300 ? 600
							: -600)
							* mx, 300));
		}
	}

	public void checkIntersection() {
		try {
			// First pass clears RED, so marks from earlier overlaps vanish before the pairs are
			// tested again.
			for (int i = 0; i < max; i++) {
				Puzzle current = (Puzzle) getChild(i);

				if (current != null) {
					current.makeNormal();
				}
			}

			for (int i = 0; i < max; i++) {
				Puzzle current = (Puzzle) getChild(i);

				if (current != null) {
					for (int j = i; j < max; j++) {
						Puzzle compare = (Puzzle) getChild(j);

						if (compare != null) {
							if (!current.equals(compare)) {
								// The cheap bounding box test comes first; only when the boxes
								// meet are the individual cell sprites compared, and the scan
								// stops at the first overlapping pair.
								if (RectF.intersects(current.getRect(), compare.getRect())) {
									boolean needbreak = false;
									for (int l = 0; l < current.getChildCount(); l++) {
										if (needbreak) {
											break;
										}
										for (int k = 0; k < compare.getChildCount(); k++) {
											if (intersects(
													current.getChild(l).getScreenRect(),
													compare.getChild(k).getScreenRect())) {
												current.makeRed();
												compare.makeRed();

												needbreak = true;
												break;
											}
										}
									}
								}
							}
						}
					}

				}
			}
		} catch (Exception e) {
			// Any exception is logged and ends the pass, leaving the colours partly updated.
			Log.e("tag", "Exception in checkIntersection");
		}
	}

	/**
	 * Both rectangles shrink by 1 on each side. For m.right 100 and o.left 98 the test is 99 < 99,
	 * which is false, so pieces that only touch or overlap by up to 2 do not count.
	 */
	public static boolean intersects(RectF mSide, RectF oSide) {
		final int pad = 1;
		return (mSide.left + pad < oSide.right - pad) && (oSide.left + pad < mSide.right - pad)
				&& (mSide.top + pad < oSide.bottom - pad) && (oSide.top + pad < mSide.bottom - pad);
	}
}
