/*
 * Drives the running game through its harness to check what happens when a board runs out of
 * moves. Each finished classic game adds one row to game_results and leaves no saved game. The
 * result's three buttons sit at one height; from left to right they lead to the menu or to a fresh
 * game screen. A finished survival game's right button deals survival again.
 */
package app.game;

import app.game.data.GameApp;
import app.game.model.Board;
import app.game.screen.GameScreen;
import app.game.screen.MenuScreen;
import app.ui.layout.Container;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

import static app.game.GameHarness.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

@Order(4)
class ResultTest {

	/** Plays a classic board whose only move leaves none, and returns the game shown. */
	private static Container finish() throws Exception {
		Board board = checkerboard();
		for (int c = 0; c < 18; c++) {
			board.setCell(0, c, 1);
		}
		Container game = play(1, board);
		tapTile(0, 0);
		return game;
	}

	@Test
	void aBoardWithNoMovesRecordsTheResultAndItsButtonsWork() throws Exception {
		start();
		int before = count("select count(*) n from game_results where score = 4913 and mode = 1");
		Container game = finish();
		assertEquals(before + 1, count("select count(*) n from game_results where score = 4913 and mode = 1"));
		assertNull(saved(1));

		tap(-0.35f, -0.2f);
		waitFor(() -> GameApp.stage.top() instanceof MenuScreen);

		game = finish();
		tap(0, -0.2f);
		// The lambda needs an effectively final copy because game is reassigned; comparing against
		// it proves that a new screen, not the finished one, is on top.
		Container shown = game;
		waitFor(() -> GameApp.stage.top() instanceof GameScreen && GameApp.stage.top() != shown);

		game = finish();
		tap(0.35f, -0.2f);
		Container last = game;
		waitFor(() -> GameApp.stage.top() instanceof GameScreen && GameApp.stage.top() != last);
		assertEquals(before + 3, count("select count(*) n from game_results where score = 4913 and mode = 1"));
	}

	@Test
	void nextAfterASurvivalGameDealsSurvival() throws Exception {
		start();
		Container game = play(2, onePair());
		tapTile(0, 0);
		tap(0.35f, -0.2f);
		waitFor(() -> GameApp.stage.top() instanceof GameScreen && GameApp.stage.top() != game);
		tap(-0.865f, top() - 0.135f);
		waitFor(() -> GameApp.stage.top() instanceof MenuScreen);
		// Leaving the dealt game by the back button must have saved it under mode 2, which shows
		// it was a survival game.
		assertNotNull(saved(2));
	}
}
