package app.scene.shape;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

/*
 * Element drawn with a shape renderer
 */
public interface Drawable {
  /**
   * ShapeActor's implementation only sets renderer state: fill type, line width and color.
   */
  void draw(final ShapeRenderer renderer);
}
