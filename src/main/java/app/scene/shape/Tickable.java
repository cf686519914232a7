package app.scene.shape;

/*
 * Interface for tickable elements
 */
public interface Tickable {
  void tick(); // Tick the element
}
