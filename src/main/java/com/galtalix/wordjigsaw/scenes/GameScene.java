/*
 * Runs one game screen: the constructor builds sprites, buttons and dialogs once, and createGame
 * sets up each new board. A one-second repeating animation is the game clock; it counts down from
 * a limit in timed mode or counts up in relax mode. In timed mode each tick also adds fractional
 * clue and hint credits to the shared Dynamics.info record, and updateTimers turns those credits
 * into dial progress and button states. CLUE slides the lamp over a shuffled row and shows its
 * question, HINT hands off to the pieces panel, and onGameEnd leads to scoring in showWinDialog.
 * Leaving goes through onBack, which may ask for a nickname and post the total score before saving
 * and finishing.
 */
package com.galtalix.wordjigsaw.scenes;

import android.content.Intent;

import com.galtalix.afgl.BaseGameActivity;
import com.galtalix.afgl.anime.AnimeAlpha;
import com.galtalix.afgl.anime.AnimeEmpty;
import com.galtalix.afgl.anime.AnimeListener;
import com.galtalix.afgl.anime.AnimeTransitionY;
import com.galtalix.afgl.anime.RepeatListener;
import com.galtalix.afgl.audio.SoundEngine;
import com.galtalix.afgl.engine.Align;
import com.galtalix.afgl.entity.CheckBoxSprite;
import com.galtalix.afgl.entity.Entity;
import com.galtalix.afgl.entity.Panel;
import com.galtalix.afgl.entity.Sprite;
import com.galtalix.afgl.entity.TextSprite;
import com.galtalix.afgl.entity.primitives.GLSimpleLine;
import com.galtalix.afgl.helpers.Task;
import com.galtalix.afgl.interfaces.CheckedChangedListener;
import com.galtalix.afgl.interfaces.EntityClickListener;
import com.galtalix.afgl.textures.Texture;
import com.galtalix.afgl.views.SceneView;
import com.galtalix.lib.AFAds;
import com.galtalix.libserver.AFServerLib;
import com.galtalix.wordjigsaw.Dynamics;
import com.galtalix.wordjigsaw.GameActivity;
import com.galtalix.wordjigsaw.SoundPlayer;
import com.galtalix.wordjigsaw.core.Board;
import com.galtalix.wordjigsaw.core.Words;
import com.galtalix.wordjigsaw.dialogs.ConfirmDialog;
import com.galtalix.wordjigsaw.dialogs.HelpDialog;
import com.galtalix.wordjigsaw.dialogs.NicknameDialog;
import com.galtalix.wordjigsaw.dialogs.WellDoneDialog;
import com.galtalix.wordjigsaw.interfaces.DialogListener;
import com.galtalix.wordjigsaw.views.Puzzle;
import com.galtalix.wordjigsaw.views.PuzzlesPanel;
import com.galtalix.wordjigsaw.views.TimerSprite;
import com.galtalix.wordjigsaw.widgets.ButtonDownTextSprite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class GameScene extends SceneView implements EntityClickListener, CheckedChangedListener {

	/**
	 * Height and width of one board cell, set in onStart from the play area and board size; public
	 * static so they can be read without a scene reference.
	 */
	public static float SH;
	public static float SW;
	
	/**
	 * Number of star sprites created under the question text; updateText never shows more than
	 * this.
	 */
	private final static int MAX_STARS = 50;
	/**
	 * Caps on stored hint and clue credits, applied in updateTimers.
	 */
	private final static int MAX_HINT = 10;
	private final static int MAX_CLUE = 10;
	/**
	 * Milliseconds of countdown that earn one credit; each tick adds 1000 divided by these, so one
	 * clue every 30 s and one hint every 45 s.
	 */
	private final static float HINT_TIME = 45E3f; 
	private final static float CLUE_TIME = 30E3f;
	
	private ButtonDownTextSprite buttonHelp;
	private ButtonDownTextSprite buttonClue;
	private ButtonDownTextSprite buttonHint;
	private ButtonDownTextSprite buttonHome;
	private ButtonDownTextSprite buttonNew;
	private TimerSprite timerClue;
	private TimerSprite timerHint;
	
	private CheckBoxSprite playPause;
	private TextSprite textTime;
	private TextSprite textQuestion;
	private Panel lines;
	private PuzzlesPanel puzzles;
	private Sprite lamp;
	
	private Board board;
	
	private ConfirmDialog confirmDialog;
	private HelpDialog helpDialog;
	private WellDoneDialog wellDoneDialog;
	
	/**
	 * Repeating one-second animation that acts as the game clock; startTimeAnimation replaces it
	 * for each game.
	 */
	private AnimeEmpty animeTime;
	
	/**
	 * Wins since the last fullscreen ad; kept across games in this scene and reset after every
	 * third win.
	 */
	private int playedGames = 0;
	
	/**
	 * Time limit in milliseconds, derived from board width in onStart.
	 */
	private int levelTime;
	
	/**
	 * Set when the countdown runs out; any later win then scores zero.
	 */
	private boolean timesUp;
	
	/**
	 * Piece count returned by the board generator, used in scoring and stats.
	 */
	private int blocksCount;
	
	// counters
	private int hintCount;
	private int clueCount;
	
	/**
	 * Word entries for the current board, looked up by row; element 0 supplies the clue text.
	 */
	private ArrayList<String[]> words;
	/**
	 * Row order for clues, shuffled per game; index points at the next row to show.
	 */
	private ArrayList<Integer> indexes;
	private int index;
	
	/**
	 * Clock in milliseconds: time remaining in timed mode, time elapsed in relax mode.
	 */
	private int time;

	public GameScene(final BaseGameActivity context) {
		super(context);
		
		// create title background
		addChilds(new Sprite(300, 512, tx("bg_game.png")));
		addChilds(new Sprite(300, 465, tx("house.png")).setScale(1.15f));
		
		// create buttons
		buttonHelp = new ButtonDownTextSprite(120, 1005, tx("button-help.png"), Dynamics.fontBold, "HELP", 36, -1);
		buttonClue = new ButtonDownTextSprite(300, 1005, tx("button-stats.png"), Dynamics.fontBold, "CLUE", 36, -1);
		buttonHint = new ButtonDownTextSprite(480, 1005, tx("button-store.png"), Dynamics.fontBold, "HINT", 36, -1);
		buttonHelp.setAlign(Align.BOTTOM);
		buttonClue.setAlign(Align.BOTTOM);
		buttonHint.setAlign(Align.BOTTOM);
		buttonHelp.setTextYOffset(14);
		buttonClue.setTextYOffset(14);
		buttonHint.setTextYOffset(14);
		
		buttonHelp.setTextShadow(3, 0, 0, 0);
		buttonClue.setTextShadow(3, 0, 0, 0);
		buttonHint.setTextShadow(3, 0, 0, 0);
		
		buttonHome = new ButtonDownTextSprite(97, 50, tx("button-back.png"), Dynamics.fontBold, "HOME", 45, -1);
		buttonNew = new ButtonDownTextSprite(503, 50, tx("button-new.png"), Dynamics.fontBold, "NEW", 45, -1);
		buttonHome.setTextYOffset(-5);
		buttonNew.setTextYOffset(-5);
		
		addChild(new Sprite(300, 50, tx("button-time.png")));
		
		createButton(this, buttonHelp, buttonClue, buttonHint, buttonHome, buttonNew);
		
		// These dial values are overwritten by updateTimers when createGame runs.
		timerClue = new TimerSprite(tx("fix.png"), tx("timer.png"), tx("timer_item.png"), 150, 100);
		timerClue.setProgress(50);
		buttonClue.addChild(timerClue);
		
		timerHint = new TimerSprite(tx("fix.png"), tx("timer.png"), tx("timer_item.png"), 150, 100);
		timerHint.setProgress(75);
		buttonHint.addChild(timerHint);
		
		playPause = new CheckBoxSprite(223, 50, tx("pause.png"), tx("play.png"));
		playPause.setOnCheckedChangedListener(this);
		addChild(playPause);
		addTouchArea(playPause);
		
		textTime = new TextSprite(Dynamics.fontBold, "00:00", 40, 0xFFFFFFFF, 394, 45);
		textTime.setAlign(Align.RIGHT);
		addChild(textTime);
		
		textQuestion = new TextSprite(Dynamics.fontDeco, "", 32, 0xFFFFFFFF, 300, 858);
		textQuestion.setShadow(6, 0, 0, 0xFF0000FF);
		addChild(textQuestion);
		
		// Stars are created hidden, with a random tilt, as children of the question text so
		// updateText can reuse them by child index.
		for (int n = 0; n < MAX_STARS; n++) {
			Sprite item = new Sprite(0, 0, tx("star.png"));
			item.setRotation((float) (Math.random() * 90));
			item.setVisible(false);
			textQuestion.addChild(item);
		}
		
		lines = new Panel(0, 0);
		addChild(lines);
		
		puzzles = new PuzzlesPanel(this);
		addChild(puzzles);
		
		lamp = new Sprite(300, 300, tx("liner.png"));
		addChild(lamp);
		
		// The lamp's alpha animates between 0.5 and 0.7 over 300 ms.
		AnimeAlpha animeLamp = new AnimeAlpha(lamp, 0.5f, 0.7f, 300);
		animeLamp.setRepeatCount(2004);
		animeLamp.setRepeatMode(2003);
		addAnime(animeLamp);
		
		confirmDialog = new ConfirmDialog(context);
		helpDialog = new HelpDialog(context);
		wellDoneDialog = new WellDoneDialog(context);
		
		// Only cancel resumes play here; it undoes the pause the HELP button applies in onClick.
		helpDialog.setListener(new DialogListener() {
			
			@Override
			public void onOkClicked() {
			}
			
			@Override
			public void onCancelClicked() {
				animeTime.resume();
				playPause.setChecked(false);
				puzzles.toggle(false);
			}
		});
	}
	
	/**
	 * Loads a texture from the gfx folder by file name.
	 */
	public Texture tx(String path) {
		return ltxn("gfx/" + path);
	}
	
	@Override
	public void onStart(Intent intent) {
		// These must be set before createGame: SW and SH feed the grid lines and lamp size, and
		// levelTime sets the starting clock. A board width of 8 gives 8 * 20 * 1000 = 160000 ms,
		// shown as 02:40.
		levelTime = Board.BW * 20 * 1000;
		
		SW = (float) Puzzle.HS_WIDTH / Board.BW;
		SH = (float) Puzzle.HS_HEIGHT / Board.BH;
		generateLines();
		createGame();
		playPause.setChecked(false);
		
		super.onStart(intent);
	}
	
	/**
	 * Resets all per-game state and starts a fresh clock; called from onStart and, after the
	 * pieces are cleared, from newGame.
	 */
	private void createGame() {
		board = new Board();
		blocksCount = board.generate(Dynamics.info.difficulty);
		
		playPause.setChecked(false);
		time = 0;
		if (!Dynamics.info.isRelaxMode) {
			time = levelTime;
		}
		textTime.setText(getTimeString(time));
		textQuestion.setText("");
		
		hintCount = 0;
		clueCount = 0;
		
		// Counted when the game is created, so an abandoned game still counts as played.
		Dynamics.info.gamesPlayed++;
		
		// Rows 0 to BH - 1 are shuffled so successive clues visit every row once, in random order,
		// before repeating.
		index = 0;
		indexes = new ArrayList<Integer>();
		for (int i = 0; i < Board.BH; i++) {
			indexes.add(i);
		}
		Collections.shuffle(indexes);
		
		words = Words.getWords(Board.BW);
		
		puzzles.generate(board.board, blocksCount, words);
		
		// CLUE is left out; updateTimers below sets it and, in timed mode, also overrides HINT
		// from the stored credits.
		setEnabled(true, puzzles, buttonHint, buttonNew, buttonHelp, buttonHome, playPause);
		
		updateTimers();
		
		// The lamp is moved to y -200 and scaled to one row tall (SH plus one) and the full
		// play-area width, ready for CLUE to slide it over a row.
		lamp.setY(-200);
		lamp.setScaleY((SH + 1) / lamp.getTexture().height);
		lamp.setScaleX((float) Puzzle.HS_WIDTH / lamp.getTexture().width);
		
		timesUp = false;
		
		// A zero-delay task raises the pieces and then the lamp, so the lamp is drawn above the
		// pieces.
		addTask(new Task(0) {
			@Override
			public void run() {
				bringToFront(puzzles);
				bringToFront(lamp);
			}
		});
		
		startTimeAnimation();
		SoundPlayer.playStart();
	}
	
	private void startTimeAnimation() {
		// Stops the previous game's clock so it no longer ticks alongside the new one.
		if (animeTime != null) {
			animeTime.stop();
		}
		animeTime = new AnimeEmpty(1000);
		animeTime.setRepeatCount(2004);
		animeTime.setRepeatMode(2002);
		
		animeTime.setRepeatListener(new RepeatListener() {
			
			@Override
			public void onAnimeRepeat() {
				// The display reads 00:00 for one tick; the next tick goes negative, which calls
				// timesUp and is clamped back to 0.
				time += Dynamics.info.isRelaxMode ? 1000 : -1000;
				if (time < 0) {
					timesUp();
					time = 0;
				}
				textTime.setText(getTimeString(time));
				
				// Credits grow only while timed-mode time remains, by 1/30 of a clue and 1/45 of a
				// hint per second.
				if (!Dynamics.info.isRelaxMode) {
					if (time > 0) {
						Dynamics.info.clueProgress += 1000 / CLUE_TIME;
						Dynamics.info.hintProgress += 1000 / HINT_TIME;
					}
					updateTimers();
				}
			}
		});
		addAnime(animeTime);
	}
	
	/**
	 * Credits are capped at MAX_CLUE and MAX_HINT. The integer part is the count shown; the
	 * fraction drives the dial from 1 to 100. For example, 2.5 shows "2" with the dial at 51. A
	 * button is enabled only above 1 credit. Relax mode hides the dials and enables CLUE.
	 */
	private void updateTimers() {
		if (!Dynamics.info.isRelaxMode) {
			// The cap test is strictly greater, so exactly 10 credits falls to the else branch and
			// shows 10 with the dial at 1.
			if (Dynamics.info.clueProgress > MAX_CLUE) {
				Dynamics.info.clueProgress = MAX_CLUE;
				timerClue.setProgress(100);
				timerClue.setText(MAX_CLUE);
				timerClue.show();
				buttonClue.setEnabled(true);
			} else {
				timerClue.setProgress(((int)((Dynamics.info.clueProgress - (int)Dynamics.info.clueProgress) * 100)) + 1);
				timerClue.setText((int) Dynamics.info.clueProgress);
				timerClue.show();
				buttonClue.setEnabled(Dynamics.info.clueProgress > 1);
			}
			
			if (Dynamics.info.hintProgress > MAX_HINT) {
				Dynamics.info.hintProgress = MAX_HINT;
				timerHint.setProgress(100);
				timerHint.setText(MAX_HINT);
				timerHint.show();
				buttonHint.setEnabled(true);
			} else {
				timerHint.setProgress(((int)((Dynamics.info.hintProgress - (int)Dynamics.info.hintProgress) * 100)) + 1);
				timerHint.setText((int) Dynamics.info.hintProgress);
				timerHint.show();
				buttonHint.setEnabled(Dynamics.info.hintProgress > 1);
			}
		} else {
			timerClue.hide();
			timerHint.hide();
			buttonClue.setEnabled(true);
		}
	}
	
	/**
	 * Records stats and scores a win: two points per piece, minus two per hint and one per clue,
	 * floored at zero, plus a time bonus of score times seconds left divided by 100.
	 */
	private void showWinDialog() {
		SoundPlayer.playApplause();
		
		Dynamics.info.gamesSolved++;
		Dynamics.info.completedPieces += blocksCount;
		// Adds the time spent: elapsed time in relax mode, limit minus remaining time otherwise.
		Dynamics.info.time += Dynamics.info.isRelaxMode ? time : levelTime - time;
		
		// Example: 12 pieces, 1 hint and 2 clues give 24 - 2 - 2 = 20; with 50 s left the bonus is
		// 50 / 100 * 20 = 10, for 30 in total.
		int score = blocksCount * 2 - hintCount * 2 - clueCount * 1;
		if (score < 0) {
			score = 0;
		}
		// In relax mode the bonus uses the time still left under levelTime, which is negative once
		// the elapsed time passes the limit, hence the clamp.
		int timeBonus = (int) ((Dynamics.info.isRelaxMode ? levelTime - time : time) / 1000f / 100f * score);
		if (timeBonus < 0) {
			timeBonus = 0;
		}
		score += timeBonus;
		if (timesUp) {
			score = 0;
		}
		
		// Relax-mode wins are shown but not added to the total score.
		if (!Dynamics.info.isRelaxMode) {
			Dynamics.info.totalScore += score;
		}
		
		wellDoneDialog.setData(score - timeBonus, timeBonus);
		
		wellDoneDialog.setYPosition(245);
		
		wellDoneDialog.setButtonText("CLOSE", "NEW GAME");
		// CLOSE re-enables only NEW, HELP and HOME, leaving the board, CLUE, HINT and play/pause
		// disabled; NEW GAME starts the next game.
		wellDoneDialog.setListener(new DialogListener() {
			
			@Override
			public void onOkClicked() {
				setEnabled(true, buttonNew, buttonHelp, buttonHome);
			}
			
			@Override
			public void onCancelClicked() {
				newGame();
			}
		});
		
		showDialogScene(wellDoneDialog);
		
		playedGames++;
		if (playedGames >= 3) {
			AFAds.showBannerFullscreen();
			playedGames = 0;
		}
	}
	
	/**
	 * Formats milliseconds as mm:ss, treating negatives as zero. 125000 ms is 125 s, giving
	 * "02:05"; minutes wrap at 60, so 3725 s also shows "02:05".
	 */
	public String getTimeString(long time) {
		if (time < 0) {
			time = 0;
		}
		String seconds;
		String minutes;
		// Builds the format "%02d"; the doubled percent becomes a literal one.
		String mask = String.format(Locale.US, "%%0%dd", 2);
		time = time / 1000;
		seconds = String.format(mask, (time % 60));
		minutes = String.format(mask, (time % 3600 / 60));
		return minutes + ":" + seconds;
	}
	
	/**
	 * Draws BW + 1 vertical and BH + 1 horizontal lines of width 1 at cell spacing across the play
	 * area, so SW and SH must already be set.
	 */
	private void generateLines() {
		int color = 0xFFBA8B49;
		for (int i = 0; i < Board.BW + 1; i++) {
			lines.addChild(new GLSimpleLine(Puzzle.HS_X + SW * i, Puzzle.HS_Y, Puzzle.HS_X + SW * i, Puzzle.HS_Y + Puzzle.HS_HEIGHT, 1, color));
		}
		for (int i = 0; i < Board.BH + 1; i++) {
			lines.addChild(new GLSimpleLine(Puzzle.HS_X, Puzzle.HS_Y + SH * i, Puzzle.HS_X + Puzzle.HS_WIDTH, Puzzle.HS_Y + SH * i, 1, color));
		}
	}

	@Override
	public void onClick(Entity entity) {
		if (entity == buttonHome) {
			SoundPlayer.playClick();
			onBack();
		} else if (entity == buttonHelp) {
			SoundPlayer.playClick();
			// Pauses the clock, checks the play/pause box and toggles the pieces panel before help
			// opens; the help dialog's cancel reverses all three.
			animeTime.pause();
			playPause.setChecked(true);
			puzzles.toggle(true);
			showDialogScene(helpDialog);
		} else if (entity == buttonNew) {
			SoundPlayer.playClick();
			tryNewGame();
		} else if (entity == buttonClue) {
			// In timed mode a clue needs one whole credit; in relax mode CLUE is never refused.
			if (Dynamics.info.isRelaxMode || Dynamics.info.clueProgress >= 1) {
				SoundPlayer.playClick();
				clueCount++;
				// Takes the next row in shuffled order and advances, wrapping to 0 after the last
				// row.
				int ind = indexes.get(index);
				index++;
				if (index > indexes.size() - 1) {
					index = 0;
				}
				// Shows the one-based row number and the clue with periods turned into spaces; row
				// 2 becomes "3. " followed by its clue.
				final String question = (ind + 1) + ". " + words.get(ind)[0].replace('.', ' ').trim();
				// Targets the centre of row ind, and the transition is given the offset from the
				// lamp's current y. With HS_Y 100 and SH 50, row 2 gives 100 + 100 + 25 = 225.
				float newy = Puzzle.HS_Y + ind * SH + SH / 2;
				addAnime(new AnimeTransitionY(lamp, newy - lamp.getY(), 100));
				lamp.show();
				updateText(question);
				
				if (!Dynamics.info.isRelaxMode) {
					// Spends one credit and refreshes dials and buttons at once.
					Dynamics.info.clueProgress -= 1;
					updateTimers();
				}
			}
		} else if (entity == buttonHint) {
			// Uses the same credit rule as CLUE.
			if (Dynamics.info.isRelaxMode || Dynamics.info.hintProgress >= 1) {
				SoundPlayer.playClick();
				hintCount++;
				
				if (!Dynamics.info.isRelaxMode) {
					Dynamics.info.hintProgress -= 1;
					updateTimers();
				}
				// Runs after updateTimers, so a win by this hint leaves HINT and CLUE off.
				puzzles.hint();
			}
		}
	}

	/**
	 * Marks the game as timed out and stops the clock. CONTINUE leaves the board playable with the
	 * clock stopped, so a later win scores zero; NEW starts a new game.
	 */
	private void timesUp() {
		timesUp = true;
		if (animeTime != null) {
			animeTime.stop();
		}
		SoundPlayer.playLose();
		
		confirmDialog.setMessage("Time's up");
		confirmDialog.setTextSize(55);
		confirmDialog.setYPosition(512);
		confirmDialog.setButtonText("CONTINUE", "NEW");
		confirmDialog.setListener(new DialogListener() {
			
			@Override
			public void onOkClicked() {
			}
			
			@Override
			public void onCancelClicked() {
				newGame();
			}
		});
		
		showDialogScene(confirmDialog);
	}
	
	/**
	 * Pauses the game the same way HELP does, then asks for confirmation; OK starts a new game and
	 * CANCEL resumes.
	 */
	private void tryNewGame() {
		animeTime.pause();
		playPause.setChecked(true);
		puzzles.toggle(true);
		confirmDialog.setMessage("Start New Game?");
		confirmDialog.setTextSize(55);
		confirmDialog.setYPosition(512);
		confirmDialog.setButtonText("OK", "CANCEL");
		confirmDialog.setListener(new DialogListener() {
			
			@Override
			public void onOkClicked() {
				newGame();
			}
			
			@Override
			public void onCancelClicked() {
				animeTime.resume();
				playPause.setChecked(false);
				puzzles.toggle(false);
			}
		});
		
		showDialogScene(confirmDialog);
	}
	
	/**
	 * Clears the current pieces while rendering is locked, then builds a new game; the grid lines
	 * are kept.
	 */
	private void newGame() {
		context.setRenderLocked(true);
		puzzles.clear();
		context.setRenderLocked(false);
		createGame();
	}

	/**
	 * Runs a 200 ms alpha animation from 1 to 0 on the question and sets the new text when the
	 * animation repeats; when it finishes, stars sparkle over the text.
	 */
	private void updateText(final String text) {
		AnimeAlpha anime = new AnimeAlpha(textQuestion, 1, 0, 200);
		anime.setRepeatCount(2);
		anime.setRepeatMode(2003);
		anime.setRepeatListener(new RepeatListener() {
			
			@Override
			public void onAnimeRepeat() {
				textQuestion.setText(text);
			}
		});
		anime.setAnimeListener(new AnimeListener() {
			
			@Override
			public void onAnimeStart() {
			}
			
			@Override
			public void onAnimeFinish() {
				// Uses one star per 10 units of text width, capped at MAX_STARS; a width of 320
				// gives 32 stars.
				int max = (int) (textQuestion.getWidth() / 10.0f);
				if (max > MAX_STARS) {
					max = MAX_STARS; 
				}
				for (int i = 0; i < max; i++) {
					float x = (float) (Math.random() * textQuestion.getWidth());
					float y = (float) (Math.random() * textQuestion.getHeight());
					// The cast relies on the first MAX_STARS children of the question text being
					// the stars added in the constructor.
					Sprite item = (Sprite) textQuestion.getChild(i);
					item.setXY(x, y);
					item.setVisible(false);
					// Each star waits a random delay of up to 500 ms, is shown when its 300 ms
					// fade starts and hidden when it ends.
					final AnimeAlpha animeStar = new AnimeAlpha(item, 1, 0, 300);
					animeStar.setDelay((long) (Math.random() * 500));
					animeStar.setAnimeListener(new AnimeListener() {
						
						@Override
						public void onAnimeStart() {
							animeStar.sprite.show();
						}
						
						@Override
						public void onAnimeFinish() {
							animeStar.sprite.hide();
						}
					});
					addAnime(animeStar);
				}
			}
		});
		addAnime(anime);
	}
	
	@Override
	public boolean onBack() {
		context.setRenderLocked(true);
		puzzles.clear();
		context.setRenderLocked(false);
		lines.removeChilds();
		if (animeTime != null) {
			animeTime.stop();
		}
		showPlayerNameDialog();
		return true;
	}
	
	private void showPlayerNameDialog() {
		// Only the default name "Player" (any case, ignoring surrounding spaces) opens the
		// nickname dialog; its OK posts the score before leaving, and its cancel leaves without
		// posting.
		if (Dynamics.info.playerName.trim().equalsIgnoreCase("Player")) {
			NicknameDialog nicknameDialog = ((GameActivity) context).nicknameDialog;
			nicknameDialog.setListener(new DialogListener() {

				@Override
				public void onOkClicked() {
					postScore();
					back();
				}

				@Override
				public void onCancelClicked() {
					back();
				}
			});
			showDialogScene(nicknameDialog);
		} else {
			postScore();
			back();
		}
	}

	protected void postScore() {
		// Sends only when the total differs from the last confirmed send; lastSentScore changes
		// only on an OK result, so a failed send is tried again next time.
		if (Dynamics.info.lastSentScore != Dynamics.info.totalScore) {
			AFServerLib.getInstance().sendScore(Dynamics.info.playerName, Dynamics.info.totalScore);
			AFServerLib.getInstance().setScoreResultListener(new AFServerLib.ReceiveScoreResultListener() {
				
				@Override
				public void onScoreSent(AFServerLib.ResultCode resultCode) {
					if (resultCode == AFServerLib.ResultCode.OK) {
						Dynamics.info.lastSentScore = Dynamics.info.totalScore;
					}
				}
			});
		}
	}
	
	private void back() {
		// Saves the shared info before finishing the scene.
		Dynamics.info.save(context);
		finish();
	}
	
	@Override
	public void onResume() {
		// Sound follows the scene lifecycle: resumed here and paused in onPause.
		SoundEngine.getInstance().play();
		super.onResume();
	}
	
	@Override
	public void onPause() {
		SoundEngine.getInstance().pause();
		super.onPause();
	}

	@Override
	public void onCheckedChanged(Entity entity, boolean isChecked) {
		SoundPlayer.playClick();
		if (isChecked) {
			animeTime.pause(); 
		} else {
			animeTime.resume();
		}
		puzzles.toggle(isChecked);
		if (isChecked) {
			confirmDialog.setMessage("Game Paused");
			confirmDialog.setTextSize(55);
			confirmDialog.setYPosition(512);
			confirmDialog.setButtonText("HOME", "RESUME");
			confirmDialog.setListener(new DialogListener() {
				
				@Override
				public void onOkClicked() {
					onBack();
				}
				
				@Override
				public void onCancelClicked() {
					playPause.setChecked(false);
					// Calls this handler directly with false to resume the clock and pieces.
					onCheckedChanged(playPause, false);
				}
			});
			
			showDialogScene(confirmDialog);
			
		}
	}

	public void onGameEnd() {
		// The win dialog appears after 600 ms. The clock stops and controls are disabled at once so
		// nothing can be moved, paused or re-enabled in between.
		if (animeTime != null) {
			animeTime.stop();
		}
		addTask(new Task(600) {
			
			@Override
			public void run() {
				showWinDialog();
			}
		});
		setEnabled(false, puzzles, buttonClue, buttonHint, buttonNew, buttonHelp, buttonHome, playPause);
	}
	
	/**
	 * Applies one enabled state to each given entity.
	 */
	public void setEnabled(boolean enabled, Entity... items) {
		for (Entity entity : items) {
			entity.setEnabled(enabled);
		}
	}
}
