/*
 * Measures frame rate and shows it as "FPS: n" in a label anchored at the right top. update works
 * out each frame's duration from System.nanoTime and refreshes the label text. render draws the
 * label, and resize moves it to the screen's top-right corner in world units. update and render
 * both do nothing unless visible is true.
 */
package app.screen.core;

import app.scene.shape.Resizable;
import app.ui.layout.Align;
import app.ui.layout.Renderable;
import app.ui.layout.TextLabel;
import app.ui.layout.Updatable;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

public class FpsCounter
  implements Updatable, Renderable, Resizable
{
  private int fps = 0;
  private float elapsed = 0.0F;
  private final float interval;
  long lastTime;
  private final TextLabel label;
  boolean visible;

  public FpsCounter(FontProvider paramFont)
  {
    // Defaults the interval to 0.5 s.
    this(paramFont, 0.5F);
  }

  public FpsCounter(FontProvider paramFont, float paramFloat)
  {
    this.interval = paramFloat;
    this.lastTime = System.nanoTime();
    TextLabel localTextLabel = new TextLabel(paramFont, "", 0.0F, 0.0F, 0.0F, 0.0F, Align.RIGHT_TOP, false);
    this.label = localTextLabel;
  }

  public int getFps()
  {
    return this.fps;
  }

  @Override
  public void render(SpriteBatch paramF)
  {
    if (this.visible)
      this.label.render(paramF);
  }

  @Override
  public void resize(int paramInt1, int paramInt2)
  {
    WorldViewport localWorldViewport = WorldViewport.getInstance();
    // The label is placed half the screen's world width and height from this vector, less a margin
    // of zoom/100. At zoom 2 that margin is 0.02.
    Vector2 localE = localWorldViewport.toVector();
    float f1 = localWorldViewport.getZoom() / 100.0F;
    float f2 = localWorldViewport.toWorldLength(paramInt1);
    float f3 = localWorldViewport.toWorldLength(paramInt2);
    this.label.setPosition(localE.x + f2 / 2.0F - f1, localE.y + f3 / 2.0F - f1);
  }

  @Override
  public void update()
  {
    if (!(this.visible))
      return;
    long l = System.nanoTime();
    // Nanoseconds to seconds. For example, 20,000,000 ns gives 0.02 s.
    float f1 = (l - this.lastTime) / 1.0E9F;
    this.lastTime = l;
    float f2 = this.elapsed + f1;
    this.elapsed = f2;
    // Once more than a second has built up, interval is subtracted from it and fps is taken from
    // the last frame alone. A 0.02 s frame gives 50.
    if (1.0F < f2)
    {
      f2 -= this.interval;
      this.elapsed = f2;
      this.fps = ((int)(1.0F / f1));
    }
    TextLabel localTextLabel = this.label;
    localTextLabel.setText("FPS: " + getFps());
  }
}
