/*
 * Holds one snapshot of a game: a rows-by-columns grid of tile levels (0 means empty), a count per
 * tile type, and the score, moves and elapsed time. The copy constructor makes an independent deep
 * copy, so a caller can keep earlier snapshots while it changes a new one. syncTiles pushes the
 * grid into matching tile widgets.
 */
package app.game.model;

import app.tile.grid.ArrayGrid;

public class Board {
	
	/**
	 * Indexed by type from 0. Its length fixes the number of types when a board is copied.
	 */
	private final int[] typeCounts;
	private int score;
	private int moves;
	private int time;
	private final int rows;
	private final int columns;
	/**
	 * Indexed as grid[r][c] with 0 <= r < rows and 0 <= c < columns; an out-of-range index throws.
	 */
	private final int[][] grid;
	
	public Board(int types, int score, int moves, int time, int rows, int columns) {
		typeCounts = new int[types];
		this.score = score;
		this.moves = moves;
		this.time = time;
		this.rows = rows;
		this.columns = columns;
		grid = new int[rows][columns];
	}
	
	public Board(Board other) {
		this(other.typeCounts.length, other.score, other.moves, other.time, other.rows, other.columns);
		for (int i = 0; i < other.typeCounts.length; i++) {
			setTypeCount(i, other.getTypeCount(i));
		}
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < columns; c++) {
				setCell(r, c, other.getCell(r, c));
			}
		}
	}
	
	// modifiers mutate state of board
	
	public void addTime(int a) {
		time += a;
	}
	
	public void addTypeCount(int type, int a) {
		typeCounts[type] += a;
	}
	
	public void addScore(int a) {
		score += a;
	}
	
	// getters not mutate state
	
	public int getTime() {
		return time;
	}
	
	public int getTypeCount(int type) {
		return typeCounts[type];
	}
	
	public int getScore() {
		return score;
	}
	
	public int getMoves() {
		return moves;
	}
	
	public int getCell(int r, int c) {
		return grid[r][c];
	}
	
	// setters mutate state
	
	public void incrementMoves() {
		moves++;
	}
	
	public void setTypeCount(int type, int count) {
		typeCounts[type] = count;
	}
	
	public void setCell(int r, int c, int level) {
		grid[r][c] = level;
	}
	
	/**
	 * Each cell is copied to the tile at the same position, so the tile grid must return a tile
	 * for every r below rows and every c below columns.
	 */
	public void syncTiles(ArrayGrid<Tile> tiles) {
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < columns; c++) {
				tiles.getCell(r, c).setLevel(getCell(r, c));
			}
		}
	}
}
