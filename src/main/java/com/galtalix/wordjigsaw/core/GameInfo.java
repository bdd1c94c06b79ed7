/*
 * Serializable holder for the player's stats, settings and name; the constructor sets the
 * defaults, and save writes the whole object into the app cache.
 */
package com.galtalix.wordjigsaw.core;

import android.content.Context;
import android.util.Log;

import com.galtalix.wordjigsaw.Const;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class GameInfo implements Serializable
{
	/**
	 * Changing this value makes objects saved under the old value fail to deserialize.
	 */
	public static final long serialVersionUID = -1768019059354197758L;
	
	public int gamesPlayed;
	public int gamesSolved;
	public int completedPieces;
	public float clueProgress;
	public float hintProgress;
	public long time;
	public int totalScore;
	public boolean soundEnabled;
	public boolean musicEnabled;
    public float difficulty = 0.5f;
	public int lastSentScore;
	public boolean isRelaxMode;
	public String playerName;
	
	public GameInfo()
	{
		clueProgress = 5f;
		hintProgress = 5f;
		soundEnabled = true;
		musicEnabled = true;
		isRelaxMode = false;
		playerName = "Player";
	}
	
	public void save(Context context)
    {		
		// The file name constant is appended directly to the cache directory path. Both streams
		// close automatically, and any failure is only logged.
		try (FileOutputStream fos = new FileOutputStream(context.getCacheDir()+Const.FILE_GAME_INFO);
				ObjectOutputStream oos = new ObjectOutputStream(fos))
		{
    		oos.writeObject(this);
    		oos.flush();
		}
		catch (Exception e) 
		{
			Log.e("tag", "Error saveInfo");
		}
    }	
}
