/*
 * Checks the OPTIONS panel and the nickname dialog through taps and touches. Each toggle writes
 * Dynamics.info and acts on SoundEngine straight away. The DIFFICULTY slider names its band while
 * it is dragged and stores its value only on release. The nickname dialog refuses an empty name
 * and the default name, and keeps a good one.
 */
package com.galtalix.wordjigsaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;
import android.view.MotionEvent;

import com.galtalix.afgl.audio.SoundEngine;
import com.galtalix.afgl.entity.CheckBoxSprite;
import com.galtalix.wordjigsaw.dialogs.NicknameDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3 and 4: the options panel and the nickname dialog, and the difficulty bands. */
public class OptionsTest extends GameHarness {

	@Test
	public void togglesChangeSettingsAndMusicAtOnce() throws InterruptedException {
		startToMenu();
		tapText("OPTIONS");

		// Turning SFX off clears both the saved flag and SoundEngine's static switch.
		tapText("SFX");
		assertFalse(Dynamics.info.soundEnabled);
		assertFalse(SoundEngine.soundEnabled);
		assertFalse(((CheckBoxSprite) text(current(), "SFX").parent).isChecked());

		tapText("Music");
		assertFalse(Dynamics.info.musicEnabled);
		assertFalse(SoundEngine.getInstance().isPlaying());
		// Turning Music back on restarts playback at once.
		tapText("Music");
		assertTrue(SoundEngine.getInstance().isPlaying());

		tapText("Relax Mode");
		assertTrue(Dynamics.info.isRelaxMode);
		assertTrue(((CheckBoxSprite) text(current(), "Relax Mode").parent).isChecked());

		tapText("USER NAME");
		assertSame(activity.nicknameDialog, top());
	}

	@Test
	public void sliderShowsTheBandWhileDraggingAndStoresOnRelease() throws InterruptedException {
		startToMenu();
		tapText("OPTIONS");
		RectF pin = sprite(current(), "pin.png").getScreenRect();
		RectF line = sprite(current(), "line.png").getScreenRect();
		// The stored difficulty starts in the hard band.
		assertNotNull(text(current(), "DIFFICULTY: hard"));

		touch(MotionEvent.ACTION_DOWN, pin.centerX(), pin.centerY());
		touch(MotionEvent.ACTION_MOVE, line.left, pin.centerY());
		assertNotNull(text(current(), "DIFFICULTY: very easy"));
		// While the pin is being dragged, Dynamics.info still holds 0.5. The release at the right
		// end is what stores 1.
		assertEquals(0.5f, Dynamics.info.difficulty, 0.001);
		// line.left + 20 + 260 * 0.4 puts the pin 40 percent along a 260-wide track that starts 20
		// in from the line's left, and that point shows medium.
		touch(MotionEvent.ACTION_MOVE, line.left + 20 + 260 * 0.4f, pin.centerY());
		assertNotNull(text(current(), "DIFFICULTY: medium"));
		touch(MotionEvent.ACTION_MOVE, line.right, pin.centerY());
		assertNotNull(text(current(), "DIFFICULTY: expert"));
		touch(MotionEvent.ACTION_UP, line.right, pin.centerY());
		assertEquals(1f, Dynamics.info.difficulty, 0.001);
	}

	@Test
	public void nicknameDialogRefusesEmptyAndPlayerAndStoresAGoodName() throws InterruptedException {
		startToMenu();
		tapText("OPTIONS");
		tapText("USER NAME");
		NicknameDialog dialog = activity.nicknameDialog;

		// Ok on the untouched dialog is refused with a toast, and the dialog stays.
		tapText("Ok");
		assertSame(dialog, top());
		assertEquals("Please enter another name", ShadowToast.getTextOfLatestToast());

		RectF field = text(dialog, "Player").parent.getScreenRect();
		// Tapping the shown field puts its text, Player, into the activity's edit field. Back with
		// the field emptied keeps the dialog open and the name unchanged.
		tap(field.centerX(), field.centerY());
		assertEquals("Player", activity.edit.getText().toString());
		activity.edit.setText("");
		back();
		assertSame(dialog, top());
		assertEquals("Player", Dynamics.info.playerName);

		// Text set in the edit field shows in the dialog. Ok stores it, and Cancel drops a later
		// change.
		activity.edit.setText("Alice");
		assertNotNull(text(dialog, "Alice"));
		tapText("Ok");
		assertSame(current(), top());
		assertEquals("Alice", Dynamics.info.playerName);

		tapText("USER NAME");
		activity.edit.setText("Bob");
		tapText("Cancel");
		assertSame(current(), top());
		assertEquals("Alice", Dynamics.info.playerName);
	}
}
