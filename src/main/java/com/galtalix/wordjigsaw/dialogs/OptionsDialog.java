/*
 * Options panel shown over the menu scene, with SFX, Music and Relax Mode checkboxes, a user-name
 * button and a difficulty slider, all wired to the owning scene's touch and click handling.
 * onStart copies the saved settings from Dynamics.info into the controls, so the controls show
 * current values only after it runs. Checkbox clicks flip the stored setting and the control
 * together, while the slider writes its value back only when the finger lifts.
 */
package com.galtalix.wordjigsaw.dialogs;

import com.galtalix.afgl.audio.SoundEngine;
import com.galtalix.afgl.engine.Align;
import com.galtalix.afgl.entity.ButtonTextSprite;
import com.galtalix.afgl.entity.CheckBoxSprite;
import com.galtalix.afgl.entity.Entity;
import com.galtalix.afgl.entity.Panel;
import com.galtalix.afgl.entity.Sprite;
import com.galtalix.afgl.entity.TextSprite;
import com.galtalix.afgl.interfaces.EntityClickListener;
import com.galtalix.afgl.textures.Texture;
import com.galtalix.wordjigsaw.Dynamics;
import com.galtalix.wordjigsaw.GameActivity;
import com.galtalix.wordjigsaw.SoundPlayer;
import com.galtalix.wordjigsaw.interfaces.DialogListener;
import com.galtalix.wordjigsaw.scenes.MenuScene;

public class OptionsDialog extends Panel implements EntityClickListener {
	private MenuScene scene;

	private ButtonTextSprite buttonName;
	private Sprite pin;
	private CheckBoxSprite buttonSound;
	private CheckBoxSprite buttonMusic;
	private CheckBoxSprite buttonRelax;
	private Sprite line;
	private int px;
	private float max;

	private TextSprite textDifficulty;

	public OptionsDialog(MenuScene scene, float x, float y) {
		super(x, y, 400, 510);
		this.scene = scene;
		setAlign(Align.TOP);
		int cx = (int) (getWidth() / 2);
		int color = 0xff931a02;
		// sy is incremented to 150 inside the SFX call and reused unchanged for Music, so the two
		// small checkboxes share one row at cx - 67 and cx + 67, which is 133 and 267 on this
		// 400-wide panel.
		int sy = 70;
		int dy = 80;

		buttonSound = new CheckBoxSprite(cx - 67, sy += dy, tx("x_mini.png"),
				tx("v_mini.png"), Dynamics.fontDeco, "SFX", 30, color);
		buttonMusic = new CheckBoxSprite(cx + 67, sy, tx("x_mini.png"),
				tx("v_mini.png"), Dynamics.fontDeco, "Music", 30, color);
		buttonRelax = new CheckBoxSprite(cx, dy + 150, tx("x.png"),
				tx("v.png"), Dynamics.fontDeco, "Relax Mode", 40, color);
		buttonName = new ButtonTextSprite(cx, dy + 230, tx("button.png"),
				tx("button_pressed.png"), Dynamics.fontDeco, "USER NAME", 40,
				color);

		buttonSound.setTextOffset(30, -6);
		buttonMusic.setTextOffset(17, -6);
		buttonRelax.setTextOffset(21, -6);
		buttonName.setTextOffset(0, -6);

		buttonSound.setTextShadow(3, 0, 0, 0xaa000000);
		buttonMusic.setTextShadow(3, 0, 0, 0xaa000000);
		buttonRelax.setTextShadow(3, 0, 0, 0xaa000000);
		buttonName.setTextShadow(3, 0, 0, 0xaa000000);

		textDifficulty = new TextSprite(Dynamics.fontDeco,
				"DIFFICULTY: Easy", 30, 0xfff4d070, 70.0f, 370.0f);
		textDifficulty.setAlign(Align.LEFT);
		
		line = new Sprite(cx, 415, tx("line.png"));
		// px is the inset at each end of the line that the pin cannot enter, and max is the
		// remaining travel, so diff 0 sits at line left + px and diff 1 at line right - px.
		px = 20;
		max = line.getWidth() - px * 2;

		// Draggable slider knob; its position along the line maps to a difficulty in [0, 1]
		pin = new Sprite(line.getX(), line.getY(), tx("pin.png")) {
			@Override
			public void onTouchMove(float x, float y) {
				float f = x + pin.getLeft();
				if (f < line.getLeft() + px)
					f = line.getLeft() + px;
				if (f > line.getRight() - px)
					f = line.getRight() - px;
				// With a 440-wide line, max is 400, so a pin at left + 120 gives diff (120 - 20) /
				// 400 = 0.25.
				diff = (f - px - line.getLeft()) / max;
				updateTextDiff();
				pin.setX(f);
			}

			@Override
			public void onTouchUp(float x, float y) {
				// Dragging only moves the pin and updates the label; the value is stored on
				// release.
				Dynamics.info.difficulty = diff;
			}
		};
		addChilds(textDifficulty, line, pin);
		scene.addTouchArea(pin);
		addChilds(buttonSound, buttonMusic, buttonRelax, buttonName);
		scene.addTouchAreas(buttonSound, buttonMusic, buttonRelax, buttonName);
		scene.setOnClickListeners(this, buttonSound, buttonMusic, buttonRelax,
				buttonName);

	}

	private String[] difficulty = { "very easy", "easy", "medium", "hard",
			"very hard", "expert" };
	private float diff;

	protected void updateTextDiff() {
		// Splits [0, 1] into six equal bands: diff 0.5 gives index 3, "hard", and diff 1.0 gives
		// 6, which is clamped to the last entry, "expert".
		int ind = (int) (diff * difficulty.length);
		if (ind < 0)
			diff = 0;
		if (ind > difficulty.length - 1)
			ind = difficulty.length - 1;
		textDifficulty.setText("DIFFICULTY: " + difficulty[ind]);
	}

	public Texture tx(String string) {
		return scene.ltxn("gfx/" + string);
	}

	public void onStart() {
		buttonSound.setChecked(Dynamics.info.soundEnabled);
		buttonMusic.setChecked(Dynamics.info.musicEnabled);
		buttonRelax.setChecked(Dynamics.info.isRelaxMode);
		diff = Dynamics.info.difficulty;
		// Inverse of the drag formula, using the same px and max, so a saved 0.25 lands at left +
		// 20 + 0.25 × max.
		pin.setX(line.getLeft() + px + max * diff);
		updateTextDiff();
	}

	@Override
	public void onClick(Entity entity) {
		boolean b;
		SoundPlayer.playClick();
		if (entity == buttonSound) {
			b = Dynamics.info.soundEnabled;
			// The new value comes from the stored flag, not the checkbox, and is written to the
			// checkbox, Dynamics.info and SoundEngine's static flag so all three stay in step.
			buttonSound.setChecked(!b);
			Dynamics.info.soundEnabled = !b;
			SoundEngine.soundEnabled = !b;
		} else if (entity == buttonRelax) {
			b = Dynamics.info.isRelaxMode;
			buttonRelax.setChecked(!b);
			Dynamics.info.isRelaxMode = !b;
		} else if (entity == buttonMusic) {
			b = Dynamics.info.musicEnabled;
			buttonMusic.setChecked(!b);
			Dynamics.info.musicEnabled = !b;
			SoundEngine.musicEnabled = !b;
			// Music starts or pauses immediately on toggle.
			if (SoundEngine.musicEnabled)
				SoundEngine.getInstance().play();
			else
				SoundEngine.getInstance().pause();
		} else if (entity == buttonName) {
			// The single NicknameDialog held by GameActivity is shared, so setting a listener here
			// replaces any listener another caller set.
			NicknameDialog nicknameDialog = ((GameActivity) scene.context).nicknameDialog;
			nicknameDialog.setListener(new DialogListener(){

				@Override
				public void onOkClicked() {
					
				}

				@Override
				public void onCancelClicked() {
					
				}
				
			});
			scene.showDialogScene(nicknameDialog);
		}
	}
}
