// Stand-in for the maker's engine (com.galtalix.afgl): the root of a scene's entity tree, the size of the game space.
package com.galtalix.afgl.entity;

import com.galtalix.afgl.engine.Align;
import com.galtalix.afgl.engine.Engine;

public class Scene extends Entity {
	public Scene() {
		super(0, 0, Engine.gameWidth, Engine.gameHeight);
		setAlign(Align.LEFT_TOP);
	}
}
