/*
 * Builds the game with a string table and an SQLite-backed preference store, then opens a fixed
 * 540 by 960 window with audio off and hands control to the LWJGL3 backend.
 */
package app.game;

import app.game.data.GameApp;
import app.storage.SqlitePreferenceStore;
import app.strings.ResourceStringLookup;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Starts the game in a portrait window.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		ResourceStringLookup strings = new ResourceStringLookup("/strings.properties");
		// Loads the properties file now; before this, lookup would return every key unchanged, so
		// the window title below would be the bare key.
		strings.tick();
		GameApp game = new GameApp();
		game.setStrings(strings);
		game.setDatabase(new SqlitePreferenceStore(game.createDatabase()));

		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle(strings.lookup("app_name"));
		config.setWindowedMode(540, 960);
		config.setResizable(false);
		config.disableAudio(true);
		new Lwjgl3Application(game, config);
	}
}
