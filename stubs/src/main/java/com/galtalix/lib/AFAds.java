// Stand-in for the maker's ad service (com.galtalix.lib), not rebuilt: it logs and shows no ad.
package com.galtalix.lib;

import android.app.Activity;
import android.util.Log;

public class AFAds {
	private static final String TAG = "AFAds";

	public static void Init(Activity activity, String appId, boolean testMode) {
		Log.i(TAG, "Init " + appId);
	}

	public static void showBannerFullscreen() {
		Log.i(TAG, "showBannerFullscreen: no ad shown");
	}
}
