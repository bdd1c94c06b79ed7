// Stand-in for the maker's engine (com.galtalix.afgl): the loaded scenes, the shown one with its history, and the dialogs over it.
package com.galtalix.afgl.views;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;

public class SceneManager {
	private static SceneManager instance;

	private final HashMap<Class<?>, SceneView> scenes = new HashMap<Class<?>, SceneView>();
	private final ArrayList<SceneView> history = new ArrayList<SceneView>();
	private final ArrayList<SceneView> dialogs = new ArrayList<SceneView>();
	private SceneView current;
	private boolean currentNoHistory;
	private Class<?> menu;

	public static synchronized SceneManager getInstance() {
		if (instance == null) {
			instance = new SceneManager();
		}
		return instance;
	}

	/** A new game activity starts with no scenes. */
	public static synchronized void reset() {
		instance = new SceneManager();
	}

	public synchronized void loadScene(SceneView scene) {
		scenes.put(scene.getClass(), scene);
	}

	synchronized SceneView getScene(Class<?> cls) {
		return scenes.get(cls);
	}

	public void setMenu(Activity activity, Class<? extends SceneView> cls) {
		menu = cls;
	}

	public void startScene(Class<? extends SceneView> cls, Intent intent) {
		show(cls, intent, false);
	}

	public void startSceneNoHistory(Class<? extends SceneView> cls) {
		show(cls, null, true);
	}

	private void show(Class<?> cls, Intent intent, boolean noHistory) {
		if (current != null) {
			current.onPause();
			if (!currentNoHistory) {
				history.add(current);
			}
		}
		current = getScene(cls);
		currentNoHistory = noHistory;
		current.onStart(intent);
		current.onResume();
	}

	/** The scene before goes back on, or the menu when there is none; the activity ends without either. */
	void finish(SceneView scene) {
		if (scene != current) {
			return;
		}
		current.onPause();
		SceneView previous = history.isEmpty() ? getScene(menu) : history.remove(history.size() - 1);
		if (previous == null || previous == scene) {
			scene.context.finish();
			return;
		}
		current = previous;
		currentNoHistory = false;
		current.onResume();
	}

	void showDialog(SceneView dialog) {
		dialogs.add(dialog);
		dialog.onStart(null);
		dialog.onResume();
	}

	void dismissDialog(SceneView dialog) {
		if (dialogs.remove(dialog)) {
			dialog.onPause();
		}
	}

	public SceneView getCurrentScene() {
		return current;
	}

	/** The top dialog, else the current scene: it takes touches, Back and text. */
	public SceneView getTopScene() {
		return dialogs.isEmpty() ? current : dialogs.get(dialogs.size() - 1);
	}

	/** One frame of the current scene and of each dialog over it. */
	public void update(long now) {
		if (current != null) {
			current.update(now);
		}
		for (SceneView dialog : new ArrayList<SceneView>(dialogs)) {
			dialog.update(now);
		}
	}
}
