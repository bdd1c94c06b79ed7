// Stand-in for the maker's engine (com.galtalix.afgl): the maker's logo screen, not rebuilt: an empty scene.
package com.galtalix.afgl.logo;

import com.galtalix.afgl.BaseGameActivity;
import com.galtalix.afgl.views.SceneView;

public class LogoScene extends SceneView {
	public LogoScene(BaseGameActivity context) {
		super(context);
	}
}
