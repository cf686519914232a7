package app.scene.shape;

import engine.AppContext;
import engine.graphics.RgbaColor;

import com.badlogic.gdx.graphics.glutils.p;

import java.util.Random;

/*
 * Base for shapes drawn with a shape renderer
 */
public abstract class ShapeActor extends LinkedShape implements Drawable, Resizable, com.badlogic.gdx.utils.e {

  // Fill type
  private p.a_2 fillType;

  // Width
  private float lineWidth;

  // Color
  protected RgbaColor color;

  public ShapeActor(final float x, final float y) {
    // Shapes default to filled.
    this(x,y,p.a_2.Filled);
  }

  protected ShapeActor(final float x, final float y, final p.a_2 type) {
    super(x, y);

    // Set fill type
    setFillType(type);

    // Set line width
    lineWidth = 1f;

    // Init random color
    final Random random = new Random();
    // Each component falls in [0.5, 1.5), so values above 1 are possible.
    setColorRgba(random.nextFloat()+0.5f, random.nextFloat()+0.5f, random.nextFloat()+0.5f, random.nextFloat()+0.5f);
  }

  // Set color
  public void setColorRgba(final float r, final float g, final float b, final float a) {
    setColor(new RgbaColor(r, g, b, a));
  }
  public void setColor(final RgbaColor color) {
    // Stores a fresh instance, not the caller's object.
    this.color = new RgbaColor(color);
  }
  // Set fill type
  protected void setFillType(final p.a_2 type) {
    fillType = type;
  }
  @Override
  public void a() {}
  // Resizable
  @Override
  public void resize(final int width, final int height) {}

  // Drawable
  @Override
  public void draw(final p renderer) {

    // Set fill type
    renderer.r(fillType);

    // Set line width
    AppContext.gl.setLineWidth(lineWidth);
    
    // Set color
    renderer.v(color);
  }
}
