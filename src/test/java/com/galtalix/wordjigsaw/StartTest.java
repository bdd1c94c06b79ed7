package com.galtalix.wordjigsaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.galtalix.afgl.audio.SoundEngine;
import com.galtalix.afgl.logo.LogoScene;

import org.junit.Test;

/** Job 1: App loads first, the logo shows, the scenes load in the background, then the menu with music. */
public class StartTest extends GameHarness {

	@Test
	public void startShowsLogoThenMenuWithMusic() throws InterruptedException {
		launch();
		assertNotNull("App ran first", Dynamics.info);
		assertNotNull(Dynamics.fontBold);
		assertTrue(current() instanceof LogoScene);

		waitForMenu();
		System.out.println("GameActivity reached " + current().getClass().getSimpleName());
		assertEquals("MenuScene", current().getClass().getSimpleName());
		assertNotNull(activity.nicknameDialog);
		assertTrue(SoundEngine.getInstance().isPlaying());
	}
}
