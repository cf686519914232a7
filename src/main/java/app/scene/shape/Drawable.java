package app.scene.shape;

import com.badlogic.gdx.graphics.glutils.p;

/*
 * Element drawn with a shape renderer
 */
public interface Drawable {
  /**
   * ShapeActor's implementation only sets renderer state: fill type, line width and color.
   */
  void draw(final p renderer);
}
