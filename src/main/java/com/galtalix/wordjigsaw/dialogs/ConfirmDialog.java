/*
 * Modal Ok/Cancel dialog: a window sprite holding a centred message and two buttons, drawn over a
 * translucent full-screen backdrop. onStart drops the window in from above with an
 * overshoot-and-settle animation that ends at yPosition. Both buttons and the back key dismiss the
 * scene and report the choice to an optional DialogListener.
 */
package com.galtalix.wordjigsaw.dialogs;

import android.content.Intent;

import com.galtalix.afgl.BaseGameActivity;
import com.galtalix.afgl.anime.AnimeListener;
import com.galtalix.afgl.anime.AnimeTransitionY;
import com.galtalix.afgl.engine.Engine;
import com.galtalix.afgl.engine.Font;
import com.galtalix.afgl.entity.ButtonTextSprite;
import com.galtalix.afgl.entity.Entity;
import com.galtalix.afgl.entity.MultilineTextSprite;
import com.galtalix.afgl.entity.Sprite;
import com.galtalix.afgl.entity.primitives.GLRect;
import com.galtalix.afgl.interfaces.EntityClickListener;
import com.galtalix.afgl.textures.Texture;
import com.galtalix.afgl.views.SceneView;
import com.galtalix.wordjigsaw.Dynamics;
import com.galtalix.wordjigsaw.SoundPlayer;
import com.galtalix.wordjigsaw.interfaces.DialogListener;

public class ConfirmDialog extends SceneView implements EntityClickListener
{
	private Sprite window;
	private MultilineTextSprite textMessage;
	private ButtonTextSprite buttonOk;
	private ButtonTextSprite buttonCancel;
	private DialogListener listener;
	/**
	 * Position where the window comes to rest after the entry animation.
	 */
	private float yPosition = 512f;
	
	public ConfirmDialog(BaseGameActivity context)
	{
		super(context);
		
		GLRect bgRect = new GLRect(300f, 512f, Engine.gameWidth, Engine.gameHeight, 0x55000000);
		addChild(bgRect);
		
		window = new Sprite(300f, 512f, tx("window.png"));	
		
		int color = 0xfff4d070;
		Font font = Dynamics.fontBold;
		textMessage = new MultilineTextSprite(font, "", 55, 450, color, window.getWidth()/2, window.getHeight()/2-46);
		textMessage.setLineHeight(textMessage.getTextSize()*1.1f);
		textMessage.setTextAlign(MultilineTextSprite.TextAlign.CENTER);
		textMessage.setShadow(3, 0, 0, color);
		
		Texture bt = tx("button.png");
		Texture btp = tx("button_pressed.png");
		// The buttons sit 105 units either side of the window centre, with Ok on the left.
		buttonOk = new ButtonTextSprite(window.getWidth()/2-105, 256, bt, btp, font, "Ok", 40, 0xff931a02);		
		buttonCancel = new ButtonTextSprite(window.getWidth()/2+105, 256, bt, btp, font, "Cancel", 40, 0xff931a02);
		buttonOk.setTextShadow(3, 0, 0, 0x22000000);
		buttonOk.setTextYOffset(-7);
		buttonCancel.setTextShadow(3, 0, 0, 0x22000000);
		buttonCancel.setTextYOffset(-7);	
		buttonOk.setScaleX(0.8f);
		buttonCancel.setScaleX(0.8f);
		
		addChild(window);
		
		window.addChilds(textMessage, buttonOk, buttonCancel);		
		
		addTouchAreas(buttonOk, buttonCancel);
		setOnClickListeners(this, buttonOk, buttonCancel);
	}
	
	/**
	 * Prefixes the gfx asset folder to the name before loading.
	 */
	public Texture tx(String name)
	{	
		return ltxn("gfx/"+name);
	}

	public void setListener(DialogListener listener) 
	{
		this.listener = listener;
	}
	
	public void setYPosition(float yPosition)
	{
		this.yPosition = yPosition;
	}
	
	@Override
	public void onStart(Intent intent)
	{
		window.setY(-window.getHeight());
		// getY is read after the window is moved off-screen, so the drop covers the window's
		// height plus 1.2·yPosition. With 512 the window overshoots to 614.4 with duration 409,
		// then the finish listener pulls it back 102.4 with duration 92 to land at 512.
		AnimeTransitionY anime = new AnimeTransitionY(window, (yPosition+yPosition*0.2f)-window.getY(), (int)(yPosition*0.8f));
		anime.setAnimeListener(new AnimeListener()
		{
			@Override
			public void onAnimeStart()
			{
			}
			
			@Override
			public void onAnimeFinish()
			{
				addAnime(new AnimeTransitionY(window, -yPosition*0.2f, (int)(yPosition*0.2f*0.9f)));
			}
		});
		addAnime(anime);
		super.onStart(intent);
	}

	@Override
	public void onClick(Entity sprite)
	{
		SoundPlayer.playClick();
		// The scene is dismissed before the listener is notified, so the listener runs after the
		// dialog is gone; onBack uses the reverse order.
		dismissDialogScene();
		if (sprite == buttonOk && listener != null) listener.onOkClicked();
		if (sprite == buttonCancel && listener != null) listener.onCancelClicked();
	}

	public void setMessage(String message) 
	{
		textMessage.setText(message);
	}

	@Override
	public boolean onBack() 
	{
		// Back counts as Cancel and returns true, so the key is consumed.
		if (listener != null) listener.onCancelClicked();
		dismissDialogScene();
		return true;
	}

	public void setButtonText(String okText, String cancelText) 
	{
		buttonOk.setText(okText);
		buttonCancel.setText(cancelText);
	}

	public void setTextSize(int size)
	{
		textMessage.setTextSize(size);
		// Keeps the line height at 1.1 times the size, the same ratio the constructor uses.
		textMessage.setLineHeight(size*1.1f);
	}
}
