/*
 * Copies every row of a JDBC result set into a list of maps keyed by column label, all in the
 * constructor, so the cursor stays readable after the statement and result set close. hasRow moves
 * to the next row and must be called before getRow, getInt or getString, which all read that row.
 */
package app.storage;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The rows of a query, read at once so that the statement can be closed. hasRow steps to the next
 * row.
 */
public class SqliteQueryCursor extends QueryCursor
{
  private final Iterator<HashMap<String, Object>> rows;
  /**
   * Null until hasRow first returns true.
   */
  private HashMap<String, Object> row;

  public SqliteQueryCursor(ResultSet paramResultSet) throws SQLException
  {
    ArrayList<HashMap<String, Object>> localList = new ArrayList<>();
    ResultSetMetaData localMetaData = paramResultSet.getMetaData();
    while (paramResultSet.next())
    {
      HashMap<String, Object> localRow = new HashMap<>();
      for (int i = 1; i <= localMetaData.getColumnCount(); ++i)
        localRow.put(localMetaData.getColumnLabel(i), paramResultSet.getObject(i));
      localList.add(localRow);
    }
    this.rows = localList.iterator();
  }

  @Override
  public HashMap<String, Object> getRow()
  {
    return this.row;
  }

  @Override
  public int getInt(String paramString, int paramInt)
  {
    Object localObject = this.row.get(paramString);
    // Any Number is narrowed with intValue; a missing key, a null or text gives the default, for
    // example max over no rows.
    return localObject instanceof Number ? ((Number)localObject).intValue() : paramInt;
  }

  @Override
  public String getString(String paramString1, String paramString2)
  {
    Object localObject = this.row.get(paramString1);
    // Only a missing key or a null gives the default; any other value is returned through
    // toString.
    return localObject == null ? paramString2 : localObject.toString();
  }

  @Override
  public boolean hasRow()
  {
    // Once the rows run out, the last row stays current.
    if (!this.rows.hasNext())
      return false;
    this.row = this.rows.next();
    return true;
  }
}
