/*
 * Holds a mutable 2D point that the constructor sets through setPosition.
 */
package app.scene.shape;

import com.badlogic.gdx.math.Vector2;

public class Position {

  // Position
  private float x, y;

  // Construct position
  public Position(final float x, final float y) {
    this.x = 0;
    this.y = 0;
    setPosition(x, y);
  }
  // Export to vector
  public Vector2 toVector() {
    // Each call builds a new vector, so changing it leaves this position unchanged.
    return new Vector2(x, y);
  }

  // Getters
  public float getX() {
    return x;
  }
  public float getY() {
    return y;
  }

  // Set shape position
  public void setPosition(final float x, final float y) {
    this.x = x;
    this.y = y;
  }
}
