/*
 * Checks that leaving a classic game by the back button saves it, and that choosing the same mode
 * again resumes it, so the second tap acts on the saved state.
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

@Order(3)
class SaveTest {

	@Test
	void backSavesAndTheSameModeResumesWhereItWasLeft() throws Exception {
		start();
		Board board = checkerboard();
		board.setCell(3, 0, 1);
		board.setCell(3, 1, 1);
		board.setCell(6, 0, 2);
		board.setCell(7, 0, 2);
		play(1, board);
		tapTile(3, 0);
		tap(-0.865f, top() - 0.135f);
		waitFor(() -> GameApp.stage.top() instanceof MenuScreen);

		tap(0, -0.2f);
		waitFor(() -> GameApp.stage.top() instanceof GameScreen);
		tapTile(6, 0);
		Board resumed = saved(1);
		assertEquals(2, resumed.getMoves());
		assertEquals(2, resumed.getTypeCount(0));
		assertEquals(2, resumed.getTypeCount(1));
		// Once the pair at (3, 0) and (3, 1) is gone, the cell that started at (3, 2) is expected
		// two places down.
		assertEquals(board.getCell(3, 2), resumed.getCell(3, 0));
	}
}
