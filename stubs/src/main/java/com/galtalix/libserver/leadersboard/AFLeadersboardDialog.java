// Stand-in for the maker's leaderboard (com.galtalix.libserver), not rebuilt: a dialog listing the scores AFServerLib holds, best first.
package com.galtalix.libserver.leadersboard;

import android.app.AlertDialog;
import android.content.Context;

import com.galtalix.libserver.AFServerLib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

public class AFLeadersboardDialog {
	public enum LeadersBoardStyle {
		Green
	}

	private final Context context;

	public AFLeadersboardDialog(Context context, LeadersBoardStyle style, AFServerLib.ScoreMode mode) {
		this.context = context;
	}

	public void show() {
		ArrayList<Map.Entry<String, Integer>> entries = new ArrayList<Map.Entry<String, Integer>>(
				AFServerLib.getInstance().getScores().entrySet());
		Collections.sort(entries, new Comparator<Map.Entry<String, Integer>>() {
			@Override
			public int compare(Map.Entry<String, Integer> a, Map.Entry<String, Integer> b) {
				return b.getValue().compareTo(a.getValue());
			}
		});
		String[] lines = new String[entries.size()];
		for (int i = 0; i < lines.length; i++) {
			lines[i] = (i + 1) + ". " + entries.get(i).getKey() + " " + entries.get(i).getValue();
		}
		new AlertDialog.Builder(context).setTitle("Leaderboard").setItems(lines, null)
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
