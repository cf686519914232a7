/*
 * An aligned actor that lays itself out and draws a TileDrawable in its box on every sprite pass,
 * while its outline shape is drawn only in debug mode.
 */
package app.ui.layout;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import app.screen.core.GameApp;
import app.tile.sheet.TileDrawable;

/**
 * Draws through both passes: the shape pass gives the outline and the sprite batch pass gives the
 * image.
 */
public class ImageWidget extends AlignedActor implements Drawable {
    private TileDrawable image;

    public ImageWidget(TileDrawable image, float x, float y, float width, float height) {
        // Without an origin, the box is aligned on its centre.
        this(image, x, y, width, height, Align.CENTER);
    }

    /**
     * The shape outline is opaque green and is only drawn when GameApp.debug is set.
     */
    public ImageWidget(TileDrawable image, float x, float y, float width, float height, Align origin) {
        super(x, y, width, height, origin);
        // The image is drawn with no check, so one must be set before the first draw.
        setImage(image);
        setColorRgba(0f, 1f, 0f, 1f);
        // A line outline, so in debug mode the box edge shows over the image.
        setFillType(ShapeRenderer.ShapeType.Line);
    }

    public void setImage(TileDrawable image) {
        // May be replaced at any time; the next draw uses the new image.
        this.image = image;
    }

    @Override
    public void draw(ShapeRenderer shapes) {
        if (GameApp.debug) {
            super.draw(shapes);
        }
    }

    @Override
    public void draw(SpriteBatch batch) {
        // x2/y2 and the scaled size are only set by layout(). Without this call the image would use
        // the previous frame's values, or zero.
        layout();
        // Placed at x2, y2 from layout, so the chosen origin alignment decides where the image
        // sits.
        image.draw(batch, getX2(), getY2(), getScaledWidth(), getScaledHeight());
    }
}
