package app.strings;

import app.scene.shape.Tickable;

import com.badlogic.gdx.utils.Disposable;

/**
 * GameApp calls tick() once at startup and dispose() on dispose.
 */
public abstract class StringLookup
  implements Tickable, Disposable
{
  public StringLookup()
  {
  }

  @Override
  public void dispose()
  {
  }

  public abstract String lookup(String paramString);
}
