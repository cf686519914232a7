package app.ui.layout;

import com.badlogic.gdx.utils.Disposable;

import app.scene.shape.Resizable;

public class HitBox implements Resizable, Disposable {
    private BoundsSource source;

    private float minX;
    private float maxX;
    private float minY;
    private float maxY;

    public interface BoundsSource {
        float getY();

        float getX();

        float getWidth();

        float getHeight();
    }

    /**
     * Bounds are read once here, so the source must be non-null and already positioned.
     */
    public HitBox(BoundsSource source) {
        this.source = source;
        updateBounds();
    }

    @Override
    public void dispose() {
        source = null;
    }

    /**
     * Edges are inclusive: x 10 and width 30 give 10..40, so x = 40 still hits.
     */
    public boolean contains(float x, float y) {
        return minX <= x && x <= maxX && minY <= y && y <= maxY;
    }

    /**
     * Bounds are cached and go stale when the source moves until this runs again. After dispose() it
     * throws NullPointerException, because source is null.
     */
    public void updateBounds() {
        minX = source.getX();
        maxX = minX + source.getWidth();
        minY = source.getY();
        maxY = minY + source.getHeight();
    }

    @Override
    public void resize(int width, int height) {
        updateBounds();
    }
}
