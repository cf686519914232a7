/*
 * Configures the game on top of the base application: create sets the default button and clear
 * colors, and the factory methods hand back its assets, socket client, database and first screen.
 */
package app.game.data;

import app.game.screen.SplashScreen;
import app.net2.SocketClient;
import app.screen.BaseAssets;
import app.storage.DatabaseConfig;
import app.ui.layout.Container;
import app.ui.widget.Button;

/**
 * Текущий экземпляр игры.
 */
public class GameApp extends app.screen.core.GameApp {
	/**
	 * Set by createDatabase, so it stays null until that factory has run; the screens reach the
	 * game database through it.
	 */
	public static GameDatabase gameDatabase;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void create() {
		super.create();
		
		// set default widget color
		Button.setDefaultColor(0.2f, 0.2f, 0.2f, 1);
		
		// initial clear color
		setClearColor(0, 0.16f, 0.31f, 1.00f);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public BaseAssets createAssets() {
		return new GameAssets();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public SocketClient createSocket() {
		return new Leaderboard();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Container createFirstScreen() {
		return new SplashScreen();
	}

	public DatabaseConfig createDatabase() {
		return gameDatabase = new GameDatabase();
	}

}
