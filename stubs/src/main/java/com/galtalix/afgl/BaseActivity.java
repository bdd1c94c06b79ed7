// Stand-in for the maker's engine (com.galtalix.afgl): an activity that runs work in the background.
package com.galtalix.afgl;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

public class BaseActivity extends Activity {

	public interface Callback<T> {
		void onCallback(T value);
	}

	/** Runs the callable on a background thread; its result or exception goes to a callback on the main thread. */
	public <T> void doAsync(final Callable<T> callable, final Callback<T> done, final Callback<Exception> failed,
			boolean showProgress) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final T value = callable.call();
					main.post(new Runnable() {
						@Override
						public void run() {
							done.onCallback(value);
						}
					});
				} catch (final Exception e) {
					main.post(new Runnable() {
						@Override
						public void run() {
							failed.onCallback(e);
						}
					});
				}
			}
		}).start();
	}
}
