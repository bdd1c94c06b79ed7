/*
 * Builds and runs the main menu scene: drifting word sprites in the background, a draggable column
 * of menu buttons, and two submenus (board sizes and options) that start hidden below that column.
 * The constructor lays out every sprite and registers this object as click listener, so onClick
 * branches on which entity was clicked. Play and Options slide the column up and set isDown, while
 * the arrow button and onBack slide it back. onBack exits the game only when the column is not
 * down. A size button writes its id into Board and starts the game scene; any other click that
 * reaches onClick shakes the mustache, at most once every three seconds.
 */
package com.galtalix.wordjigsaw.scenes;

import com.galtalix.afgl.BaseGameActivity;
import com.galtalix.afgl.BaseMenuActivity;
import com.galtalix.afgl.anime.AnimeAlpha;
import com.galtalix.afgl.anime.AnimeListener;
import com.galtalix.afgl.anime.AnimeRotation;
import com.galtalix.afgl.anime.AnimeTransitionX;
import com.galtalix.afgl.anime.AnimeTransitionY;
import com.galtalix.afgl.anime.RepeatListener;
import com.galtalix.afgl.audio.SoundEngine;
import com.galtalix.afgl.engine.Align;
import com.galtalix.afgl.engine.Font;
import com.galtalix.afgl.entity.ButtonImageSprite;
import com.galtalix.afgl.entity.ButtonTextSprite;
import com.galtalix.afgl.entity.Entity;
import com.galtalix.afgl.entity.Panel;
import com.galtalix.afgl.entity.Sprite;
import com.galtalix.afgl.entity.primitives.GLRect;
import com.galtalix.afgl.interfaces.EntityClickListener;
import com.galtalix.afgl.modifiers.easy.EasyBackIn;
import com.galtalix.afgl.textures.Texture;
import com.galtalix.afgl.views.SceneView;
import com.galtalix.wordjigsaw.Dynamics;
import com.galtalix.wordjigsaw.SoundPlayer;
import com.galtalix.wordjigsaw.core.Board;
import com.galtalix.wordjigsaw.dialogs.OptionsDialog;
import com.galtalix.wordjigsaw.dialogs.StatisticsDialog;

/**
 * The game's main menu control logic
 */
public class MenuScene extends SceneView implements EntityClickListener {
	/**
	 * Play!
	 */
	private ButtonTextSprite buttonPlay;
	
	/**
	 * Options!
	 */
	private ButtonTextSprite buttonOptions;

	/**
	 * Statistics
	 */
	private ButtonTextSprite buttonScores;

	/**
	 * Feedback text button
	 */
	private ButtonTextSprite buttonFeedback;

	/**
	 * More games text button 
	 */
	private ButtonTextSprite buttonMoreGames;

	/**
	 * An image button
	 */
	private ButtonImageSprite buttonUp;

	/**
	 * Background animation
	 */
	private Sprite word_1;

	/**
	 * Background animation
	 */
	private Sprite word_2;

	/**
	 * Background animation
	 */
	private Sprite word_3;

	/**
	 * Background animation
	 */
	private Sprite word_4;

	/**
	 * Main buttons panel
	 */
	private GLRect buttonsPanel;

	/**
	 * Playing buttons panel
	 */
	private Panel playButtonsPanel;

	/**
	 * Mini
	 */
	private ButtonTextSprite buttonTiny;

	/**
	 * Small
	 */
	private ButtonTextSprite buttonSmall;

	/**
	 * Medium
	 */
	private ButtonTextSprite buttonMedium;

	/**
	 * Large
	 */
	private ButtonTextSprite buttonBig;

	/**
	 * Extra Large
	 */
	private ButtonTextSprite buttonGiant;

	/**
	 * Options
	 */
	private OptionsDialog optionsPanel;

	/**
	 * Is moves to down
	 */
	private boolean isDown;

	/**
	 * Last time background clicked
	 */
	private long lastBgClickTime;

	/**
	 * A swinging mustache
	 */
	private Sprite mustache;

	/**
	 * Create menu scene on context provided
	 * 
	 * @param context the context to build on
	 */
	public MenuScene(BaseGameActivity context) {
		super(context);
		addChild(new Sprite(300, 400, tx("red.png"))
				.setAlign(Align.TOP));
		// word_3 and word_4 reuse the two word textures and are halved in scale below, giving four
		// moving shapes from two images.
		word_1 = new Sprite(700, 20, tx("word-1.png"));
		word_2 = new Sprite(145, 150, tx("word-2.png"));
		word_3 = new Sprite(950, 80, tx("word-1.png"));
		word_4 = new Sprite(445, 160, tx("word-2.png"));
		
		word_3.setScale(0.5f);
		word_4.setScale(0.5f);
		
		// Each word slides along one axis by a fixed distance, for example word_1 by -800 in X
		// with a duration argument of 50000; the repeat settings are shared by all four.
		AnimeTransitionX animeWord1 = new AnimeTransitionX(word_1, - 800, 50000);
		animeWord1.setRepeatCount(2004);
		animeWord1.setRepeatMode(2003);

		AnimeTransitionY animeWord2 = new AnimeTransitionY(word_2, - 430, 38000);
		animeWord2.setRepeatCount(2004);
		animeWord2.setRepeatMode(2003);
		
		AnimeTransitionX animeWord3 = new AnimeTransitionX(word_3, - 700, 75000);
		animeWord3.setRepeatCount(2004);
		animeWord3.setRepeatMode(2003);

		AnimeTransitionY animeWord4 = new AnimeTransitionY(word_4, - 300, 49000);
		animeWord4.setRepeatCount(2004);
		animeWord4.setRepeatMode(2003);
		
		addAnimes(animeWord1, animeWord2, animeWord3, animeWord4);

		final Texture bt = tx("button.png");
		final Texture btp = tx("button_pressed.png");
		final Font font = Dynamics.fontDeco;

		final int textSize = 40;
		final int textColor = 0xFF931A02;
		
		Sprite bg = new Sprite(300, 512, tx("bg.png"));

		// The background is a touch area with this scene as listener, so a click on it falls
		// through to the last branch of onClick.
		addTouchArea(bg);
		bg.setOnClickListener(this);

		buttonsPanel = new GLRect(300, 450, 400, 1450, 0x00FFFF00) {
			
			private float touchX;
			private float touchY;
			private float starty;
			private long downTime;

			@Override
			public void onTouchDown(float x, float y) {
				// Touch coordinates arrive relative to the panel and are shifted by getTop() and
				// getLeft() before use.
				y += getTop();
				touchX = x + getLeft();
				touchY = y;
				// starty removes getTop() again, so in onTouchMove the new Y equals the current
				// top plus the finger's travel since touch-down.
				starty = y - getTop();
				downTime = System.currentTimeMillis();
			}

			@Override
			public void onTouchMove(float x, float y) {
				y += getTop();
				x += getLeft(); // get x
				float dy = y - starty;
				// The panel's Y is clamped between -height + 930 and 450; with a height of 1450
				// that range is -520 to 450.
				if (dy > 450)
					dy = 450;
				setY(dy < -height + 930 ? -height + 930 : dy);
			}

			@Override
			public void onTouchUp(float x, float y) {
				y += getTop();
				x += getLeft();
				long time = System.currentTimeMillis() - downTime;
				if (Math.abs(touchY - y) < 20 && Math.abs(touchX - x) < 20
						&& time < 300) {
					setEnabled(false);
					MenuScene.this.getTouchManager().OnTouchDown(x, y);
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					MenuScene.this.getTouchManager().OnTouchUp(x, y);
					setEnabled(true);
				}
			}
		};
		
		buttonsPanel.setAlign(Align.TOP);

		int cx = 200;
		int sy = -30, dy = 80;
		
		// Main buttons land at Y 50, 130, 210, 290 and 370 inside the panel, 80 apart.
		sy += dy;
		buttonPlay = new ButtonTextSprite(cx, sy, bt, btp, font, "PLAY",
				textSize, textColor);
		sy = dy+50;
		buttonOptions = new ButtonTextSprite(cx, sy, bt, btp, font, "OPTIONS",
				textSize, textColor);
		sy = dy+130;
		buttonScores = new ButtonTextSprite(cx, sy, bt, btp, font, "STATISTICS",
				textSize, textColor);
		sy = dy+210;
		buttonFeedback = new ButtonTextSprite(cx, sy, bt, btp, font, "FEEDBACK",
				textSize, textColor);
		sy = dy+290;
		buttonMoreGames = new ButtonTextSprite(cx, sy, bt, btp, font, "MORE GAMES",
				textSize, textColor);

		buttonsPanel.addChilds(
				buttonFeedback,
				buttonPlay,
				buttonOptions,
				buttonScores,
				buttonMoreGames);

		// Buttons react only once they are both touch areas and have this scene as listener, so
		// both calls are needed.
		addTouchAreas(buttonFeedback, buttonPlay, buttonOptions,
				buttonScores, buttonMoreGames);
		
		setOnClickListeners(this, buttonFeedback, buttonPlay, buttonOptions,
				buttonScores, buttonMoreGames);

		setButtonStyle(buttonFeedback, buttonPlay, buttonOptions,
				buttonScores, buttonMoreGames);
		
		sy += 100;
		dy = 70;
		// The earlier sy update is overwritten; the size panel starts at Y 70 + 470 = 540 within
		// buttonsPanel.
		sy = dy + 470;
		buttonUp = new ButtonImageSprite(cx, 545, tx("arrow.png"), tx("arrow.png"));
		playButtonsPanel = new Panel(cx, sy, 400, 510);
		playButtonsPanel.setAlign(Align.TOP);

		sy = 0;
		sy += dy;
		buttonTiny = new ButtonTextSprite(cx, sy, bt, btp, font, "MINI",
				textSize, textColor);
		// Size buttons sit at Y 70, 140, 210, 280 and 350 inside playButtonsPanel.
		sy = dy+70;
		buttonSmall = new ButtonTextSprite(cx, sy, bt, btp, font, "SMALL",
				textSize, textColor);
		sy = dy+140;
		buttonMedium = new ButtonTextSprite(cx, sy, bt, btp, font, "MEDIUM",
				textSize, textColor);
		sy = dy+210;
		buttonBig = new ButtonTextSprite(cx, sy, bt, btp, font, "LARGE",
				textSize, textColor);
		sy = dy+280;
		buttonGiant = new ButtonTextSprite(cx, sy, bt, btp, font,
				"EXTRA LARGE", textSize, textColor);
		// These ids become the Board size in onClick, so MINI through EXTRA LARGE map to 5 through
		// 9.
		buttonTiny.setId(5);
		buttonSmall.setId(6);
		buttonMedium.setId(7);
		buttonBig.setId(8);
		buttonGiant.setId(9);

		playButtonsPanel.addChilds(buttonTiny, buttonSmall,
				buttonMedium, buttonBig, buttonGiant);

		addTouchAreas(buttonUp, buttonTiny, buttonSmall, buttonMedium,
				buttonBig, buttonGiant);
		
		setOnClickListeners(this, buttonUp, buttonTiny, buttonSmall,
				buttonMedium, buttonBig, buttonGiant);

		setButtonStyle(buttonTiny, buttonSmall, buttonMedium,
				buttonBig, buttonGiant);

		addTouchArea(buttonsPanel);

		// The options dialog sits 70 above the size panel at the same X, so both submenus fill the
		// same area under the main column.
		optionsPanel = new OptionsDialog(this, playButtonsPanel.getX(), playButtonsPanel.getY() - 70);

		buttonsPanel.addChilds(buttonUp, optionsPanel, playButtonsPanel);
		addChild(buttonsPanel);
		
		// Both submenus start hidden; onClick shows one and hides the other when Play or Options
		// is chosen.
		optionsPanel.hide();
		playButtonsPanel.hide();

		addChild(bg);
		addChilds(word_1, word_2, word_3, word_4);
		addChild(new Sprite(300, 110, tx("logo.png"))); 
		addChild(new Sprite(86, 147, tx("builder_top.png"))
		.setAlign(Align.LEFT_TOP));
		
		mustache = new Sprite(300, 300, tx("mustache.png"));
		addChild(mustache); 
		
		// The arrow pulses its alpha between 1 and 0.7 with a 300 duration, using the same repeat
		// settings as the words.
		AnimeAlpha animeArrow = new AnimeAlpha(buttonUp, 1, 0.7f, 300);
		animeArrow.setRepeatCount(2004);
		animeArrow.setRepeatMode(2003);
		addAnime(animeArrow);
	}

	/**
	 * Start the animation of the mustache
	 */
	private void startAnimeMustache() {
		
		// The mustache swings between -3 and 3 degrees with a 200 duration and a back-in easing
		// curve.
		final AnimeRotation anim = new AnimeRotation(mustache, -3, 3, 200);
		anim.setEasy(EasyBackIn.getInstance());
		anim.setRepeatCount(2);
		anim.setRepeatMode(2003);
		
		anim.setRepeatListener(new RepeatListener() {
			
			@Override
			public void onAnimeRepeat() {
				// Each repeat cuts the duration to 75% by integer cast: 200 becomes 150, then 112.
				anim.setDuration((int) (anim.duration * 0.75));
			}
		});
		
		anim.setAnimeListener(new AnimeListener() {
			
			@Override
			public void onAnimeStart() {
			}
			
			@Override
			public void onAnimeFinish() {
				// When the swing ends, a 70-length rotation takes the mustache from wherever it
				// stopped back to 0.
				addAnime(new AnimeRotation(mustache, mustache.getRotation(), 0, 70));
			}
		});
		
		addAnime(anim);
	}
	
	/**
	 * Sets the button style
	 * 
	 * @param items the button set to style
	 */
	private void setButtonStyle(ButtonTextSprite...items) {
		// Every item gets the same text shadow and is shifted 7 units up, matching main and size
		// buttons.
		for (ButtonTextSprite item : items) {
			item.setTextShadow(3, 0, 0, 0xAA000000);
			item.setTextYOffset(-7);
		}
	}

	/**
	 * Return texture from ltxn at gfx folder
	 * with name in path
	 * 
	 * @param path name of texture
	 * @return the texture
	 */
	public Texture tx(String path) {
		// Prefixes the gfx folder, so tx("arrow.png") loads "gfx/arrow.png" through ltxn.
		return ltxn("gfx/" + path);
	}

	@Override
	public boolean onBack() {
		// When a submenu is open, Back slides the column home instead of leaving; either way the
		// event is reported handled.
		if (isDown) {
			// AnimeTransitionY is given the remaining distance, so from Y -70 it moves 520 to land
			// at 450.
			addAnime(new AnimeTransitionY(buttonsPanel, 450 - buttonsPanel.getY(), 300));
			isDown = false;
		} else
		((BaseMenuActivity) context).exitGame();
		return true;
	}
	
	/**
	 * Shows the main menu
	 */
	public void showMainMenu() {
		// Restores the main column and hides the options dialog; the size panel's visibility is
		// left unchanged.
		buttonsPanel.setVisible(true);
		optionsPanel.setVisible(false);
	}

	@Override
	public void onClick(Entity entity) {
		if (entity == buttonPlay) {
			SoundPlayer.playClick();
			optionsPanel.hide();
			playButtonsPanel.show();
			// Moves the column so its Y ends at -70, bringing the shown submenu into view; isDown
			// then lets onBack and the arrow undo it.
			addAnime(new AnimeTransitionY(buttonsPanel, -70 - buttonsPanel.getY(), 300));
			isDown = true;
		} else if (entity == buttonOptions) {
			SoundPlayer.playClick();
			optionsPanel.show();
			playButtonsPanel.hide();
			addAnime(new AnimeTransitionY(buttonsPanel, -70 - buttonsPanel.getY(), 300));
			isDown = true;
		} else if (entity == buttonMoreGames) {
			SoundPlayer.playClick();
			((BaseMenuActivity) context).openMoreGames();
		} else if (entity == buttonFeedback) {
			SoundPlayer.playClick();
			((BaseMenuActivity) context).openFeedBackDialog();
		} else if (entity == buttonScores) {
			SoundPlayer.playClick();
			((BaseMenuActivity)context).shelf.close();
			showDialogScene(StatisticsDialog.class);
		} else if (entity == buttonUp) {
			SoundPlayer.playClick();
			addAnime(new AnimeTransitionY(buttonsPanel, 450 - buttonsPanel.getY(), 300));
			isDown = false;
		} else if (entity == buttonTiny || entity == buttonSmall
				|| entity == buttonMedium || entity == buttonBig
				|| entity == buttonGiant) {
			SoundPlayer.playClick();
			// Width and height are set to the same id, so MEDIUM makes Board.BW and Board.BH both
			// 7 before the game scene starts.
			Board.BW = Board.BH = entity.getId();
			startScene(GameScene.class);
		} else {
			// Throttles the mustache to one swing per 3000 ms: clicks at t and t + 2000 give one
			// swing, a click at t + 3000 gives another. As lastBgClickTime starts at 0, the first
			// click always swings.
			if (System.currentTimeMillis() - lastBgClickTime >= 3000) {
				lastBgClickTime = System.currentTimeMillis();
				startAnimeMustache();
			}
		}
	}
	
	@Override
	public void onResume() {
		// The options dialog is refreshed and sound resumed before the base class resumes the
		// scene.
		optionsPanel.onStart();
		SoundEngine.getInstance().play();
		super.onResume();
	}
	
	@Override
	public void onPause() {
		// Sound is paused before the base class pauses the scene, mirroring onResume.
		SoundEngine.getInstance().pause();
		super.onPause();
	}
}
