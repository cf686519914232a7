package app.tile.sheet;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Disposable;

/** Defines a basic interface for drawing a tile such as a {@link RegionTile}. */
public interface TileDrawable extends Disposable {

    /**
     * Draws this {@link TileDrawable} at the specified {@code x} and {@code y} coordinates, stretched to the defined
     * {@code width} and {@code height}.
     *
     * @param batch a surface to render this drawable onto.
     * @param x a component of the position vector.
     * @param y a component of the position vector.
     * @param width the width of this drawable.
     * @param height the height of this drawable.
     */
    void draw(SpriteBatch batch,
              float x, float y,
              float width, float height);
}
