// Stand-in for the maker's engine (com.galtalix.afgl): a typeface loaded from the assets.
package com.galtalix.afgl.engine;

import android.content.Context;
import android.graphics.Typeface;

public class Font {
	public final Typeface typeface;

	public Font(Context context, String assetPath) {
		typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
	}
}
