/*
 * Loads a classpath properties file, read as UTF-8 so non-ASCII text survives, into a table that
 * lookup reads; until tick runs, the table is empty.
 */
package app.strings;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Strings from a key=value file in the resources, read in tick(). An unknown key gives the key
 * itself.
 */
public class ResourceStringLookup extends StringLookup
{
  private final String path;
  private final Properties strings = new Properties();

  public ResourceStringLookup(String paramString)
  {
    this.path = paramString;
  }

  @Override
  public void tick()
  {
    // The path is resolved against this class; a leading slash makes it start at the classpath
    // root.
    try (Reader localReader = new InputStreamReader(ResourceStringLookup.class.getResourceAsStream(this.path), StandardCharsets.UTF_8))
    {
      // A later tick loads over the existing keys without clearing them first.
      this.strings.load(localReader);
    }
    catch (IOException localIOException)
    {
      // A read failure stops startup, with the path as the message.
      throw new IllegalStateException(this.path, localIOException);
    }
  }

  @Override
  public String lookup(String paramString)
  {
    return this.strings.getProperty(paramString, paramString);
  }
}
