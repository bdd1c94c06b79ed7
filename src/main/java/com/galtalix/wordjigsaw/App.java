/*
 * Application entry point that loads fonts and saved settings, copies the sound and music flags
 * into the sound engine and starts it. On termination it closes the server library if an instance
 * exists.
 */
package com.galtalix.wordjigsaw;

import android.app.Application;

import com.galtalix.afgl.audio.SoundEngine;
import com.galtalix.libserver.AFServerLib;

public class App extends Application {

    @Override
    public void onCreate() {
        // Must run first, because it sets Dynamics.info, which the next two lines read.
        Dynamics.initialize(this);

        SoundEngine.soundEnabled = Dynamics.info.soundEnabled;
        SoundEngine.musicEnabled = Dynamics.info.musicEnabled;
        SoundEngine.getInstance().initialize(getApplicationContext(), SoundPlayer.SFX, 1.0f, 1.0f, R.raw.bg);

        super.onCreate();
    }

    @Override
    public void onTerminate() {
        if (AFServerLib.getInstance() != null) {
            AFServerLib.getInstance().close();
        }
        super.onTerminate();
    }

}
