/*
 * Read access to one query result: whether a row exists, the row as a column-to-value map, and
 * typed reads given a column name and a default.
 */
package app.storage;

import java.util.HashMap;

public abstract class QueryCursor
{
  public abstract HashMap<String, Object> getRow();

  public abstract int getInt(String paramString, int paramInt);

  public abstract String getString(String paramString1, String paramString2);

  public abstract boolean hasRow();
}
