/*
 * End-to-end checks of play on the running game. Taps go to the stage, and each effect is read
 * back from the saved game in the database. Boards are 12 lines of 18 places.
 */
package app.game;

import app.game.data.GameApp;
import app.game.model.Board;
import app.game.screen.GameScreen;
import app.game.screen.MenuScreen;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

import static app.game.GameHarness.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

@Order(2)
class BoardTest {

	@Test
	void aNewGameDealsTwelveByEighteenInFourColours() throws Exception {
		start();
		run(() -> {
			// Removes the saved mode 1 game, so the menu deals a fresh one.
			GameApp.gameDatabase.deleteSavedGame(GameApp.gameDatabase.loadSavedGame(1).getSettings());
			return null;
		});
		openMenu();
		// The menu entry at y -0.2 starts mode 1, as in GameHarness.play.
		tap(0, -0.2f);
		waitFor(() -> GameApp.stage.top() instanceof GameScreen);
		// The top-left button at x -0.865 leads back to the menu; the dealt board is then read
		// back from storage.
		tap(-0.865f, top() - 0.135f);
		waitFor(() -> GameApp.stage.top() instanceof MenuScreen);
		Board dealt = saved(1);
		// Index 0 is an empty cell: no cell may be empty, and each of the four colours must
		// appear.
		boolean[] seen = new boolean[5];
		for (int r = 0; r < 12; r++) {
			for (int c = 0; c < 18; c++) {
				seen[dealt.getCell(r, c)] = true;
			}
		}
		assertTrue(!seen[0] && seen[1] && seen[2] && seen[3] && seen[4]);
	}

	@Test
	void aGroupFallsAndScoresALoneTileDoesNothingUndoAndRestartWork() throws Exception {
		start();
		Board board = checkerboard();
		// Makes an L of three level-2 tiles at (1,0), (1,1) and (2,0); on the checkerboard no
		// other neighbours match.
		board.setCell(1, 0, 2);
		board.setCell(1, 1, 2);
		board.setCell(2, 0, 2);
		play(1, board);

		// Tile (5,5) has no matching neighbour, so tapping it counts as no move.
		tapTile(5, 5);
		assertEquals(0, saved(1).getMoves());

		tapTile(1, 0);
		Board next = saved(1);
		assertEquals(3, next.getTypeCount(1));
		// 8 is (3 - 1) cubed, the same rule that gives 17 cubed for 18 tiles in the survival test.
		assertEquals(8, next.getScore());
		assertEquals(1, next.getMoves());
		assertEquals(board.getCell(1, 2), next.getCell(1, 0));
		assertEquals(board.getCell(2, 1), next.getCell(2, 0));
		assertEquals(0, next.getCell(1, 16));
		assertEquals(0, next.getCell(1, 17));
		assertEquals(0, next.getCell(2, 17));

		// The button at x 0 on the top bar undoes the move.
		tap(0, top() - 0.135f);
		Board undone = saved(1);
		assertEquals(0, undone.getScore());
		assertEquals(2, undone.getCell(1, 0));

		tapTile(1, 0);
		tap(-0.4325f, top() - 0.135f);
		Board restarted = saved(1);
		assertEquals(0, restarted.getScore());
		assertEquals(0, restarted.getMoves());
		int same = 0;
		for (int c = 0; c < 18; c++) {
			same += restarted.getCell(0, c) == board.getCell(0, c) ? 1 : 0;
		}
		assertNotEquals(18, same);
	}

	@Test
	void survivalRefillsTheEmptyLines() throws Exception {
		start();
		Board board = checkerboard();
		for (int c = 0; c < 18; c++) {
			board.setCell(0, c, 1);
		}
		play(2, board);
		tapTile(0, 0);
		Board next = saved(2);
		// (18 - 1) cubed = 4913.
		assertEquals(17 * 17 * 17, next.getScore());
		for (int c = 0; c < 18; c++) {
			assertEquals(board.getCell(1, c), next.getCell(0, c));
			assertNotEquals(0, next.getCell(11, c));
		}
	}
}
