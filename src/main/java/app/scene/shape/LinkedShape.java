/*
 * Offsets a position by an optional parent, resolved up the parent chain on every read, so moving
 * a parent moves each child that reads it.
 */
package app.scene.shape;

import com.badlogic.gdx.math.Vector2;

/*
 * Position relative to an optional parent
 */
public class LinkedShape extends Position {

  // Parent
  private LinkedShape parent;

  public LinkedShape(final float x, final float y) {
    super(x, y);
  }

  // Export to vector
  @Override
  public Vector2 toVector() {
    final Vector2 vector = super.toVector().cpy();
    if (parent != null) vector.add(parent.toVector());
    return vector;
  }

  @Override
  public float getX() {
    final float x = super.getX();
    // Example: local x 2 with a parent at x 10 returns 12.
    return parent != null ? x + parent.getX() : x;
  }

  @Override
  public float getY() {
    final float y = super.getY();
    return parent != null ? y + parent.getY() : y;
  }

  public void setParent(final LinkedShape parent) {
    this.parent = parent;
  }
}
