/*
 * Instruction screen showing the help string in a scaled window over a translucent backdrop. The
 * window is the only registered touch area, so a tap anywhere on it, including on the close icon,
 * reports Cancel and dismisses the scene, and the back key does the same.
 */
package com.galtalix.wordjigsaw.dialogs;

import com.galtalix.afgl.BaseGameActivity;
import com.galtalix.afgl.engine.Engine;
import com.galtalix.afgl.engine.Font;
import com.galtalix.afgl.entity.ButtonImageSprite;
import com.galtalix.afgl.entity.Entity;
import com.galtalix.afgl.entity.MultilineTextSprite;
import com.galtalix.afgl.entity.Sprite;
import com.galtalix.afgl.entity.TextSprite;
import com.galtalix.afgl.entity.primitives.GLRect;
import com.galtalix.afgl.interfaces.EntityClickListener;
import com.galtalix.afgl.textures.Texture;
import com.galtalix.afgl.views.SceneView;
import com.galtalix.wordjigsaw.Dynamics;
import com.galtalix.wordjigsaw.R;
import com.galtalix.wordjigsaw.SoundPlayer;
import com.galtalix.wordjigsaw.interfaces.DialogListener;

public class HelpDialog extends SceneView implements EntityClickListener
{
	private Sprite window;
	private MultilineTextSprite textMessage;
	private ButtonImageSprite buttonClose;
	private TextSprite title;
	private DialogListener listener;
	
	public HelpDialog(BaseGameActivity context)
	{
		super(context);
		
		GLRect bgRect = new GLRect(300f, 512f, Engine.gameWidth, Engine.gameHeight, 0x55000000);
		addChild(bgRect);
		
		window = new Sprite(300f, 512f, tx("help_window.png"));	
		
		int color = 0xfff4d070;
		Font font = Dynamics.fontMono;
		textMessage = new MultilineTextSprite(font, context.getString(R.string.help), 18, 470, color, window.getWidth()/2, window.getHeight()/2+35);
		// The constructor uses 1.2 times the size for line spacing, while setTextSize below
		// applies 1.1.
		textMessage.setLineHeight(textMessage.getTextSize()*1.2f);
		textMessage.setTextAlign(MultilineTextSprite.TextAlign.CENTER);
		textMessage.setShadow(1, 0, 0, color);
		
		buttonClose = new ButtonImageSprite(window.getWidth()-50, 50, tx("close.png"), tx("close_pressed.png"));
		title = new TextSprite(font, "INSTRUCTIONS", 30, color, window.getWidth()/2, 45);
		
		window.addChilds(textMessage, buttonClose, title);
		// buttonClose gets no click listener of its own; it works through the window's listener.
		addTouchArea(window);
		
		setOnClickListeners(this, window);
		
		window.setScale(1.1f);
		addChild(window);
	}

	public void setListener(DialogListener listener) 
	{
		this.listener = listener;
	}
	
	public Texture tx(String name)
	{	
		return ltxn("gfx/"+name);
	}
	@Override
	public void onClick(Entity sprite)
	{
		SoundPlayer.playClick();
		// The listener is called without a null check, so setListener must run before the dialog
		// can be clicked or backed out of.
		listener.onCancelClicked();
		dismissDialogScene();
	}

	@Override
	public boolean onBack() 
	{
		// Back is handled like a tap: Cancel is reported, then the scene is dismissed, and the key
		// is consumed.
		listener.onCancelClicked();
		dismissDialogScene();
		return true;
	}

	public void setTextSize(int size)
	{
		textMessage.setTextSize(size);
		textMessage.setLineHeight(size*1.1f);
	}
}
