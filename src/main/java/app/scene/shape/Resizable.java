package app.scene.shape;

/*
 * Interface for elements that react to a resize
 */
public interface Resizable {
  /**
   * Integer sizes; Button hands them on to its HitBox.
   */
  void resize(final int width, final int height);
}
