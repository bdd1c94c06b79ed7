/*
 * Randomly splits the grid into numbered pieces, with board[x][y] holding each cell's piece index
 * and 0 meaning empty. generate repeatedly takes the smallest empty region found by
 * findMinEmptyArea and either grows a piece from it by random neighbour steps or fills it with the
 * previous index when it has under 4 cells. The recursive fills share marks as a visited set and
 * pass region sizes back through emptyBlockSize.
 */
package com.galtalix.wordjigsaw.core;

import android.graphics.Point;
import android.util.Log;

import java.util.ArrayList;

public class Board 
{
	public static int BW = 5;
	public static int BH = 5;
	
	public int[][] board = new int[BW][BH];
	private boolean[][] marks = new boolean[BW][BH];
	
    public void printBoardLog()
    {
    	Log.i("tag", "==============");
    	for (int y = 0; y < BH; y++)
    	{
    		String s = "LINE "+y+": ";
    		for (int x = 0; x < BW; x++)
    		{
    			s+=board[x][y]+" ";
    		}
    		Log.i("tag", s);
    	}
    	Log.i("tag", "==============");    	
    }
	
	public int generate(float difficulty)
	{
		int block = 1;
		ArrayList<DirectionPoint> blocks = new ArrayList<DirectionPoint>();
		
		clearBoard();
		
		int minBlockSize = 3;
		// With BW 5 this is 5·(1−difficulty); at 0.5 it is 2.5, so blockSize below is 3, 4 or 5
		// growth steps, giving pieces of up to 4 to 6 cells.
		float maxBlockSize = (BW+(BW-5)*2f) * (1f-difficulty);
		int totalTries = 0;
		while (true)
		{
			Point pos = findMinEmptyArea();
			if (pos == null) return block-1;
			
			// emptyBlockSize was left by findMinEmptyArea as the size of pos's region; after 100
			// such fills the loop stops and returns block rather than block-1.
			if (emptyBlockSize<4) 
			{
				// area too small for a new piece: give it the previous index
				totalTries++;
				if (totalTries>100) break;
				fillArea(pos, block-1);
				continue;
			}
			
			board[pos.x][pos.y] = block;
			blocks.clear();
			blocks.add(new DirectionPoint(pos.x, pos.y));
			
			int blockSize = (int)(Math.random()*maxBlockSize) + minBlockSize;
			// E.g. a 5-cell region with blockSize 5 gets 4 steps, so the start cell plus the steps
			// can cover the region exactly.
			if (blockSize == emptyBlockSize) blockSize--;
			
			for (int step = 0; step<blockSize; step++)
			{
				boolean found = false;
				// Each attempt uses up one untried direction of a random frontier cell, and a cell
				// with no directions left is removed from the frontier. The piece stops growing
				// early after 100 failed attempts or when the frontier is empty.
				for (int i=0; i<100; i++)
				{
					if (blocks.size() == 0) break;
					DirectionPoint cell = blocks.get((int)(Math.random()*blocks.size()));
					Point dir = cell.getRandDirection();
					if (dir == null)
					{
						blocks.remove(cell);
						continue;
					}
					int newx = cell.x + dir.x;
					int newy = cell.y + dir.y;
					if (newx < 0 || newx >= BW || newy < 0 || newy >= BH || board[newx][newy] != 0) continue;
					
					board[newx][newy] = block;
					blocks.add(new DirectionPoint(newx, newy));
					found = true;
					break;
				}
				if (!found) break;
			}
			block++;
		}
		
		return block;
	}
	
	/**
	 * Marks must be cleared first because they still hold findMinEmptyArea's visits, which would
	 * block the fill.
	 */
	private void fillArea(Point point, int color) 
	{
		for (int x=0; x<BW; x++)
		for (int y=0; y<BH; y++)
		{
			marks[x][y] = false;
		}

		fillAreaRec(point.x, point.y, color);		
	}

	public void clearAllIndexes(int value) 
	{
		for (int x=0; x<BW; x++)
		for (int y=0; y<BH; y++)
		{
			if (board[x][y] == value)
			{
				board[x][y] = 0;
			}
		}
	}
	
	/**
	 * Cell count of the last region measured, or the minimum once findMinEmptyArea returns.
	 */
	private int emptyBlockSize = 0;
    
	/**
	 * Flood-fills the region of each unvisited empty cell, so the marks make the scan skip the
	 * rest of that region. It keeps the first region of strictly smallest size and leaves that
	 * size in emptyBlockSize. When no empty cell remains it returns null and leaves
	 * Integer.MAX_VALUE.
	 */
	private Point findMinEmptyArea()
	{
		int minBlockSize = Integer.MAX_VALUE;
		Point bestStartPoint = null;
		for (int x=0; x<BW; x++)
		for (int y=0; y<BH; y++)
		{
			marks[x][y] = false;
		}
		while (true)
		{
			Point point = getFirstFreePoint();
			if (point == null)
			{
				emptyBlockSize = minBlockSize;
				return bestStartPoint;
			}
			getEmptyBlockSize(point.x, point.y);
			if (emptyBlockSize < minBlockSize)
			{
				minBlockSize = emptyBlockSize;
				bestStartPoint = new Point(point);
			}
		}
	}
	
    private void getEmptyBlockSize(int i, int j)
	{
		emptyBlockSize = 0;
		fillEmptyBlocksRec(i,j);
	}
	
	private void fillEmptyBlocksRec(int i, int j)
	{	
		if (marks[i][j] || board[i][j] != 0) return;
		
		marks[i][j] = true;

		emptyBlockSize++;
		
		if (i>0) fillEmptyBlocksRec(i-1,j);
		if (i<BW-1) fillEmptyBlocksRec(i+1,j);
		if (j>0) fillEmptyBlocksRec(i,j-1);
		if (j<BH-1) fillEmptyBlocksRec(i,j+1);
    }


	private void fillAreaRec(int i, int j, int block)
	{	
		if (marks[i][j] || board[i][j] != 0) return;
		
		marks[i][j] = true;

		board[i][j] = block;
		
		if (i>0) fillAreaRec(i-1,j,block);
		if (i<BW-1) fillAreaRec(i+1,j,block);
		if (j>0) fillAreaRec(i,j-1,block);
		if (j<BH-1) fillAreaRec(i,j+1,block);
    }
    
    private Point getFirstFreePoint()
    {
		for (int i=0; i<BW; i++)
		for (int j=0; j<BH; j++)
		{
			if (board[i][j] == 0 && !marks[i][j]) return new Point(i,j);
		}
		return null;
    }
		
	private void clearBoard() 
	{
		for (int i=0; i<BW; i++)
		for (int j=0; j<BH; j++)
		{
			board[i][j] = 0;
		}
	}

	/**
	 * Frontier cell that hands out each of its four unit directions at most once, in random order,
	 * then null.
	 */
	private class DirectionPoint extends Point
	{
		private ArrayList<Point> directions = new ArrayList<Point>();
		
	    public DirectionPoint(int x, int y) 
	    {
	    	super(x,y);
	    	
	    	directions.add(new Point(1, 0));
	    	directions.add(new Point(-1, 0));
	    	directions.add(new Point(0, 1));
	    	directions.add(new Point(0, -1));
	    }
	    
	    public Point getRandDirection()
	    {
	    	if (directions.size() == 0) return null;
	    	return directions.remove((int)(Math.random()*directions.size()));
	    }
	}
}
