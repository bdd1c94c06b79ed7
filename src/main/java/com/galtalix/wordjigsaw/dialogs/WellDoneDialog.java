/*
 * End-of-game dialog that shows the game score, the time bonus and their total, with two buttons
 * whose labels callers can change and whose clicks are passed on to a DialogListener. Callers set
 * the listener, the target y through setYPosition and the numbers through setData or setMessage
 * before the scene starts, because onStart reads yPosition to build its drop-in animation. A fixed
 * pool of star sprites is created once and replayed as a burst of fading stars each time the drop
 * finishes.
 */
package com.galtalix.wordjigsaw.dialogs;

import android.content.Intent;

import com.galtalix.afgl.BaseGameActivity;
import com.galtalix.afgl.anime.AnimeAlpha;
import com.galtalix.afgl.anime.AnimeListener;
import com.galtalix.afgl.anime.AnimeTransitionY;
import com.galtalix.afgl.engine.Engine;
import com.galtalix.afgl.engine.Font;
import com.galtalix.afgl.entity.ButtonTextSprite;
import com.galtalix.afgl.entity.Entity;
import com.galtalix.afgl.entity.MultilineTextSprite;
import com.galtalix.afgl.entity.Panel;
import com.galtalix.afgl.entity.Sprite;
import com.galtalix.afgl.entity.TextSprite;
import com.galtalix.afgl.entity.primitives.GLRect;
import com.galtalix.afgl.interfaces.EntityClickListener;
import com.galtalix.afgl.textures.Texture;
import com.galtalix.afgl.views.SceneView;
import com.galtalix.wordjigsaw.Dynamics;
import com.galtalix.wordjigsaw.SoundPlayer;
import com.galtalix.wordjigsaw.interfaces.DialogListener;

public class WellDoneDialog extends SceneView implements EntityClickListener {
	/**
	 * The constructor creates this many star sprites and onAnimeFinish reads the stars panel's
	 * children 0 to MAX_STARS - 1, so both rely on that panel holding nothing else.
	 */
	private static final int MAX_STARS = 50;
	private Sprite window;
	private TextSprite textWellDone;
	private MultilineTextSprite textMessage;
	private TextSprite textTotalScore;
	private ButtonTextSprite buttonOk;
	private ButtonTextSprite buttonCancel;
	private DialogListener listener;
	private Panel stars;
	private float yPosition;

	public WellDoneDialog(BaseGameActivity context) {
		super(context);
		GLRect bgRect = new GLRect(300, 512, Engine.gameWidth,
				Engine.gameHeight, 0x55000000);
		addChild(bgRect);

		window = new Sprite(300, 512, tx("window.png"));
		int color = 0xfff4d070;
		Font font = Dynamics.fontBold;
		textWellDone = new TextSprite(font, "WELL DONE!", 45, color,
				window.getWidth() / 2, 47);

		textMessage = new MultilineTextSprite(font, "", 30, 450, color,
				window.getWidth() / 2, window.getHeight() / 2 - 40);
		textMessage.setLineHeight(textMessage.getTextSize() * 1.1f);
		textMessage.setTextAlign(MultilineTextSprite.TextAlign.CENTER);
		textMessage.setShadow(1, 0, 0, color);
		textTotalScore = new TextSprite(font, "",
				45, color, window.getWidth() / 2, window.getHeight() - 130);

		Texture bt = tx("button.png"), btp = tx("button_pressed.png");
		buttonOk = new ButtonTextSprite(window.getWidth() / 2 - 105, 256, bt,
				btp, font, "Ok", 40, 0xff931a02);
		buttonCancel = new ButtonTextSprite(window.getWidth() / 2 + 105, 256,
				bt, btp, font, "Cancel", 40, 0xff931a02);

		buttonOk.setTextShadow(3, 0, 0, 0x22000000);
		buttonOk.setTextYOffset(-7);
		buttonCancel.setTextShadow(3, 0, 0, 0x22000000);
		buttonCancel.setTextYOffset(-7);
		buttonOk.setScaleX(0.8f);
		buttonCancel.setScaleX(0.8f);

		stars = new Panel(0, 0);
		for (int i = 0; i < MAX_STARS; i++) {
			Sprite s = new Sprite(0, 0, tx("star.png"));
			// Rotation is picked once per sprite at construction, so each star keeps its angle on
			// every replay.
			s.setRotation((float) (Math.random() * 90));
			s.setVisible(false);
			stars.addChild(s);
		}

		addChild(window);
		window.addChilds(textWellDone, textMessage, textTotalScore, buttonOk,
				buttonCancel, stars);

		addTouchAreas(buttonOk, buttonCancel);
		setOnClickListeners(this, buttonOk, buttonCancel);

	}

	public Texture tx(String string) {
		return ltxn("gfx/" + string);
	}

	public void setListener(DialogListener listener) {
		this.listener = listener;
	}

	public void setYPosition(float y) {
		this.yPosition = y;
	}

	public void setData(int score, int bonus) {
		textMessage.setText("GAME SCORE: " + score + "\n TIME BONUS: " + bonus);
		// The total is computed here: score 120 with bonus 30 shows "TOTAL SCORE: 150".
		textTotalScore.setText("TOTAL SCORE: " + (score + bonus));
	}

	@Override
	public void onStart(Intent data) {
		// Drop the window in past its target, then bounce back and flash stars over it
		window.setY(-window.getHeight());
		// The first animation is given 1.2 × yPosition minus the window's starting y of minus its
		// height, which ends 20% past the target; with yPosition 500 it ends at 600, and the
		// follow-up's -0.2 × yPosition brings it back to 500.
		AnimeTransitionY anime = new AnimeTransitionY(window, yPosition
				+ yPosition * 0.2f - window.getY(), (int) (yPosition * 0.8f));
		anime.setAnimeListener(new AnimeListener() {

			@Override
			public void onAnimeStart() {
			}

			@Override
			public void onAnimeFinish() {
				addAnime(new AnimeTransitionY(window, -yPosition * 0.2f,
						(int) (yPosition * 0.2f * 0.9f)));
				for (int i = 0; i < MAX_STARS; i++) {
					// Stars are placed at least 30 units inside each edge of the window.
					float x = 30 + (float) (Math.random() * (window.getWidth() - 60));
					float y = 30 + (float) (Math.random() * (window.getHeight() - 60));
					Sprite item = (Sprite) stars.getChild(i);
					item.setXY(x, y);
					item.setVisible(false);
					final AnimeAlpha animeStar = new AnimeAlpha(item, 1.0f,
							0.0f, 300);
					// Each star waits a random 0 to 500 before its 300-long fade from full to no
					// opacity and is visible only while that fade runs, so the stars appear at
					// staggered times rather than all at once.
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
		super.onStart(data);
	}

	@Override
	public void onClick(Entity entity) {
		SoundPlayer.playClick();
		// The dialog is dismissed before the listener is notified; with no listener set, a click
		// only closes it.
		dismissDialogScene();
		if (entity == buttonOk && listener != null)
			listener.onOkClicked();
		if (entity == buttonCancel && listener != null)
			listener.onCancelClicked();
	}

	public void setMessage(String string) {
		// Replaces the score lines written by setData but leaves the total line as it was.
		textMessage.setText(string);
	}

	@Override
	public boolean onBack() {
		// Back counts as Cancel, but here the listener is notified before the dialog is dismissed,
		// the reverse of the order in onClick.
		if (listener != null)
			listener.onCancelClicked();
		dismissDialogScene();
		return true;
	}

	public void setButtonText(String ok, String cancel) {
		buttonOk.setText(ok);
		buttonCancel.setText(cancel);
	}

}
