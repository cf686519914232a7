package app.screen;

import app.scene.shape.Resizable;
import app.scene.shape.Tickable;
import app.tile.sheet.RegionTile;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

import java.util.Iterator;

/**
 * Owns a list of components and forwards dispose() and resize only to those that implement the matching
 * interface.
 */
public abstract class BaseAssets
  implements Tickable, Resizable, Disposable
{
  /**
   * Holds any object; its type is checked only when dispose or resize walks the list.
   */
  private final Array<Object> components = new Array<>();
  /**
   * Static, so every tick of any subclass replaces it, and the logo from the latest tick is the
   * one readers see.
   */
  public static RegionTile logo;

  protected BaseAssets()
  {
  }

  @Override
  public void dispose()
  {
    // Walks the list in the order of registration; entries that are not Disposable are skipped,
    // not rejected.
    Iterator localIterator = this.components.iterator();
    while (true)
    {
      if (!(localIterator.hasNext()))
        return;
      Object localObject = localIterator.next();
      if (!(localObject instanceof Disposable))
        continue;
      ((Disposable)localObject).dispose();
    }
  }

  /**
   * Returns its argument so that creation and registration fit in one expression. Duplicates are
   * not checked.
   */
  public <K> K addComponent(K paramK)
  {
    this.components.add(paramK);
    return paramK;
  }

  protected abstract void onLoad();

  @Override
  public void resize(int paramInt1, int paramInt2)
  {
    // Passes the same width and height to every Resizable entry, in the order of registration.
    Iterator localIterator = this.components.iterator();
    while (true)
    {
      if (!(localIterator.hasNext()))
        return;
      Object localObject = localIterator.next();
      if (!(localObject instanceof Resizable))
        continue;
      ((Resizable)localObject).resize(paramInt1, paramInt2);
    }
  }

  /**
   * Each call registers another logo, so a second tick leaves two logos in the list to dispose.
   */
  @Override
  public void tick()
  {
    // The logo is loaded before onLoad, so subclasses can read the static logo field there.
    logo = addComponent(new RegionTile("system/quick_games_logo.png"));
    onLoad();
  }
}
