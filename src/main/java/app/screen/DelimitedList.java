/*
 * Collects strings and renders them as one string: the prefix, the items joined by the separator,
 * then the suffix. Items are kept in insertion order in a Vector, and toString builds the result
 * fresh on each call.
 */
package app.screen;

import java.util.Vector;

public class DelimitedList
{
  private final String prefix;
  private final String separator;
  private final String suffix;
  private final Vector<String> items;

  /**
   * Uses empty prefix and suffix, so only the separator goes between items.
   */
  public DelimitedList(String paramString)
  {
    this("", paramString, "");
  }

  public DelimitedList(String paramString1, String paramString2, String paramString3)
  {
    this.prefix = paramString1;
    this.separator = paramString2;
    this.suffix = paramString3;
    this.items = new Vector<>();
  }

  /**
   * For {"a","b"} with "[", ", ", "]" the result is "[a, b]". An empty array gives just prefix
   * plus suffix, "[]". The loop starts at 1 so a separator goes only between items.
   */
  public static String join(String[] paramArrayOfString, String paramString1, String paramString2, String paramString3)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append(paramString1);
    if (paramArrayOfString.length > 0)
      localStringBuilder.append(paramArrayOfString[0]);
    for (int i = 1; ; ++i)
    {
      if (i >= paramArrayOfString.length)
        return localStringBuilder.append(paramString3).toString();
      localStringBuilder.append(paramString2);
      localStringBuilder.append(paramArrayOfString[i]);
    }
  }

  public void add(String paramString)
  {
    this.items.add(paramString);
  }

  @Override
  public String toString()
  {
    return join(toArray(), this.prefix, this.separator, this.suffix);
  }

  public String[] toArray()
  {
    String[] arrayOfString = new String[this.items.size()];
    return this.items.toArray(arrayOfString);
  }
}
