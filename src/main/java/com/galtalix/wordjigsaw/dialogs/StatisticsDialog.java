/*
 * Statistics dialog with a dimmed background, a scaled window and a panel holding two multiline
 * columns, labels on the left and values on the right, plus Leaderboard and Close buttons. The
 * labels are fixed at construction, while onStart rebuilds the value column from Dynamics.info
 * each time the dialog starts. Close and the back key dismiss the dialog. Leaderboard opens the
 * online leaderboard, first passing through the shared nickname dialog when the player still has
 * the default name.
 */
package com.galtalix.wordjigsaw.dialogs;

import android.content.Intent;

import com.galtalix.afgl.BaseGameActivity;
import com.galtalix.afgl.engine.Align;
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
import com.galtalix.libserver.AFServerLib;
import com.galtalix.libserver.leadersboard.AFLeadersboardDialog;
import com.galtalix.wordjigsaw.Dynamics;
import com.galtalix.wordjigsaw.GameActivity;
import com.galtalix.wordjigsaw.SoundPlayer;
import com.galtalix.wordjigsaw.interfaces.DialogListener;

import java.util.Locale;

public class StatisticsDialog extends SceneView implements EntityClickListener {

	private Sprite window;
	private Panel panel;
	private MultilineTextSprite textTitles;
	private MultilineTextSprite textResults;
	private ButtonTextSprite buttonLeaderboard;
	private ButtonTextSprite buttonCancel;

	public StatisticsDialog(BaseGameActivity context) {
		super(context);

		GLRect bgRect = new GLRect(300, 512, Engine.gameWidth, Engine.gameHeight, 0x55000000);
		addChild(bgRect);

		window = new Sprite(300, 512, tx("help_window.png"));
		window.setScaleY(0.76f);
		panel = new Panel(300, 512, 512, window.getHeight());

		int color = 0xfff4d070;
		Font font = Dynamics.fontBold;
		String res = new String();
		// Each label ends with "\n ", the same separator onStart uses for the values, so both
		// columns have the same line count and their rows line up.
		res += "Games Played:\n ";
		res += "Games Solved:\n ";
		res += "Total Score:\n ";
		res += "Complited pieces count:\n ";
		res += "Total game time:\n ";

		textTitles = new MultilineTextSprite(font, res, 34, 450, color, 45,
				panel.getHeight() / 2);
		textTitles.setLineHeight(textTitles.getTextSize() * 1.4f);
		textTitles.setTextAlign(MultilineTextSprite.TextAlign.LEFT);
		textTitles.setAlign(Align.LEFT);
		textTitles.setShadow(1, 0, 0, color);
		
		textResults = new MultilineTextSprite(font, "", 34, 450, color, panel.getWidth() - 43,
				panel.getHeight() / 2);
		// This uses the title column's text size, so both columns keep identical row spacing.
		textResults.setLineHeight(textTitles.getTextSize() * 1.4f);
		textResults.setTextAlign(MultilineTextSprite.TextAlign.RIGHT);
		textResults.setAlign(Align.RIGHT);
		textResults.setShadow(1, 0, 0, color);

		Texture bt = tx("button.png"), btp = tx("button_pressed.png");

		buttonLeaderboard = new ButtonTextSprite(panel.getWidth() / 2 - 105,
				422, bt, btp, font, "Leaderboard", 36, 0xff931a02);
		buttonCancel = new ButtonTextSprite(panel.getWidth() / 2 + 105, 422, bt,
				btp, font, "CLOSE", 36, 0xff931a02);
		buttonLeaderboard.setTextShadow(3, 0, 0, 0x22000000);
		buttonLeaderboard.setTextYOffset(-7);
		buttonCancel.setTextShadow(3, 0, 0, 0x22000000);
		buttonCancel.setTextYOffset(-7);
		buttonLeaderboard.setScaleX(0.8f);
		buttonCancel.setScaleX(0.8f);

		TextSprite title = new TextSprite(font, "STATISTICS", 50, color,
				panel.getWidth() / 2, 45);

		addChilds(window, panel);
		panel.addChilds(textTitles, textResults, buttonLeaderboard,
				buttonCancel, title);

		addTouchAreas(buttonLeaderboard, buttonCancel);
		setOnClickListeners(this, buttonLeaderboard, buttonCancel);
	}

	public String getTimeString(long t) {
		if (t < 0)
			t = 0;
		String format, seconds, minutes, hours;
		// Builds the format "%02d", so each field is zero-padded to two digits; hours are not
		// wrapped, so 100 hours or more prints three digits.
		format = String.format(Locale.US, "%%0%dd", 2);
		// Input is milliseconds: 3,725,000 becomes 3725 seconds and prints 01:02:05, while
		// negative input was clamped to 0 above and prints 00:00:00.
		t = t / 1000;
		seconds = String.format(format, t % 60);
		minutes = String.format(format, (t % 3600) / 60);
		hours = String.format(format, t / 3600);
		return hours + ":" + minutes + ":" + seconds;
	}

	public Texture tx(String string) {
		return ltxn("gfx/" + string);
	}

	@Override
	public void onClick(Entity entity) {
		SoundPlayer.playClick();
		if (entity == buttonLeaderboard) {
			openScores();
		} else {
			dismissDialogScene();
		}
	}

	@Override
	public void onStart(Intent data) {
		String res = new String();
		res += Dynamics.info.gamesPlayed + "\n ";
		res += Dynamics.info.gamesSolved + "\n ";
		res += Dynamics.info.totalScore + "\n ";
		res += Dynamics.info.completedPieces + "\n ";
		res += getTimeString(Dynamics.info.time) + "\n ";
		textResults.setText(res);
		// The values are filled in before the base onStart runs.
		super.onStart(data);
	}

	@Override
	public boolean onBack() {
		dismissDialogScene();
		return true;
	}

	// A player still using the default name is asked for a nickname before the leaderboard opens
	private void openScores() {
		// The name is trimmed and compared without case, so " player " also counts as the default.
		if (Dynamics.info.playerName.trim().equalsIgnoreCase("Player")) {
			NicknameDialog nicknameDialog = ((GameActivity)context).nicknameDialog;
			nicknameDialog.setListener(new DialogListener(){

				@Override
				public void onOkClicked() {
					// The leaderboard opens only when the nickname dialog reports OK; its cancel
					// handler does nothing.
					AFLeadersboardDialog leadersboardDialog = new AFLeadersboardDialog(StatisticsDialog.this.context, AFLeadersboardDialog.LeadersBoardStyle.Green, AFServerLib.ScoreMode.LAST);
					leadersboardDialog.show();					
				}

				@Override
				public void onCancelClicked() {
				}
				
			});
			showDialogScene(nicknameDialog);			
		} else {
			AFLeadersboardDialog leadersboardDialog = new AFLeadersboardDialog(StatisticsDialog.this.context, AFLeadersboardDialog.LeadersBoardStyle.Green, AFServerLib.ScoreMode.LAST);
			leadersboardDialog.show();
		}

	}
}
