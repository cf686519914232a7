/*
 * Holds a database name and version number. Subclasses supply the hooks for creating, upgrading
 * and downgrading a PreferenceStore, each upgrade or downgrade getting two version numbers.
 */
package app.storage;

public abstract class DatabaseConfig
{
  private String name;
  private int version;

  public DatabaseConfig(String paramString, int paramInt)
  {
    this.name = paramString;
    this.version = paramInt;
  }

  public String getName()
  {
    return this.name;
  }

  public int getVersion()
  {
    return this.version;
  }

  public abstract void onCreate(PreferenceStore paramPreferenceStore);

  public abstract void onDowngrade(PreferenceStore paramPreferenceStore, int paramInt1, int paramInt2);

  public abstract void onUpgrade(PreferenceStore paramPreferenceStore, int paramInt1, int paramInt2);
}
