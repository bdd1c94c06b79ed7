// Stand-in for the maker's engine (com.galtalix.afgl): work that a scene runs once, delayMs after addTask.
package com.galtalix.afgl.helpers;

public abstract class Task {
	public final long delay;
	public long due;

	public Task(long delayMs) {
		delay = delayMs;
	}

	public abstract void run();
}
