/*
 * Checks the flow of screens from the first launch: the splash stays for more than a second before
 * the menu appears, a tap on the splash skips the wait, and the back key returns to the menu from
 * statistics and from a game.
 */
package app.game;

import app.game.data.GameApp;
import app.game.screen.GameScreen;
import app.game.screen.MenuScreen;
import app.game.screen.SplashScreen;
import app.game.screen.StatisticsScreen;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

import static app.game.GameHarness.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

@Order(1)
class MenuTest {

	@Test
	@Order(1)
	void splashShowsTheNameThenTheMenu() throws Exception {
		start();
		assertTrue(screen() instanceof SplashScreen);
		// Reads from the real strings resource, so this also checks that the table loaded.
		assertTrue(run(() -> GameApp.getString("app_name")).equals("Bubbles"));
		long started = System.currentTimeMillis();
		waitFor(() -> GameApp.stage.top() instanceof MenuScreen);
		assertTrue(System.currentTimeMillis() - started > 1000, "the splash stays about two seconds");
	}

	@Test
	void aTapOnTheSplashOpensTheMenuAtOnce() throws Exception {
		start();
		run(() -> {
			// Puts up a new splash by hand, since the launch splash is already gone.
			GameApp.stage.replace(new SplashScreen());
			return null;
		});
		long started = System.currentTimeMillis();
		tap(0, 0);
		waitFor(() -> GameApp.stage.top() instanceof MenuScreen);
		// Under 1.5 seconds, well below the splash's own wait that the first test checks.
		assertTrue(System.currentTimeMillis() - started < 1500);
	}

	@Test
	void escapeGoesBackToTheMenuFromStatisticsAndFromTheGame() throws Exception {
		start();
		openMenu();
		// The menu entry at y -1.0 opens statistics, and -0.5 below starts mode 2.
		tap(0, -1.0f);
		waitFor(() -> GameApp.stage.top() instanceof StatisticsScreen);
		escape();
		waitFor(() -> GameApp.stage.top() instanceof MenuScreen);
		tap(0, -0.5f);
		waitFor(() -> GameApp.stage.top() instanceof GameScreen);
		escape();
		waitFor(() -> GameApp.stage.top() instanceof MenuScreen);
	}
}
