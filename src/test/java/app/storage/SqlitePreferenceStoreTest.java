/*
 * Opens a SQLite file in a per-test temporary folder, using a config whose hooks record their
 * calls. Checks which hook each version change runs and how the query cursor reads rows and nulls.
 */
package app.storage;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

class SqlitePreferenceStoreTest {

	@TempDir
	Path folder;

	private final List<String> calls = new ArrayList<>();

	private DatabaseConfig config(int version) {
		return new DatabaseConfig(folder.resolve("data.sqlite").toString(), version) {
			@Override
			public void onCreate(PreferenceStore store) {
				calls.add("create");
			}

			@Override
			public void onUpgrade(PreferenceStore store, int oldVersion, int newVersion) {
				calls.add("upgrade " + oldVersion + " " + newVersion);
			}

			@Override
			public void onDowngrade(PreferenceStore store, int oldVersion, int newVersion) {
				calls.add("downgrade " + oldVersion + " " + newVersion);
			}
		};
	}

	@Test
	void theFileVersionChoosesTheHookAndIsStored() throws Exception {
		PreferenceStore store = new SqlitePreferenceStore(config(2));
		store.putPreference("key", "value");
		store.close();
		// Reopening at the stored version 2 runs no hook. Opening at 3 then runs upgrade 2 3, and
		// opening at 1 runs downgrade 3 1, each storing the new version. The last open at 1
		// therefore runs none and still finds the value.
		new SqlitePreferenceStore(config(2)).getPreference("key", null);
		PreferenceStore newer = new SqlitePreferenceStore(config(3));
		newer.close();
		newer.getPreference("key", null);
		new SqlitePreferenceStore(config(1)).close();
		PreferenceStore older = new SqlitePreferenceStore(config(1));
		assertEquals("value", older.getStringPreference("key", "none"));
		assertEquals(List.of("create", "upgrade 2 3", "downgrade 3 1"), calls);
	}

	@Test
	void theCursorStepsThroughRowsAndFallsBackToDefaults() throws Exception {
		PreferenceStore store = new SqlitePreferenceStore(config(1));
		store.execute("create table t (a integer, b text)");
		store.executeUpdate("insert into t values (?, ?), (?, ?)", new Object[] {7, "x", null, null});
		// In SQLite a descending order puts the null row after the row with 7, so the cursor meets
		// 7 first.
		QueryCursor cursor = store.queryWithArgs("select a, b from t where a = ? or a is null order by a desc", new Object[] {7});
		assertEquals(true, cursor.hasRow());
		assertEquals(7, cursor.getInt("a", 0));
		assertEquals("x", cursor.getString("b", "none"));
		assertEquals(true, cursor.hasRow());
		// A null column gives back the default passed in, here -1 and "none".
		assertEquals(-1, cursor.getInt("a", -1));
		assertEquals("none", cursor.getString("b", "none"));
		assertEquals(false, cursor.hasRow());
		assertEquals("none", store.getStringPreference("missing", "none"));
	}
}
