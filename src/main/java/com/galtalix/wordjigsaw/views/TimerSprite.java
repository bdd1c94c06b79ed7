/*
 * A round timer made of a background, 24 tick sprites rotated 15 degrees apart and a shadowed text
 * label; setProgress shows a proportional number of ticks and setText changes the label.
 */
package com.galtalix.wordjigsaw.views;

import com.galtalix.afgl.engine.Engine;
import com.galtalix.afgl.entity.Sprite;
import com.galtalix.afgl.entity.TextSprite;
import com.galtalix.afgl.textures.Texture;
import com.galtalix.wordjigsaw.Dynamics;

public class TimerSprite extends Sprite {
	private TextSprite timeText;
	public TimerSprite(Texture fix, Texture bg, Texture item, float x, float y) {
		super(x, y, fix);
		Sprite bgs = new Sprite(getWidth() / 2, getHeight() / 2, bg);
		bgs.setScaleX(Engine.spriteRatioY / Engine.spriteRatioX);
		addChild(bgs);
		
		// Children 1 to 24 are the ticks, in rotation order, which setProgress relies on.
		for (int i = 0; i < 24; i++) {
			Sprite sp = new Sprite(width / 2, height / 2, item);
			sp.setRotation(i * 360 / 24);
			addChild(sp);
		}
		
		timeText = new TextSprite(Dynamics.fontDeco, "45", 20, 0xFFFFFFFF, width / 2, height / 2 - 3);
		timeText.setShadow(2, 0, 0, 0xFF000000);
		addChild(timeText);
	}
	
	public void setProgress(int progress) {	//0..100
		for (int i = 0; i < 24; i++) {
			// The ticks follow the background (child 0). Integer division: progress 50 shows ticks
			// 0 to 11, and progress below 5 hides them all.
			childs.get(i + 1).setVisible(i < (progress * 24) / 100);
		}
	}
	
	public void setText(int sec) {
		timeText.setText(sec);
	}
	
	public void setText(String sec) {
		timeText.setText(sec);
	}
}
