package app.ui.layout;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import app.screen.core.GameApp;
import app.tile.sheet.TileDrawable;

public class TextWidget extends AlignedActor implements Drawable {
    private TileDrawable font;

    public TextWidget(TileDrawable font, float x, float y, float width, float height) {
        this(font, x, y, width, height, Align.CENTER);
    }

    /**
     * The shape outline is opaque green and is only drawn when GameApp.debug is set.
     */
    public TextWidget(TileDrawable font, float x, float y, float width, float height, Align origin) {
        super(x, y, width, height, origin);
        setFont(font);
        setColorRgba(0f, 1f, 0f, 1f);
        setFillType(ShapeRenderer.ShapeType.Line);
    }

    public void setFont(TileDrawable font) {
        this.font = font;
    }

    @Override
    public void draw(ShapeRenderer shapes) {
        if (GameApp.debug) {
            super.draw(shapes);
        }
    }

    @Override
    public void draw(SpriteBatch batch) {
        // x2/y2 and the scaled size are only set by layout(). Without this call the font would use
        // the previous frame's values, or zero.
        layout();
        font.draw(batch, getX2(), getY2(), getScaledWidth(), getScaledHeight());
    }
}
