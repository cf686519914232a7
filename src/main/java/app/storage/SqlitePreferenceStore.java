/*
 * Implements the preference store over an SQLite file through JDBC. Every statement goes through
 * open, which makes the connection on first use, creates the preferences table and reconciles the
 * file's user_version with the config: 0 runs onCreate, a lower version onUpgrade, a higher one
 * onDowngrade, and the config version is then written. close drops the connection, so the next
 * call reopens the file and repeats the check.
 */
package app.storage;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * The store over an SQLite file, named by the DatabaseConfig and opened when a call needs it. On
 * opening, the file's user_version is brought to the config's version through its hooks.
 */
public class SqlitePreferenceStore extends PreferenceStore
{
  private final DatabaseConfig config;
  private Connection connection;

  public SqlitePreferenceStore(DatabaseConfig paramDatabaseConfig)
  {
    super(paramDatabaseConfig);
    this.config = paramDatabaseConfig;
  }

  private Connection open() throws SQLException
  {
    // Reuses the open connection, so the version check runs only when a connection is made.
    if (this.connection != null)
      return this.connection;
    // The config name is used as the file path in the JDBC URL.
    this.connection = DriverManager.getConnection("jdbc:sqlite:" + this.config.getName());
    // Runs before the version hooks, so they can already use the preferences table.
    createPreferencesTable();
    // query calls open again, which returns at once because the field was assigned above; that is
    // why the connection is stored before the checks.
    QueryCursor localQueryCursor = query("pragma user_version");
    // No row is read as version 0, the same as a file that was just created.
    int oldVersion = localQueryCursor.hasRow() ? localQueryCursor.getInt("user_version", 0) : 0;
    int newVersion = this.config.getVersion();
    // Version 0 always means onCreate; for example, stored 1 with config 2 calls onUpgrade(this,
    // 1, 2), and equal versions call no hook.
    if (oldVersion == 0)
      this.config.onCreate(this);
    else if (oldVersion < newVersion)
      this.config.onUpgrade(this, oldVersion, newVersion);
    else if (oldVersion > newVersion)
      this.config.onDowngrade(this, oldVersion, newVersion);
    // Written whenever a hook returns normally, even if nothing changed.
    execute("pragma user_version = " + newVersion);
    return this.connection;
  }

  @Override
  public void close()
  {
    if (this.connection == null)
      return;
    try
    {
      this.connection.close();
    }
    catch (SQLException localSQLException)
    {
      // A failed close is only printed; the field is still cleared, so the next call reopens.
      localSQLException.printStackTrace();
    }
    this.connection = null;
  }

  @Override
  public void execute(String paramString) throws SQLException
  {
    try (Statement localStatement = open().createStatement())
    {
      localStatement.execute(paramString);
    }
  }

  @Override
  public void executeUpdate(String paramString, Object[] paramArrayOfObject) throws SQLException
  {
    try (PreparedStatement localStatement = prepare(paramString, paramArrayOfObject))
    {
      localStatement.executeUpdate();
    }
  }

  @Override
  public QueryCursor query(String paramString) throws SQLException
  {
    return queryWithArgs(paramString, new Object[0]);
  }

  @Override
  public QueryCursor queryWithArgs(String paramString, Object[] paramArrayOfObject) throws SQLException
  {
    try (PreparedStatement localStatement = prepare(paramString, paramArrayOfObject);
         ResultSet localResultSet = localStatement.executeQuery())
    {
      // The cursor copies every row before the try block closes the result set and the statement.
      return new SqliteQueryCursor(localResultSet);
    }
  }

  private PreparedStatement prepare(String paramString, Object[] paramArrayOfObject) throws SQLException
  {
    PreparedStatement localStatement = open().prepareStatement(paramString);
    // JDBC parameters start at 1, so the first array element binds the first placeholder.
    for (int i = 0; i < paramArrayOfObject.length; ++i)
      localStatement.setObject(i + 1, paramArrayOfObject[i]);
    return localStatement;
  }
}
