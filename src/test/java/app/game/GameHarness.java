/*
 * Test helpers shared by all game tests. start launches the desktop game on its own thread, once
 * only, after deleting the database file so the run begins empty. Every other helper goes through
 * run, which posts work to the render thread and waits for the result, so game state is touched
 * only on that thread. waitFor polls a condition there; tap, tapTile, escape and openMenu feed
 * input to the stage; play and saved put boards into the game database and read them back.
 */
package app.game;

import app.game.data.GameApp;
import app.game.model.Board;
import app.game.model.GameSettings;
import app.game.screen.GameScreen;
import app.game.screen.MenuScreen;
import app.screen.core.WorldViewport;
import app.ui.layout.Container;

import com.badlogic.gdx.Gdx;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Starts the game once for all tests, as the launcher does, on the display the tests run on, and
 * drives its stage on the render thread. Positions are the world units that the screens use.
 */
public final class GameHarness {

	/**
	 * Non-null once started; ExitTest joins it to see the game end.
	 */
	public static Thread thread;

	public static synchronized void start() throws Exception {
		// Only the first call launches; the method is synchronized, so concurrent callers cannot
		// start two games.
		if (thread == null) {
			// Removes the database file in the working directory, so each test run starts with no
			// results, saved games or preferences.
			Files.deleteIfExists(Path.of("data.sqlite"));
			thread = new Thread(() -> DesktopLauncher.main(new String[0]));
			thread.start();
			// A condition that is always true returns only once Gdx.app exists and the render loop
			// has run a posted task, meaning the game is up.
			waitFor(() -> true);
		}
	}

	/** Runs a step on the render thread and returns its result. */
	public static <T> T run(Callable<T> step) throws Exception {
		CompletableFuture<T> result = new CompletableFuture<>();
		// Gdx.app is set by the backend on the game thread; posting before then is impossible.
		while (Gdx.app == null) {
			Thread.sleep(50);
		}
		Gdx.app.postRunnable(() -> {
			try {
				// Any exception is carried back, and get rethrows it wrapped in an
				// ExecutionException.
				result.complete(step.call());
			} catch (Throwable t) {
				result.completeExceptionally(t);
			}
		});
		// Each step gets 20 seconds; a render loop that stalls longer fails the test with a
		// TimeoutException.
		return result.get(20, TimeUnit.SECONDS);
	}

	public static void waitFor(BooleanSupplier condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		// Each poll is a separate render-thread task, 50 ms apart, for up to 15 seconds in total.
		while (!run(condition::getAsBoolean)) {
			assertTrue(System.currentTimeMillis() < end, "timed out");
			Thread.sleep(50);
		}
	}

	/** A press and a release at one point, as a tap reaches the stage. */
	public static void tap(float x, float y) throws Exception {
		run(() -> {
			// Both calls run in one task, so no frame passes between press and release.
			GameApp.stage.onPress(x, y);
			GameApp.stage.onDrag(x, y);
			return null;
		});
	}

	/** Taps the tile in line r, place c of the board. */
	public static void tapTile(int r, int c) throws Exception {
		// Line r runs along x and place c along y, 0.165 apart; tile (0,0) sits at (-0.9075,
		// -1.6525), so (5,5) is at (-0.0825, -0.8275).
		tap(-0.9075f + 0.165f * r, -1.6525f + 0.165f * c);
	}

	/**
	 * Button rows sit at fixed offsets from this edge, for example top() - 0.135 for the top bar.
	 */
	public static float top() {
		return WorldViewport.getInstance().getWorldMaxY();
	}

	public static float bottom() {
		return WorldViewport.getInstance().getWorldMinY();
	}

	public static Container screen() throws Exception {
		return run(() -> GameApp.stage.top());
	}

	/** Goes to a new menu, as the screens do. */
	public static void openMenu() throws Exception {
		run(() -> {
			GameApp.stage.replace(new MenuScreen());
			return null;
		});
		// Returns only once a MenuScreen is on top of the stage.
		waitFor(() -> GameApp.stage.top() instanceof MenuScreen);
	}

	/** The back key, as the input handler hands it to the stage. */
	public static void escape() throws Exception {
		run(() -> {
			GameApp.stage.onAction();
			return null;
		});
	}

	/** A 12 x 18 board of levels 3 and 4 in a checkerboard, with no two neighbours alike. */
	public static Board checkerboard() {
		Board board = new Board(4, 0, 0, 0, 12, 18);
		for (int r = 0; r < 12; r++) {
			for (int c = 0; c < 18; c++) {
				// (r + c) % 2 alternates 3 and 4, so each cell's four neighbours all hold the
				// other value.
				board.setCell(r, c, 3 + (r + c) % 2);
			}
		}
		return board;
	}

	/** The checkerboard with one move left: a pair at the start of line 0. */
	public static Board onePair() {
		Board board = checkerboard();
		board.setCell(0, 0, 1);
		board.setCell(0, 1, 1);
		return board;
	}

	/** Saves the board for the mode, opens the menu and plays that mode, as a player does. */
	public static GameScreen play(int mode, Board board) throws Exception {
		run(() -> {
			// The settings carry the board's 12 by 18 size; the save replaces any earlier game for
			// the mode.
			GameApp.gameDatabase.saveGame(new GameSettings(mode, 7, 12, 18, 4), board);
			return null;
		});
		openMenu();
		// The menu entry for mode 1 is at y -0.2, and every other mode taps -0.5.
		tap(0, mode == 1 ? -0.2f : -0.5f);
		waitFor(() -> GameApp.stage.top() instanceof GameScreen);
		return (GameScreen) screen();
	}

	public static Board saved(int mode) throws Exception {
		return run(() -> GameApp.gameDatabase.loadSavedGame(mode).getBoard());
	}

	public static int count(String sql) throws Exception {
		return run(() -> {
			var cursor = GameApp.database.query(sql);
			// Moves to the first row; the query must name its column n, and -1 comes back when n
			// is null, as with max over no rows.
			cursor.hasRow();
			return cursor.getInt("n", -1);
		});
	}
}
