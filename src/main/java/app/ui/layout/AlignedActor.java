/*
 * Draws a rectangle kept in world units, converting it to screen pixels on every draw. layout()
 * picks reference points from placement, scales the size through WorldViewport and shifts the
 * corner so that (x, y) becomes the origin anchor of the box. draw() runs the parent's draw, then
 * layout(), then shapes.rect in that order, so the getters report the last draw and stay zero
 * before the first one.
 */
package app.ui.layout;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import app.scene.shape.ShapeActor;
import app.screen.core.WorldViewport;
import com.badlogic.gdx.Gdx;

public class AlignedActor extends ShapeActor {
    private static final Align DEFAULT_PLACEMENT = Align.CENTER;

    /**
     * Width and height in world units; they are scaled to pixels only inside layout().
     */
    protected float width;
    protected float height;
    /**
     * Screen-space lower-left corner of the drawn rectangle, written by layout().
     */
    private float x2 = 0f;
    private float y2 = 0f;

    private float scaledWidth;
    private float scaledHeight;

    /**
     * Which point of the box sits at (x, y); a null value is replaced by CENTER in layout().
     */
    protected Align origin;
    private Align placement;

    public AlignedActor(float x, float y, float width, float height) {
        this(x, y, width, height, DEFAULT_PLACEMENT);
    }

    public AlignedActor(float x, float y, float width, float height, Align origin) {
        super(x, y);
        setOrigin(origin);
        setSize(width, height);
    }

    public float getScaledWidth() {
        return scaledWidth;
    }

    public float getScaledHeight() {
        return scaledHeight;
    }

    public float getX2() {
        return x2;
    }

    public float getY2() {
        return y2;
    }

    public void setOrigin(Align origin) {
        this.origin = origin;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    protected void layout() {
        WorldViewport viewport = WorldViewport.getInstance();

        // Calculate viewport x
        if (placement == null) {
            placement = DEFAULT_PLACEMENT;
        }
        // Edge cases take x as a pixel offset: LEFT measures from the left edge and RIGHT is added
        // to the screen width, so a negative x moves inward.
        switch (placement) {
        case LEFT:
        case LEFT_TOP:
        case LEFT_BOTTOM:
            x2 = viewport.toScreenLength(getX());
            break;
        case RIGHT:
        case RIGHT_TOP:
        case RIGHT_BOTTOM:
            x2 = Gdx.graphics.getWidth() + viewport.toScreenLength(getX());
            break;
        case TOP:
        case BOTTOM:
            x2 = viewport.toScreenX(getX());
            break;
        default:
            x2 = viewport.toScreenX(getX());
        }

        // Calculate viewport y
        switch (placement) {
        case LEFT_BOTTOM:
        case RIGHT_BOTTOM:
        case BOTTOM:
            y2 = viewport.toScreenLength(getY());
            break;
        case LEFT_TOP:
        case RIGHT_TOP:
        case TOP:
            y2 = Gdx.graphics.getHeight() + viewport.toScreenLength(getY());
            break;
        case LEFT:
        case RIGHT:
            y2 = viewport.toScreenY(getY());
            break;
        default: // center
            y2 = viewport.toScreenY(getY());
        }

        // Calculate viewport width and height
        scaledWidth = viewport.toScreenLength(width);
        scaledHeight = viewport.toScreenLength(height);

        // Update offset
        if (origin == null) {
            origin = DEFAULT_PLACEMENT;
        }
        // TOP has no break, so it halves x and then takes LEFT_TOP's full y shift; RIGHT likewise
        // takes the full x and then LEFT's half y. Example: CENTER with a 100 by 40 pixel box at
        // (500, 300) draws from (450, 280).
        switch (origin) {
        case TOP:
            x2 -= scaledWidth / 2;
        case LEFT_TOP:
            y2 -= scaledHeight;
            break;
        case RIGHT:
            x2 -= scaledWidth;
        case LEFT:
            y2 -= scaledHeight / 2;
            break;
        case CENTER:
            x2 -= scaledWidth / 2;
            y2 -= scaledHeight / 2;
            break;
        case BOTTOM:
            x2 -= scaledWidth / 2;
            break;
        case RIGHT_TOP:
            x2 -= scaledWidth;
            y2 -= scaledHeight;
            break;
        case RIGHT_BOTTOM:
            x2 -= scaledWidth;
            break;
        // LEFT_BOTTOM leaves the corner where it is.
        default: // left bottom
        }
    }

    @Override
    public void draw(ShapeRenderer shapes) {
        super.draw(shapes);
        layout();
        shapes.rect(x2, y2, scaledWidth, scaledHeight);
    }
}
