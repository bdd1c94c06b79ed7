/*
 * Callbacks a dialog's owner supplies to react to the dialog's two buttons.
 */
package com.galtalix.wordjigsaw.interfaces;

public interface DialogListener {
	
	public void onOkClicked();
	public void onCancelClicked();

}
