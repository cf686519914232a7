package app.strings;

import app.scene.shape.Tickable;

import com.badlogic.gdx.utils.e;

import java.util.HashMap;

/**
 * GameApp calls tick() once at startup and a() on dispose.
 */
public abstract class StringLookup
  implements Tickable, e
{
  public StringLookup()
  {
    new HashMap<>();
  }

  @Override
  public void a()
  {
  }

  public abstract String lookup(String paramString);
}
