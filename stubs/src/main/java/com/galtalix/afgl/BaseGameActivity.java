// Stand-in for the maker's engine (com.galtalix.afgl): the game's activity, its view, text input and frame clock; draws nothing.
package com.galtalix.afgl;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.galtalix.afgl.engine.Engine;
import com.galtalix.afgl.entity.Scene;
import com.galtalix.afgl.views.SceneManager;
import com.galtalix.afgl.views.SceneView;

public abstract class BaseGameActivity extends BaseActivity {
	private static final int FRAME_MS = 16;

	public EditText edit;
	public boolean keyboardTouchHiding;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			SceneManager.getInstance().update(SystemClock.uptimeMillis());
			handler.postDelayed(this, FRAME_MS);
		}
	};

	public abstract Engine onLoadEngine();

	public abstract void onLoadResources();

	public abstract Scene onLoadScene();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SceneManager.reset();

		View view = new View(this) {
			@Override
			public boolean onTouchEvent(MotionEvent event) {
				return onGameTouch(this, event);
			}
		};
		edit = new EditText(this);
		edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				SceneView top = SceneManager.getInstance().getTopScene();
				if (top != null) {
					top.onEditTextChanged(s.toString(), edit.getSelectionEnd());
				}
			}
		});
		FrameLayout layout = new FrameLayout(this);
		layout.addView(edit, new FrameLayout.LayoutParams(1, 1));
		layout.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		setContentView(layout);

		onLoadEngine();
		onLoadResources();
		onLoadScene();
		handler.post(frame);
	}

	/** View pixels become game space, for the top scene's touch manager. */
	private boolean onGameTouch(View view, MotionEvent event) {
		SceneView top = SceneManager.getInstance().getTopScene();
		if (top == null || view.getWidth() == 0 || view.getHeight() == 0) {
			return false;
		}
		float x = event.getX() * Engine.gameWidth / view.getWidth();
		float y = event.getY() * Engine.gameHeight / view.getHeight();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (keyboardTouchHiding) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
			}
			top.getTouchManager().OnTouchDown(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			top.getTouchManager().OnTouchMove(x, y);
			break;
		case MotionEvent.ACTION_UP:
			top.getTouchManager().OnTouchUp(x, y);
			break;
		}
		return true;
	}

	public void loadScene(SceneView scene) {
		SceneManager.getInstance().loadScene(scene);
	}

	/** No frame is drawn here, so there is nothing to lock. */
	public void setRenderLocked(boolean locked) {
	}

	@Override
	public void onBackPressed() {
		SceneView top = SceneManager.getInstance().getTopScene();
		if (top == null || !top.onBack()) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		SceneView current = SceneManager.getInstance().getCurrentScene();
		if (current != null) {
			current.onResume();
		}
	}

	@Override
	protected void onPause() {
		SceneView current = SceneManager.getInstance().getCurrentScene();
		if (current != null) {
			current.onPause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(frame);
		super.onDestroy();
	}
}
