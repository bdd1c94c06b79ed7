/*
 * Nickname prompt with an edit field prefilled with the stored name and Ok and Cancel buttons over
 * a dark backdrop. Ok and the back key both go through onBack, which refuses an empty name or the
 * default "Player" with a toast and otherwise stores the name in Dynamics.info. Cancel closes
 * without storing. keyboardTouchHiding is set while the dialog is shown and cleared on each exit.
 */
package com.galtalix.wordjigsaw.dialogs;

import android.content.Intent;
import android.text.InputFilter;
import android.widget.Toast;

import com.galtalix.afgl.BaseGameActivity;
import com.galtalix.afgl.engine.Engine;
import com.galtalix.afgl.entity.ButtonTextSprite;
import com.galtalix.afgl.entity.EditSprite;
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

public class NicknameDialog extends SceneView implements EntityClickListener
{	
	private ButtonTextSprite buttonOk;
	private ButtonTextSprite buttonCancel;
	private GLRect bgRect = new GLRect(300f, 512f, Engine.gameWidth, Engine.gameHeight, 0xaa000000);
	private DialogListener listener;

	protected Toast toast;
	private EditSprite edit;
	private MultilineTextSprite textSprite;
	
	public NicknameDialog(final BaseGameActivity context)
	{
		super(context);
		
		Sprite window = new Sprite(300f, 450f, tx("window.png"));		
		
		addChilds(bgRect, window);		
		addTouchAreas(bgRect, window);
		// Tapping the backdrop reaches onClick but matches neither button, so it only plays the
		// click sound; the window is a touch area with no click listener here.
		setOnClickListeners(this, bgRect);

		String message = "Please enter your nickname";
		textSprite = new MultilineTextSprite(Dynamics.fontDeco, message, 40, 480,0xfff4d070,window.getWidth()/2, window.getHeight()/2-90);
		textSprite.setTextAlign(MultilineTextSprite.TextAlign.CENTER);		
		textSprite.setShadow(2, 0, 0, 0xfff4d070);
		window.addChild(textSprite);
		
		edit = new EditSprite(context, tx("edit.png"), tx("cursor.png"), window.getWidth()/2, window.getHeight()/2-5);		
		edit.setTextSize(30);
        edit.setFont(Dynamics.fontMono);
        edit.setTextColor(0xff931a02);
        edit.setCursorOffset(-13);
		
		window.addChild(edit);
		
		Texture bt = tx("button.png");
		Texture btp = tx("button_pressed.png");
		// Unlike ConfirmDialog, Ok is on the right and Cancel on the left.
		buttonOk = new ButtonTextSprite(window.getWidth()/2+105, 240, bt, btp, Dynamics.fontDeco, "Ok", 40, 0xff931a02);		
		buttonCancel = new ButtonTextSprite(window.getWidth()/2-105, 240, bt, btp, Dynamics.fontDeco, "Cancel", 40, 0xff931a02);
		buttonOk.setTextShadow(3, 0, 0, 0x22000000);
		buttonOk.setTextYOffset(-7);
		buttonCancel.setTextShadow(3, 0, 0, 0x22000000);
		buttonCancel.setTextYOffset(-7);	
		buttonOk.setScaleX(0.8f);
		buttonCancel.setScaleX(0.8f);
		
		window.addChilds(buttonOk, buttonCancel);
		addTouchAreas(buttonOk, buttonCancel, edit);
		setOnClickListeners(this, buttonOk, buttonCancel);
		
		
		// Toast.makeText needs a thread with a Looper, so the toast is built on the UI thread and
		// later reused by onBack.
		context.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				toast = Toast.makeText(context, "Please enter another name", Toast.LENGTH_SHORT);
			}
		});
	}

	@Override
	public void onEditTextChanged(String text, int cursorPosition)
	{
		// Edit events reach the edit sprite before the scene's own handling.
		edit.onEditTextChanged(text, cursorPosition);
		super.onEditTextChanged(text, cursorPosition);
	}
	
	public Texture tx(String name)
	{	
		return ltxn("gfx/"+name);
	}
	
	@Override
	public void onStart(Intent intent)
	{
		context.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// This runs on the UI thread because it touches the activity's Android input view,
				// and it caps what the user can type at 10 characters.
				context.edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
			}
		});
		context.keyboardTouchHiding = true;
	    edit.setText(Dynamics.info.playerName.trim());
		super.onStart(intent);
	}
	
	public void setListener(DialogListener listener) 
	{
		this.listener = listener;
	}

	@Override
	public boolean onBack() 
	{
		String name = edit.getText().trim();
	    // The check is case-insensitive, so "player" is refused as well; trimming first makes an
	    // all-space name count as empty.
	    if (name.equalsIgnoreCase("Player") || name.equals(""))
	    {
			// Calling cancel before show restarts the toast if it is already visible.
			toast.cancel();
			toast.show();	   
	    }
	    else
	    {
	    	// Only this branch stores the name and calls onOkClicked. Back always returns true, so
	    	// the back key cannot leave the dialog with a refused name.
	    	Dynamics.info.playerName = name;
			dismissDialogScene();
			context.keyboardTouchHiding = false;
			if (listener != null) listener.onOkClicked();
	    }
		return true;
	}

	@Override
	public void onClick(Entity sprite)
	{
		SoundPlayer.playClick();
		if (sprite == buttonOk) onBack();
		else if (sprite == buttonCancel)
		{
			dismissDialogScene();
			context.keyboardTouchHiding = false;
			if (listener != null) listener.onCancelClicked();
		}
	}
}
