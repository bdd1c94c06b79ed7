// Stand-in for the maker's engine (com.galtalix.afgl): told of a click on an entity.
package com.galtalix.afgl.interfaces;

import com.galtalix.afgl.entity.Entity;

public interface EntityClickListener {
	void onClick(Entity entity);
}
