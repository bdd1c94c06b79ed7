// Stand-in for the maker's engine (com.galtalix.afgl): a check box; a tap toggles it.
package com.galtalix.afgl.entity;

import com.galtalix.afgl.engine.Font;
import com.galtalix.afgl.interfaces.CheckedChangedListener;
import com.galtalix.afgl.textures.Texture;

public class CheckBoxSprite extends ButtonTextSprite {
	private boolean checked;
	private CheckedChangedListener checkedListener;

	public CheckBoxSprite(float x, float y, Texture unchecked, Texture checked) {
		this(x, y, unchecked, checked, null, null, 0, 0);
	}

	public CheckBoxSprite(float x, float y, Texture unchecked, Texture checked, Font font, String text, int size, int color) {
		super(x, y, unchecked, checked, font, text, size, color);
	}

	/** Shows the matching texture; no listener is told. */
	public void setChecked(boolean checked) {
		this.checked = checked;
		updateTexture(checked ? down : up);
	}

	public boolean isChecked() {
		return checked;
	}

	public void setOnCheckedChangedListener(CheckedChangedListener listener) {
		checkedListener = listener;
	}

	@Override
	public void onTouchDown(float x, float y) {
	}

	@Override
	public void onTouchUp(float x, float y) {
	}

	@Override
	public void performClick() {
		setChecked(!checked);
		if (checkedListener != null) {
			checkedListener.onCheckedChanged(this, checked);
		}
		super.performClick();
	}
}
