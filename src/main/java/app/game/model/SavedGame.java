/*
 * Pairs game settings with a board snapshot; the board may be null, and the game screen then deals
 * a new game.
 */
package app.game.model;

public class SavedGame {
	
	private final GameSettings settings;
	private final Board board;
	
	public SavedGame(GameSettings settings, Board board) {
		this.settings = settings;
		this.board = board;
	}
	
	public GameSettings getSettings() {
		return settings;
	}
	
	public Board getBoard() {
		return board;
	}
}
