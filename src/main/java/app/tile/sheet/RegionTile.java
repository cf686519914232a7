package app.tile.sheet;

import com.badlogic.gdx.graphics.Texture;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Defines a {@code RegionTile}, a rectangular part of an {@link Texture} that can be drawn.
 */
public class RegionTile implements TileDrawable {

    private Texture region;

    private final int x, y, width, height;

    public RegionTile(Texture region,
                      int x, int y,
                      int width, int height) {
        this.region = region;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * Creates a new {@code RegionTile} covering the whole image at the specified {@code path}.
     */
    public RegionTile(String path) {
        this.region = new Texture(path);
        this.x = 0;
        this.y = 0;
        // Width and height come from the Texture created just above, so it must be built first;
        // the tile then spans the whole image.
        this.width = region.getWidth();
        this.height = region.getHeight();
    }

    @Override
    public void dispose() {
        this.region = null;
    }

    @Override
    public void draw(SpriteBatch batch,
                     float x, float y,
                     float width, float height) {
        // The parameters shadow the fields, so the bare names give the target rectangle and this.
        // selects the stored one.
        batch.draw(
                this.region,
                x,
                y,
                width,
                height,
                this.x,
                this.y,
                this.width,
                this.height,
                false,
                false
        );
    }
}
