/*
 * Process-wide static state: three fonts loaded from assets and the GameInfo settings object.
 * initialize loads the fonts, then the settings, and App reads the settings right after that call.
 */
package com.galtalix.wordjigsaw;

import android.content.Context;

import com.galtalix.afgl.engine.Font;
import com.galtalix.wordjigsaw.core.GameInfo;

import java.io.FileInputStream;
import java.io.ObjectInputStream;

public class Dynamics {

	public static Font fontBold;
	public static Font fontDeco;
	public static Font fontMono;

	public static GameInfo info;
	
	public static void initialize(Context context) {

		fontBold = new Font(context, "fonts/MCN85__C.TTF");
		fontMono = new Font(context, "fonts/mono.ttf");
		fontDeco = new Font(context, "fonts/MCN65__C.TTF");
		
		loadGameInfo(context);
    }

	public static void loadGameInfo(Context context) {
		// Try-with-resources closes both streams whether or not reading succeeds.
		try (FileInputStream fin = new FileInputStream(context.getCacheDir() + Const.FILE_GAME_INFO);
				ObjectInputStream oin = new ObjectInputStream(fin)) {
			info = (GameInfo) oin.readObject();
		} catch (Exception e) {
			// Any failure, such as a missing file, a read error or a cast failure, falls back to a
			// new default GameInfo.
			info = new GameInfo();
		}
    }
	
}
