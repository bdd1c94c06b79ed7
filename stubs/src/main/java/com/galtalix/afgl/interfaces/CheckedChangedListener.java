// Stand-in for the maker's engine (com.galtalix.afgl): told when a tap toggles a check box.
package com.galtalix.afgl.interfaces;

import com.galtalix.afgl.entity.Entity;

public interface CheckedChangedListener {
	void onCheckedChanged(Entity entity, boolean isChecked);
}
