/*
 * Keeps the rules of one game (mode, seed, grid size and number of tile types) together with a
 * Random built from the seed. configure sets all fields and reseeds, so both constructors start
 * the random sequence from its beginning. The copy constructor builds its own Random instead of
 * sharing the other one.
 */
package app.game.model;

import app.screen.core.GameApp;

import java.util.Random;

public class GameSettings {

	private int mode;
	private long seed;
	private Random random;
	private int rows;
	private int columns;
	private int types;
	
	public GameSettings(int mode, long seed, int rows, int columns, int types) {
		this.configure(mode, seed, rows, columns, types);
	}
	
	public GameSettings(GameSettings other) {
		this.configure(other.mode, other.seed, other.rows, other.columns, other.types);
	}
	
	/**
	 * Maps modes 1 to 4 to localized names; any other value gives "...".
	 */
	public static String modeName(int mode) {
		String result;
		switch (mode) {
		case 1:
			result = GameApp.getString("mode_classic");
			break;
		case 2:
			result = GameApp.getString("mode_survival");
			break;
		case 3:
			result = GameApp.getString("mode_step");
			break;
		case 4:
			result = GameApp.getString("mode_time");
			break;
		default:
			result = "...";
			break;
		}
		return result;
	}
	
	public int getRows() {
		return rows;
	}
	
	public int getMode() {
		return mode;
	}
	
	/**
	 * Replaces the generator with a fresh one on the same seed, so the same draws repeat from the
	 * start.
	 */
	public Random restartRandom() {
		random = new Random(seed);
		return random;
	}
	
	public Random getRandom() {
		return random;
	}
	
	public int getColumns() {
		return columns;
	}

	public long getSeed() {
		return seed;
	}

	public int getTypes() {
		return types;
	}
	
	public void configure(int mode, long seed, int rows, int columns, int types) {
		this.mode = mode;
		this.seed = seed;
		this.random = new Random(seed);
		this.rows = rows;
		this.columns = columns;
		this.types = types;
	}
}
