/*
 * Checks the menu through taps and Back. PLAY and OPTIONS each move the main button group up and
 * show their own panel, and Back closes a panel before it finishes the activity. A background tap
 * swings the mustache, and FEEDBACK and MORE GAMES answer with toasts.
 */
package com.galtalix.wordjigsaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.galtalix.afgl.entity.Entity;
import com.galtalix.afgl.entity.Sprite;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2 and 6: the menu's panels, Back, the mustache, feedback and more games. */
public class MenuTest extends GameHarness {

	@Test
	public void playAndOptionsSlideUpAndBackSlidesDown() throws InterruptedException {
		startToMenu();
		// The main button group is the grandparent of the PLAY text. Its y is 450 at rest and -70
		// while a panel shows.
		Entity buttons = text(current(), "PLAY").parent.parent;
		assertEquals(450, buttons.getY(), 0.01);

		tapText("PLAY");
		assertEquals(-70, buttons.getY(), 0.01);
		for (String size : new String[] { "MINI", "SMALL", "MEDIUM", "LARGE", "EXTRA LARGE" }) {
			assertNotNull(size, text(current(), size));
		}
		assertNull(text(current(), "Relax Mode"));
		tap(300, 475); // the BACK arrow
		assertEquals(450, buttons.getY(), 0.01);

		tapText("OPTIONS");
		assertEquals(-70, buttons.getY(), 0.01);
		assertNotNull(text(current(), "Relax Mode"));
		assertNull(text(current(), "MINI"));
		back();
		assertEquals(450, buttons.getY(), 0.01);
		assertFalse(activity.isFinishing());

		// With no panel open, Back finishes the activity.
		back();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backgroundTapSwingsTheMustacheOncePerThreeSeconds() throws InterruptedException {
		startToMenu();
		Sprite mustache = sprite(current(), "mustache.png");
		// A tap on bare background starts a swing that is over within 1.1 s. A second tap right
		// after that does not swing the mustache again, since three seconds have not passed.
		touch(MotionEvent.ACTION_DOWN, 300, 200);
		touch(MotionEvent.ACTION_UP, 300, 200);
		idle(100);
		assertNotEquals(0, mustache.getRotation(), 0.01);
		idle(1000);
		assertEquals(0, mustache.getRotation(), 0.01);

		touch(MotionEvent.ACTION_DOWN, 300, 200);
		touch(MotionEvent.ACTION_UP, 300, 200);
		idle(100);
		assertEquals(0, mustache.getRotation(), 0.01);
	}

	@Test
	public void feedbackAndMoreGamesOpenTheirStandIns() throws InterruptedException {
		startToMenu();
		tapText("FEEDBACK");
		assertTrue(ShadowToast.getTextOfLatestToast().contains("feedback form"));
		tapText("MORE GAMES");
		assertTrue(ShadowToast.getTextOfLatestToast().contains("store page"));
	}
}
