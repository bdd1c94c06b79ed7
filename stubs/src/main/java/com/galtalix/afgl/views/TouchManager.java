// Stand-in for the maker's engine (com.galtalix.afgl): routes a scene's touches to its touch areas.
package com.galtalix.afgl.views;

import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.galtalix.afgl.entity.Entity;

import java.util.ArrayList;

public class TouchManager {
	private final ArrayList<Entity> areas = new ArrayList<Entity>();
	private Entity target;

	void add(Entity area) {
		areas.add(area);
	}

	/** The area registered last that holds the point, enabled and shown, takes the whole gesture. */
	public void OnTouchDown(float x, float y) {
		target = null;
		for (int i = areas.size() - 1; i >= 0; i--) {
			Entity area = areas.get(i);
			if (area.isEnabled() && area.isShown() && area.getScreenRect().contains(x, y)) {
				target = area;
				break;
			}
		}
		dispatch(target, MotionEvent.ACTION_DOWN, x, y);
	}

	public void OnTouchMove(float x, float y) {
		dispatch(target, MotionEvent.ACTION_MOVE, x, y);
	}

	/** An UP inside the area that took the gesture is a click. */
	public void OnTouchUp(float x, float y) {
		Entity area = target;
		target = null;
		if (area != null) {
			dispatch(area, MotionEvent.ACTION_UP, x, y);
			if (area.getScreenRect().contains(x, y)) {
				area.performClick();
			}
		}
	}

	private void dispatch(Entity area, int action, float x, float y) {
		if (area == null) {
			return;
		}
		RectF rect = area.getScreenRect();
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		area.onMotionEvent(event, x - rect.left, y - rect.top);
		event.recycle();
	}
}
