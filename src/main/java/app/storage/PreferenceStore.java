/*
 * Stores key-value preferences in a "preferences" table through SQL run by subclasses. Each key is
 * its primary key, so a key holds one value. Every SQLException is printed and swallowed: reads
 * fall back to the caller's default and writes are dropped.
 */
package app.storage;

import java.sql.SQLException;

public abstract class PreferenceStore
{
  /**
   * The config argument is not kept.
   */
  public PreferenceStore(DatabaseConfig paramDatabaseConfig)
  {
  }

  public abstract void close();

  public void createPreferencesTable()
  {
    try
    {
      execute("create table if not exists preferences (key text primary key not null, value text not null )");
    }
    catch (SQLException localSQLException)
    {
      localSQLException.printStackTrace();
    }
  }

  public abstract void execute(String paramString) throws SQLException;

  public abstract void executeUpdate(String paramString, Object[] paramArrayOfObject) throws SQLException;

  @Override
  protected void finalize()
    throws Throwable
  {
    super.finalize();
  }

  /**
   * Returns the stored value for the key, or the default when no row matches or the query fails.
   */
  public Object getPreference(String paramString, Object paramObject)
  {
    try
    {
      QueryCursor localQueryCursor = queryWithArgs("select value from preferences where key = ?", new Object[] { paramString });
      if (localQueryCursor.hasRow())
        return localQueryCursor.getRow().get("value");
    }
    catch (SQLException localSQLException)
    {
      localSQLException.printStackTrace();
    }
    return paramObject;
  }

  /**
   * String.valueOf turns a null result into the text "null".
   */
  public String getStringPreference(String paramString1, String paramString2)
  {
    return String.valueOf(getPreference(paramString1, paramString2));
  }

  public void putPreference(String paramString, Object paramObject)
  {
    try
    {
      // "replace into" overwrites the value when the key already exists, instead of failing on the
      // primary key.
      executeUpdate("replace into preferences(key, value) values (?, ?)", new Object[] { paramString, paramObject });
    }
    catch (SQLException localSQLException)
    {
      localSQLException.printStackTrace();
    }
  }

  public abstract QueryCursor query(String paramString) throws SQLException;

  public abstract QueryCursor queryWithArgs(String paramString, Object[] paramArrayOfObject) throws SQLException;
}
