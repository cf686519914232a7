package app.scene.shape;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import java.util.Random;

/*
 * Base for shapes drawn with a shape renderer
 */
public abstract class ShapeActor extends LinkedShape implements Drawable, Resizable, com.badlogic.gdx.utils.Disposable {

  // Fill type
  private ShapeRenderer.ShapeType fillType;

  // Width
  private float lineWidth;

  // Color
  protected Color color;

  public ShapeActor(final float x, final float y) {
    // Shapes default to filled.
    this(x,y,ShapeRenderer.ShapeType.Filled);
  }

  protected ShapeActor(final float x, final float y, final ShapeRenderer.ShapeType type) {
    super(x, y);

    // Set fill type
    setFillType(type);

    // Set line width
    lineWidth = 1f;

    // Init random color
    final Random random = new Random();
    // Each component falls in [0.5, 1).
    setColorRgba(random.nextFloat()*0.5f+0.5f, random.nextFloat()*0.5f+0.5f, random.nextFloat()*0.5f+0.5f, random.nextFloat()*0.5f+0.5f);
  }

  // Set color
  public void setColorRgba(final float r, final float g, final float b, final float a) {
    setColor(new Color(r, g, b, a));
  }
  public void setColor(final Color color) {
    // Stores a fresh instance, not the caller's object.
    this.color = new Color(color);
  }
  // Set fill type
  protected void setFillType(final ShapeRenderer.ShapeType type) {
    fillType = type;
  }
  @Override
  public void dispose() {}
  // Resizable
  @Override
  public void resize(final int width, final int height) {}

  // Drawable
  @Override
  public void draw(final ShapeRenderer renderer) {

    // Set fill type
    renderer.set(fillType);

    // Set line width
    Gdx.gl.glLineWidth(lineWidth);
    
    // Set color
    renderer.setColor(color);
  }
}
