package app.strings;

import app.scene.shape.Tickable;

import com.badlogic.gdx.utils.Disposable;

import java.util.HashMap;

/**
 * GameApp calls tick() once at startup and dispose() on dispose.
 */
public abstract class StringLookup
  implements Tickable, Disposable
{
  public StringLookup()
  {
    new HashMap<>();
  }

  @Override
  public void dispose()
  {
  }

  public abstract String lookup(String paramString);
}
