/*
 * Maps between screen pixels and a world space where the shorter screen side spans zoom units. The
 * viewport's position shifts that world space. recalculate derives every scale, offset and margin
 * from the screen size, zoom and position, and it is rerun on resize, setPosition and setZoom. The
 * toScreen and toWorld methods then use only those cached values. A static shared instance serves
 * the FPS counter and input conversion.
 */
package app.screen.core;

import com.badlogic.gdx.Gdx;

import app.scene.shape.LinkedShape;
import app.scene.shape.Resizable;

public class WorldViewport extends LinkedShape
  implements Resizable
{
  private static final WorldViewport instance = new WorldViewport();

  /**
   * Inverse of unitScale, used for world lengths.
   */
  private float invScale;
  private float halfZoom;
  private float marginX;
  private float marginY;
  private float offsetX;
  private float offsetY;
  /**
   * Pixels per world unit: the shorter screen side divided by zoom.
   */
  private float unitScale;
  private float worldMaxY;
  private float worldMinY;
  private float zoom;

  public WorldViewport()
  {
    this(2.0F);
  }

  public WorldViewport(float paramFloat)
  {
    this(0.0F, 0.0F, paramFloat);
  }

  public WorldViewport(float paramFloat1, float paramFloat2, float paramFloat3)
  {
    super(paramFloat1, paramFloat2);
    setZoom(paramFloat3);
  }

  public static WorldViewport getInstance()
  {
    return instance;
  }

  /**
   * On an 800x600 screen at zoom 2 and position (0,0): f is 600, unitScale is 300, offsetX is 400,
   * offsetY is 300, marginX is 100, marginY is 0 and halfZoom is 1. This gives worldMinY of -1 and
   * worldMaxY of 1.
   */
  private void recalculate(int paramInt1, int paramInt2)
  {
    float f = Math.min(paramInt1, paramInt2);
    this.unitScale = (f / this.zoom);
    this.offsetX = (paramInt1 / 2.0F + getX() * this.unitScale);
    this.offsetY = (paramInt2 / 2.0F + getY() * this.unitScale);
    this.invScale = (this.zoom / f);
    this.halfZoom = (this.zoom / 2.0F);
    this.marginX = ((paramInt1 - f) / 2.0F);
    this.marginY = ((paramInt2 - f) / 2.0F);
    toWorldX(0.0F);
    toWorldX(paramInt1);
    this.worldMinY = toWorldY(0.0F);
    this.worldMaxY = toWorldY(paramInt2);
  }

  public float getWorldMaxY()
  {
    return this.worldMaxY;
  }

  public float getWorldMinY()
  {
    return this.worldMinY;
  }

  public float getZoom()
  {
    return this.zoom;
  }

  @Override
  public void resize(int paramInt1, int paramInt2)
  {
    recalculate(paramInt1, paramInt2);
  }

  @Override
  public void setPosition(float paramFloat1, float paramFloat2)
  {
    super.setPosition(paramFloat1, paramFloat2);
    recalculate(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
  }

  /**
   * Recalculates at once from the current graphics size, so Gdx.graphics must exist before
   * any viewport is built, including the static instance.
   */
  public void setZoom(float paramFloat)
  {
    this.zoom = paramFloat;
    recalculate(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
  }

  public float toScreenLength(float paramFloat)
  {
    return (paramFloat * this.unitScale);
  }

  public float toScreenX(float paramFloat)
  {
    return (paramFloat * this.unitScale + this.offsetX);
  }

  public float toScreenY(float paramFloat)
  {
    return (paramFloat * this.unitScale + this.offsetY);
  }

  public float toWorldLength(float paramFloat)
  {
    return (paramFloat * this.invScale);
  }

  /**
   * Inverse of toScreenX. Subtracting the margin and halfZoom amounts to measuring from the screen
   * center. In the 800x600 example, x 400 gives 0 and x 700 gives 1.
   */
  public float toWorldX(float paramFloat)
  {
    return ((paramFloat - this.marginX) / this.unitScale - this.halfZoom - getX());
  }

  /**
   * Counts y upward from the screen bottom, the convention used by InputHandler.
   */
  public float toWorldY(float paramFloat)
  {
    return ((paramFloat - this.marginY) / this.unitScale - this.halfZoom - getY());
  }
}
