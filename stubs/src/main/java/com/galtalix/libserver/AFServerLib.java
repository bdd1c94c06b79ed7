// Stand-in for the maker's score server (com.galtalix.libserver), not rebuilt: it keeps the last score of each name in memory.
package com.galtalix.libserver;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

public class AFServerLib {
	public enum ResultCode {
		OK, ERROR
	}

	public enum ScoreMode {
		LAST
	}

	public interface ReceiveScoreResultListener {
		void onScoreSent(ResultCode resultCode);
	}

	private static AFServerLib instance;

	private final Map<String, Integer> scores = new LinkedHashMap<String, Integer>();
	private ReceiveScoreResultListener listener;

	public static synchronized AFServerLib getInstance() {
		if (instance == null) {
			instance = new AFServerLib();
		}
		return instance;
	}

	/** Keeps the score and answers OK on the main looper, after the caller has set its listener. */
	public void sendScore(String name, int score) {
		scores.put(name, score);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onScoreSent(ResultCode.OK);
				}
			}
		});
	}

	public void setScoreResultListener(ReceiveScoreResultListener listener) {
		this.listener = listener;
	}

	public Map<String, Integer> getScores() {
		return scores;
	}

	public void close() {
		listener = null;
	}
}
