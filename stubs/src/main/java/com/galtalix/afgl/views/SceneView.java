// Stand-in for the maker's engine (com.galtalix.afgl): a scene with its touch areas, animes and tasks; draws nothing.
package com.galtalix.afgl.views;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.SystemClock;

import com.galtalix.afgl.BaseGameActivity;
import com.galtalix.afgl.anime.Anime;
import com.galtalix.afgl.entity.Entity;
import com.galtalix.afgl.entity.Scene;
import com.galtalix.afgl.helpers.Task;
import com.galtalix.afgl.interfaces.EntityClickListener;
import com.galtalix.afgl.textures.Texture;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SceneView extends Scene {
	private static final HashMap<String, Texture> textures = new HashMap<String, Texture>();

	public BaseGameActivity context;
	private final TouchManager touchManager = new TouchManager();
	private final List<Anime> animes = new CopyOnWriteArrayList<Anime>();
	private final List<Task> tasks = new CopyOnWriteArrayList<Task>();

	public SceneView(BaseGameActivity context) {
		this.context = context;
	}

	public void onStart(Intent intent) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	/** Back on this scene; false lets the activity handle it. */
	public boolean onBack() {
		return false;
	}

	public void onEditTextChanged(String text, int cursorPosition) {
	}

	/** Loads assets/<path> once; a missing asset throws. */
	public Texture ltxn(String path) {
		synchronized (textures) {
			Texture texture = textures.get(path);
			if (texture == null) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				try (InputStream in = context.getAssets().open(path)) {
					BitmapFactory.decodeStream(in, null, options);
				} catch (IOException e) {
					throw new IllegalStateException("Missing texture " + path, e);
				}
				texture = new Texture(options.outWidth, options.outHeight);
				textures.put(path, texture);
			}
			return texture;
		}
	}

	public void addAnime(Anime anime) {
		anime.start(SystemClock.uptimeMillis());
		animes.add(anime);
	}

	public void addAnimes(Anime... list) {
		for (Anime anime : list) {
			addAnime(anime);
		}
	}

	public void addTask(Task task) {
		task.due = SystemClock.uptimeMillis() + task.delay;
		tasks.add(task);
	}

	public void addTouchArea(Entity area) {
		touchManager.add(area);
	}

	public void addTouchAreas(Entity... areas) {
		for (Entity area : areas) {
			addTouchArea(area);
		}
	}

	public void setOnClickListeners(EntityClickListener listener, Entity... entities) {
		for (Entity entity : entities) {
			entity.setOnClickListener(listener);
		}
	}

	/** Adds the entities, makes them touch areas and gives them the listener. */
	public void createButton(EntityClickListener listener, Entity... entities) {
		addChilds(entities);
		addTouchAreas(entities);
		setOnClickListeners(listener, entities);
	}

	public TouchManager getTouchManager() {
		return touchManager;
	}

	public void startScene(Class<? extends SceneView> scene) {
		SceneManager.getInstance().startScene(scene, null);
	}

	/** Returns to the scene before this one. */
	public void finish() {
		SceneManager.getInstance().finish(this);
	}

	public void showDialogScene(Class<? extends SceneView> dialog) {
		SceneManager.getInstance().showDialog(SceneManager.getInstance().getScene(dialog));
	}

	public void showDialogScene(SceneView dialog) {
		SceneManager.getInstance().showDialog(dialog);
	}

	/** Takes this dialog off the screen. */
	public void dismissDialogScene() {
		SceneManager.getInstance().dismissDialog(this);
	}

	/** One frame: runs the due tasks, then moves every running anime on. */
	void update(long now) {
		for (Task task : tasks) {
			if (now >= task.due) {
				tasks.remove(task);
				task.run();
			}
		}
		for (Anime anime : animes) {
			anime.update(now);
			if (anime.isDone()) {
				animes.remove(anime);
			}
		}
	}
}
