// Stand-in for the maker's engine (com.galtalix.afgl): a node of the entity tree with its geometry; draws nothing.
package com.galtalix.afgl.entity;

import android.graphics.RectF;
import android.view.MotionEvent;

import com.galtalix.afgl.engine.Align;
import com.galtalix.afgl.interfaces.EntityClickListener;

import java.util.ArrayList;

public class Entity {
	/** Unscaled size. */
	public float width;
	public float height;
	public ArrayList<Entity> childs = new ArrayList<Entity>();
	public Entity parent;

	private float x;
	private float y;
	private float scaleX = 1f;
	private float scaleY = 1f;
	private float rotation;
	private float alpha = 1f;
	private boolean visible = true;
	private boolean enabled = true;
	private Align align = Align.CENTER;
	private int id;
	private EntityClickListener clickListener;

	public Entity() {
	}

	public Entity(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	public void setXY(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public float getWidth() {
		return width * scaleX;
	}

	public float getHeight() {
		return height * scaleY;
	}

	public float getLeft() {
		return x - getWidth() * align.ax;
	}

	public float getTop() {
		return y - getHeight() * align.ay;
	}

	public float getRight() {
		return getLeft() + getWidth();
	}

	/** The box in the parent's space. */
	public RectF getRect() {
		return new RectF(getLeft(), getTop(), getRight(), getTop() + getHeight());
	}

	/** The box in scene space: each ancestor scales it, then moves it by its own left and top. */
	public RectF getScreenRect() {
		RectF r = getRect();
		for (Entity p = parent; p != null; p = p.parent) {
			float left = p.getLeft();
			float top = p.getTop();
			r.set(left + r.left * p.scaleX, top + r.top * p.scaleY, left + r.right * p.scaleX, top + r.bottom * p.scaleY);
		}
		return r;
	}

	public Entity setScale(float scale) {
		return setScale(scale, scale);
	}

	public Entity setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		return this;
	}

	public void setScaleX(float scaleX) {
		this.scaleX = scaleX;
	}

	public void setScaleY(float scaleY) {
		this.scaleY = scaleY;
	}

	public Entity setRotation(float rotation) {
		this.rotation = rotation;
		return this;
	}

	public float getRotation() {
		return rotation;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	public void show() {
		visible = true;
	}

	public void hide() {
		visible = false;
	}

	/** Visible with all its ancestors. */
	public boolean isShown() {
		for (Entity e = this; e != null; e = e.parent) {
			if (!e.visible) {
				return false;
			}
		}
		return true;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public Entity setAlign(Align align) {
		this.align = align;
		return this;
	}

	public void addChild(Entity child) {
		child.parent = this;
		childs.add(child);
	}

	public void addChilds(Entity... children) {
		for (Entity child : children) {
			addChild(child);
		}
	}

	public Entity getChild(int index) {
		return childs.get(index);
	}

	public int getChildCount() {
		return childs.size();
	}

	public void removeChilds() {
		for (Entity child : childs) {
			child.parent = null;
		}
		childs.clear();
	}

	/** Moves the child last, on top of its siblings. */
	public void bringToFront(Entity child) {
		if (childs.remove(child)) {
			childs.add(child);
		}
	}

	public void setOnClickListener(EntityClickListener listener) {
		clickListener = listener;
	}

	/** A touch's DOWN, MOVE or UP at (x, y) from this entity's top-left corner on screen. */
	public boolean onMotionEvent(MotionEvent motionEvent, float x, float y) {
		switch (motionEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			onTouchDown(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			onTouchMove(x, y);
			break;
		case MotionEvent.ACTION_UP:
			onTouchUp(x, y);
			break;
		}
		return true;
	}

	public void onTouchDown(float x, float y) {
	}

	public void onTouchMove(float x, float y) {
	}

	public void onTouchUp(float x, float y) {
	}

	/** A touch that went up inside this entity. */
	public void performClick() {
		if (clickListener != null) {
			clickListener.onClick(this);
		}
	}
}
