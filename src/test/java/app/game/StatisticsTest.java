/*
 * Stores game results directly through the game database, opens the statistics screen from the
 * menu, and checks the two lists it reads: the five newest results and the best score of each
 * mode.
 */
package app.game;

import app.game.data.GameApp;
import app.game.model.Board;
import app.game.model.GameSettings;
import app.game.screen.MenuScreen;
import app.game.screen.StatisticsScreen;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

import static app.game.GameHarness.*;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

@Order(5)
class StatisticsTest {

	/**
	 * Every result uses the same settings and board shape; only the mode and the score vary.
	 */
	private static void result(int mode, int score) throws Exception {
		run(() -> {
			GameApp.gameDatabase.saveGameResult(new GameSettings(mode, 1, 12, 18, 4), new Board(4, score, 1, 0, 12, 18));
			return null;
		});
	}

	@Test
	void statisticsListsTheLastFiveResultsAndTheBestPerMode() throws Exception {
		start();
		result(2, 900000);
		result(1, 800000);
		// For i from 1 to 5 this stores modes 2, 1, 2, 1, 2 with scores 1 to 5, so the two large
		// scores fall out of the newest five but stay the best per mode.
		for (int i = 1; i <= 5; i++) {
			result(i % 2 + 1, i);
		}
		openMenu();
		tap(0, -1.0f);
		waitFor(() -> GameApp.stage.top() instanceof StatisticsScreen);

		String[][] last = run(() -> GameApp.gameDatabase.getTopScores());
		assertEquals(5, last.length);
		assertArrayEquals(new String[] {"Survival", "5"}, last[0]);
		assertArrayEquals(new String[] {"Classic", "4"}, last[1]);
		assertArrayEquals(new String[] {"Survival", "1"}, last[4]);
		String[][] best = run(() -> GameApp.gameDatabase.getBestScoresByMode());
		assertArrayEquals(new String[] {"Classic", "800000"}, best[0]);
		assertArrayEquals(new String[] {"Survival", "900000"}, best[1]);

		tap(-0.84f, bottom() + 0.16f);
		waitFor(() -> GameApp.stage.top() instanceof MenuScreen);
	}

	@Test
	void withSurvivalResultsOnlyTheFirstRowStaysClassic() throws Exception {
		start();
		String[][] best;
		run(() -> {
			GameApp.database.execute("update game_results set mode = 5 where mode = 1");
			return null;
		});
		// The finally block puts the rows back to mode 1 even when the query throws, so later
		// tests still see classic results.
		try {
			best = run(() -> GameApp.gameDatabase.getBestScoresByMode());
		} finally {
			run(() -> {
				GameApp.database.execute("update game_results set mode = 1 where mode = 5");
				return null;
			});
		}
		assertArrayEquals(new String[] {"Classic", "..."}, best[0]);
		assertEquals("Survival", best[1][0]);
	}
}
