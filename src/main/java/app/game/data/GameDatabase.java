/*
 * Stores game results and one resumable game per mode in SQLite, and reads them back for the
 * statistics screen or as JSON for results not yet sent. Boards are flattened to JSON text:
 * per-type counts go into a points array and cells into a grid array, each with a matching load
 * method. Saving a game or a final result first deletes the saved game for that mode.
 */
package app.game.data;

import app.game.model.Board;
import app.game.model.GameSettings;
import app.game.model.SavedGame;
import app.json.JsonReader;
import app.screen.Clock;
import app.storage.DatabaseConfig;
import app.storage.PreferenceStore;
import app.storage.QueryCursor;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Random;
import java.util.UUID;

public class GameDatabase extends DatabaseConfig {

	public GameDatabase() {
		super("data.sqlite", 2);
	}

	/**
	 * Writes one object per visited cell, such as {"col":0,"row":1,"type":3}, so loadGrid can
	 * restore cells without knowing the board size.
	 */
	private String encodeGrid(GameSettings settings, Board board) {
		int rows = settings.getRows();
		int cols = settings.getColumns();

		Json json = JsonHelper.createWriter();
		json.writeArrayStart();
		for (int col = 0; col < rows; col++) {
			for (int row = 0; row < cols; row++) {
				json.writeObjectStart();
				json.writeValue("col", col);
				json.writeValue("row", row);
				json.writeValue("type", board.getCell(col, row));
				json.writeObjectEnd();
			}
		}
		json.writeArrayEnd();
		return JsonHelper.toJsonString(json);
	}

	/**
	 * Each entry sets its own cell; cells not listed keep whatever the Board constructor gave
	 * them, and "[]" changes nothing.
	 */
	private void loadGrid(Board board, String encoded) {
		com.badlogic.gdx.utils.JsonReader json = new com.badlogic.gdx.utils.JsonReader();
		
		JsonValue array = json.parse(encoded);
		for (JsonValue entry : array) {
			int col = entry.getInt("col");
			int row = entry.getInt("row");
			int type = entry.getInt("type");
			board.setCell(col, row, type);
		}
	}
	
	/**
	 * Array position is the type: "[3,0,5,1]" sets type 0 to 3, type 1 to 0, type 2 to 5 and type
	 * 3 to 1.
	 */
	private void loadPoints(Board board, String encoded) {
		com.badlogic.gdx.utils.JsonReader json = new com.badlogic.gdx.utils.JsonReader();
		
		int type = 0;
		JsonValue array = json.parse(encoded);
		for (JsonValue entry : array) {
			board.setTypeCount(type, entry.asInt());
			type++;
		}
	}

	/**
	 * Counts are written in type order, so the array index equals the type that loadPoints assigns
	 * back.
	 */
	private String encodePoints(GameSettings settings, Board board) {
		int types = settings.getTypes();
		
		int[] points = new int[types];
		for (int type = 0; type < types; type++) {
			points[type] = board.getTypeCount(type);
		}
		
		Json json = JsonHelper.createWriter();
		json.writeArrayStart();
		for (int type = 0; type < types; type++) {
			json.writeValue(points[type]);
		}
		json.writeArrayEnd();
		
		return JsonHelper.toJsonString(json);
	}

	@Override
	public void onCreate(PreferenceStore preferences) {
		// Both tables are created in one try, so an error on the first table skips the second;
		// errors are printed, not thrown.
		try {
			createGameResultsTable(preferences);
			createSavedGamesTable(preferences);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDowngrade(PreferenceStore preferences, int oldVersion, int newVersion) {
	}

	@Override
	public void onUpgrade(PreferenceStore preferences, int oldVersion, int newVersion) {
		// Runs the step to version 2 only when the range crosses it, e.g. 1 to 2 but not 2 to 3.
		if (oldVersion <= 1 && 2 <= newVersion) try {
			upgradeSchemaTo2(preferences);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void saveGameResult(GameSettings settings, Board board) {
		// Finishing a game discards the resumable save for its mode before recording the result;
		// the date is stored in seconds.
		deleteSavedGame(settings);
		try {
			GameApp.database.executeUpdate("insert into game_results(mode, seed, date, score, steps, duration, types, cols, rows, points) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{settings.getMode(), settings.getSeed(), Clock.currentSeconds(), board.getScore(), board.getMoves(), board.getTime(), settings.getTypes(), settings.getRows(), settings.getColumns(), encodePoints(settings, board)});
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void createGameResultsTable(PreferenceStore preferences) throws SQLException {
		// is_send starts at 0, which marks a result as not yet sent for loadUnsentResults; the
		// points default holds four zero counts.
		preferences.execute("create table game_results (id integer primary key not null, mode integer not null, seed integer not null,date integer not null,score integer not null, steps integer not null, duration integer not null, cols integer not null, rows integer not null, types integer not null, points text not null default '[0,0,0,0]', is_send integer not null default 0 )");
	}

	public void createSavedGamesTable(PreferenceStore preferences) throws SQLException {
		// There is no key; one row per mode holds because saveGame deletes the mode's row before
		// inserting.
		preferences.execute("create table saved_games (mode integer not null, seed integer not null,score integer not null, steps integer not null, duration integer not null, types integer not null, cols integer not null, rows integer not null, points text not null, grid text not null)");
	}

	public void deleteSavedGame(GameSettings settings) {
		try {
			GameApp.database.executeUpdate("delete from saved_games where mode = ?", new Object[]{settings.getMode()});
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public String[][] getTopScores() {
		String[][] result = new String[5][2];
		
		int i = 0;
		try {
			// Newest first by id, at most five rows, so the index below stays within the array.
			QueryCursor cursor = GameApp.database.query("select mode, score from game_results\norder by id desc limit 5");
			// i lives outside the loop so the padding continues from the first unfilled row, also
			// after an SQL error; with two results, rows 2 to 4 become "...".
			for (i = 0; cursor.hasRow(); i++) {
				int mode = cursor.getInt("mode", 0);
				result[i][0] = GameSettings.modeName(mode);
				result[i][1] = cursor.getString("score", "...");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		for (; i < 5; i++) {
			result[i][0] = "...";
			result[i][1] = "...";
		}
		
		return result;
	}

	public String[][] getBestScoresByMode() {
		String[][] result = new String[2][2];
		
		int i = 0;
		try {
			// Grouped and sorted by mode, so with both modes present row 0 is mode 1 and row 1 is
			// mode 2.
			QueryCursor cursor = GameApp.database.query("select mode, max(score) sum_score from game_results\ngroup by mode order by mode limit 2");
			for (i = 0; i < 2 && cursor.hasRow(); i++) {
				int mode = cursor.getInt("mode", 0);
				// Without a classic result, survival still takes the second row and the first is
				// padded, as the statistics screen reads row 0 as classic.
				if (i == 0 && mode == 2) {
					result[i][0] = GameSettings.modeName(1);
					result[i++][1] = "...";
				}
				result[i][0] = GameSettings.modeName(mode);
				result[i][1] = cursor.getString("sum_score", "...");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		// Rows left empty get the name for mode i + 1, so with no results the table reads mode 1
		// and mode 2 with "..." scores.
		for (; i < 2; i++) {
			result[i][0] = GameSettings.modeName(i + 1);
			result[i][1] = "...";
		}

		return result;
	}

	public JsonReader.JsonValue loadUnsentResults(JsonReader reader) {
		ArrayList<JsonReader.JsonValue> list = new ArrayList<>();
		try {
			// Reads up to 40 results with is_send = 0; markResultSent sets the flag so a row is
			// not returned again.
			QueryCursor cursor = GameApp.database.query("select id, mode, seed, date, score, steps, \nduration, cols, rows, types, points\nfrom game_results where is_send = 0 limit 40");
			while (cursor.hasRow()) {
				JsonReader.JsonObject value = reader.newObject();
				value.put("id", reader.newInt(cursor.getInt("id", 0)));
				value.put("mode", reader.newInt(cursor.getInt("mode", 0)));
				value.put("seed", reader.newInt(cursor.getInt("seed", 0)));
				value.put("date", reader.newInt(cursor.getInt("date", 0)));
				value.put("score", reader.newInt(cursor.getInt("score", 0)));
				value.put("steps", reader.newInt(cursor.getInt("steps", 0)));
				value.put("duration", reader.newInt(cursor.getInt("duration", 0)));
				value.put("cols", reader.newInt(cursor.getInt("cols", 12)));
				value.put("rows", reader.newInt(cursor.getInt("rows", 18)));
				value.put("types", reader.newInt(cursor.getInt("types", 4)));
				// points stays a JSON string inside the object rather than a nested array; missing
				// columns fall back to 12 cols, 18 rows and 4 types.
				value.put("points", reader.newString(cursor.getString("points", "[0,0,0,0]")));
				list.add(reader.newObjectValue(value));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return reader.newArray(list);
	}

	public SavedGame loadSavedGame(int mode) {
		try {
			QueryCursor cursor = GameApp.database.queryWithArgs("select mode, seed, score, steps, duration, types, cols, rows, points, grid\nfrom saved_games where mode = ?", new Object[]{mode});
			if (cursor.hasRow()) {
				GameSettings settings = new GameSettings(cursor.getInt("mode", mode),
						cursor.getInt("seed", 0),
						cursor.getInt("cols", 12),
						cursor.getInt("rows", 18),
						cursor.getInt("types", 4));
				Board board = new Board(cursor.getInt("types", 4),
						cursor.getInt("score", 0),
						cursor.getInt("steps", 0),
						cursor.getInt("duration", 0),
						cursor.getInt("cols", 12),
						cursor.getInt("rows", 18));
				loadPoints(board, cursor.getString("points", "[0,0,0,0]"));
				loadGrid(board, cursor.getString("grid", "[]"));
				return new SavedGame(settings, board);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		// No saved game, or a failed query: fresh settings with a random seed from 0 to
		// Integer.MAX_VALUE - 1 and a null board, meaning nothing was restored.
		long seed = new Random().nextInt(Integer.MAX_VALUE);
		GameSettings settings = new GameSettings(mode, seed, 12, 18, 4);
		return new SavedGame(settings, null);
	}


	public void saveGame(GameSettings settings, Board board) {
		// Delete then insert replaces this mode's save; both strings are built before the insert.
		deleteSavedGame(settings);
		String points = encodePoints(settings, board);
		String grid = encodeGrid(settings, board);
		
		try {
			GameApp.database.executeUpdate("insert into saved_games(mode, seed, score, steps, duration, types, cols, rows, points, grid) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{settings.getMode(), settings.getSeed(), board.getScore(), board.getMoves(), board.getTime(), settings.getTypes(), settings.getRows(), settings.getColumns(), points, grid});
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void markResultSent(int id) {
		try {
			GameApp.database.executeUpdate("update game_results set is_send = 1 where id = ?", new Object[]{id});
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void upgradeSchemaTo2(PreferenceStore preferences) throws SQLException {
		// Existing rows get mode 1 and points built from the old per-color columns, e.g. 3, 0, 5,
		// 1 becomes '[3,0,5,1]'.
		preferences.execute("alter table game_results add column mode integer not null default 0");
		preferences.execute("update game_results set mode = 1");
		preferences.execute("alter table game_results add column duration integer not null default 0");
		preferences.execute("alter table game_results add column types integer not null default 0");
		preferences.execute("alter table game_results add column cols integer not null default 0");
		preferences.execute("alter table game_results add column rows integer not null default 0");
		preferences.execute("alter table game_results add column points text not null default '[0,0,0,0]'");
		preferences.execute("update game_results set points = '[' || red || ',' || green || ',' || blue || ',' || yellow || ']'");
		preferences.execute("alter table game_results add column is_send integer not null default 0");
		
		// Rebuilding by rename, create, copy and drop gives the table the columns and constraints
		// of createGameResultsTable; columns left out of the copy, such as the old color counts,
		// go with the temp table.
		preferences.execute("alter table game_results rename to game_results_temp");
		createGameResultsTable(preferences);
		preferences.execute("insert into game_results (id, mode, seed, date, score, steps, duration, cols, rows, types, points, is_send) select id, mode, seed, date, score, steps, duration, cols, rows, types, points, is_send from game_results_temp");
		preferences.execute("drop table game_results_temp");

		// The old resume tables give way to saved_games; earlier saved games are not carried over.
		preferences.execute("drop table continue_game");
		preferences.execute("drop table continue_game_types");
		createSavedGamesTable(preferences);

		// Preferences written once during migration: a start version, the current app version, a
		// random user id and the start time in seconds.
		preferences.putPreference("qle_version_start", "0.0.6.6");
		preferences.putPreference("qle_version_current", GameApp.getAppVersion());
		preferences.putPreference("qle_user_uuid", UUID.randomUUID().toString());
		preferences.putPreference("qle_date_start", Clock.currentSeconds());
	}
}
