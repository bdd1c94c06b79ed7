// Stand-in for the maker's engine (com.galtalix.afgl): a text field fed by the activity's hidden EditText.
package com.galtalix.afgl.entity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.galtalix.afgl.BaseGameActivity;
import com.galtalix.afgl.engine.Align;
import com.galtalix.afgl.engine.Font;
import com.galtalix.afgl.textures.Texture;

public class EditSprite extends Sprite {
	private static final float PADDING = 10;
	private final BaseGameActivity activity;
	private final TextSprite text;
	private final Sprite cursor;
	private int cursorOffset;

	public EditSprite(BaseGameActivity activity, Texture field, Texture cursor, float x, float y) {
		super(x, y, field);
		this.activity = activity;
		this.cursor = new Sprite(PADDING, height / 2, cursor);
		text = new TextSprite(null, "", 20, 0xFF000000, PADDING, height / 2);
		text.setAlign(Align.LEFT);
		addChilds(text, this.cursor);
	}

	public void setText(String value) {
		text.setText(value);
		cursor.setX(PADDING + text.getWidth() + cursorOffset);
	}

	public String getText() {
		return text.getText();
	}

	public void setTextSize(int size) {
		text.setTextSize(size);
	}

	public void setFont(Font font) {
		text.setFont(font);
	}

	public void setTextColor(int color) {
		text.setTextColor(color);
	}

	public void setCursorOffset(int offset) {
		cursorOffset = offset;
	}

	public void onEditTextChanged(String value, int cursorPosition) {
		setText(value);
	}

	/** A tap hands the text to the activity's EditText and shows the soft keyboard. */
	@Override
	public void performClick() {
		activity.edit.setText(getText());
		activity.edit.setSelection(activity.edit.getText().length());
		activity.edit.requestFocus();
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(activity.edit, 0);
		super.performClick();
	}
}
