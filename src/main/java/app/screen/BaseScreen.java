package app.screen;

import app.scene.shape.Resizable;
import app.scene.shape.Tickable;
import app.tile.sheet.RegionTile;

import com.badlogic.gdx.utils.a_2;
import com.badlogic.gdx.utils.e;

import java.util.Iterator;

/**
 * Owns a list of components and forwards a() and resize only to those that implement the matching
 * interface.
 */
public abstract class BaseScreen
  implements Tickable, Resizable, e
{
  private final a_2<Object> components = new a_2<>();
  public static RegionTile logo;

  protected BaseScreen()
  {
  }

  @Override
  public void a()
  {
    Iterator localIterator = this.components.iterator();
    while (true)
    {
      if (!(localIterator.hasNext()))
        return;
      Object localObject = localIterator.next();
      if (!(localObject instanceof e))
        continue;
      ((e)localObject).a();
    }
  }

  /**
   * Returns its argument so that creation and registration fit in one expression. Duplicates are
   * not checked.
   */
  public <K> K addComponent(K paramK)
  {
    this.components.a(paramK);
    return paramK;
  }

  protected abstract void onLoad();

  @Override
  public void resize(int paramInt1, int paramInt2)
  {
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

  @Override
  public void tick()
  {
    // The logo is loaded before onLoad, so subclasses can read the static logo field there.
    RegionTile localRegionTile = (RegionTile)addComponent(new RegionTile("system/quick_games_logo.png"));
    logo = localRegionTile;
    onLoad();
  }
}
