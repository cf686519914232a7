/*
 * Replaces the game's database with a hand-built version 1 file and checks that the next access
 * upgrades it to version 2. After the upgrade, the old result keeps its score, its four colour
 * counts become the points text, it is marked unsent, saved_games is empty and a user id exists.
 */
package app.game;

import app.game.data.GameApp;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import static app.game.GameHarness.*;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

@Order(7)
class MigrationTest {

	@Test
	void aVersionOneDatabaseIsMigratedOnStart() throws Exception {
		start();
		run(() -> {
			// Closing makes the store reopen the file on its next call and run the version check
			// against the file written here.
			GameApp.database.close();
			Files.delete(Path.of("data.sqlite"));
			try (Connection connection = DriverManager.getConnection("jdbc:sqlite:data.sqlite");
					Statement statement = connection.createStatement()) {
				statement.execute("create table game_results (id integer primary key not null, seed integer not null, date integer not null, score integer not null, steps integer not null, red integer not null, green integer not null, blue integer not null, yellow integer not null)");
				statement.execute("insert into game_results values (1, 5, 100, 345, 9, 3, 0, 5, 1)");
				statement.execute("create table continue_game (grid text)");
				statement.execute("create table continue_game_types (type integer)");
				// Version 1 makes open take the upgrade path, since 1 is below 2, rather than
				// onCreate.
				statement.execute("pragma user_version = 1");
			}
			return null;
		});
		// The first access after close, run on the render thread, is what triggers the migration.
		String[][] last = run(() -> GameApp.gameDatabase.getTopScores());
		assertArrayEquals(new String[] {"Classic", "345"}, last[0]);
		// The red, green, blue and yellow counts 3, 0, 5, 1 become '[3,0,5,1]'.
		assertEquals(1, count("select count(*) n from game_results where points = '[3,0,5,1]' and is_send = 0"));
		assertEquals(0, count("select count(*) n from saved_games"));
		// Confirms that open wrote the config version back.
		assertEquals(2, count("select user_version n from pragma_user_version"));
		assertNotNull(run(() -> GameApp.database.getPreference("qle_user_uuid", null)));
	}
}
