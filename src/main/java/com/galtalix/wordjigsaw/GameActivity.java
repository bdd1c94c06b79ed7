/*
 * Main activity. It creates the engine at the fixed game size and shows the logo scene at once. A
 * background task then builds the menu, game and statistics scenes and the nickname dialog. When
 * the task finishes, the activity switches to the menu scene; a loading exception is only logged.
 */
package com.galtalix.wordjigsaw;

import android.os.Bundle;
import android.util.Log;

import com.galtalix.afgl.BaseActivity;
import com.galtalix.afgl.BaseMenuActivity;
import com.galtalix.afgl.engine.Engine;
import com.galtalix.afgl.entity.Scene;
import com.galtalix.afgl.logo.LogoScene;
import com.galtalix.afgl.views.SceneManager;
import com.galtalix.lib.AFAds;
import com.galtalix.wordjigsaw.dialogs.NicknameDialog;
import com.galtalix.wordjigsaw.dialogs.StatisticsDialog;
import com.galtalix.wordjigsaw.scenes.GameScene;
import com.galtalix.wordjigsaw.scenes.MenuScene;

import java.util.concurrent.Callable;

public class GameActivity extends BaseMenuActivity {

    public NicknameDialog nicknameDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AFAds.Init(GameActivity.this, "YOUR_AFADS_APP_ID", false);

    }

    @Override
    public Engine onLoadEngine() {
        feedbackButtonVisible = false;
        keyboardTouchHiding = false;

        return new Engine(Const.GAME_WIDTH, Const.GAME_HEIGHT);
    }

    @Override
    public Scene onLoadScene() {

        loadScene(new LogoScene(this));
        SceneManager.getInstance().startSceneNoHistory(LogoScene.class);

        doAsync(new Callable<Boolean>() {

            @Override
            public Boolean call() throws Exception {

                // Start time is taken before loading, so the logo delay below includes the time
                // spent loading.
                long timestart = System.currentTimeMillis();

                loadScene(new MenuScene(GameActivity.this));
                loadScene(new GameScene(GameActivity.this));
                loadScene(new StatisticsDialog(GameActivity.this));

                // Kept in a public field so that other code can reach the dialog once loading is
                // done.
                nicknameDialog = new NicknameDialog(GameActivity.this);

                SceneManager.getInstance().setMenu(GameActivity.this, MenuScene.class);

                // keep the logo on screen for at least 4 seconds
                long delay = 4000 - (System.currentTimeMillis() - timestart);

                // For example, if loading took 1500 ms, delay is 2500 ms; if it took over 4000 ms,
                // delay is negative and there is no sleep.
                if (delay > 0) {
                    Thread.sleep(delay);
                }
                return true;
            }
        }, new BaseActivity.Callback<Boolean>() {
            @Override
            public void onCallback(Boolean pCallbackValue) {
                // Runs after the background call returns true, replacing the logo with the menu.
                SceneManager.getInstance().startScene(MenuScene.class, null);
            }
        }, new BaseActivity.Callback<Exception>() {
            @Override
            public void onCallback(Exception pCallbackValue) {
                Log.e("tag", "Exception", pCallbackValue);
            }
        }, true);

        // No scene is returned here; the logo scene was already started directly through
        // SceneManager above.
        return null;
    }

    @Override
    public void onLoadResources() {

    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
