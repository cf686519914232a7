package app.ui.layout;

import com.badlogic.gdx.graphics.g2d.f;

/**
 * Batch rendering; Container forwards it to children, then its delegate.
 */
public interface Renderable {
    void render(f batch);
}
