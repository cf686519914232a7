package app.ui.layout;

import com.badlogic.gdx.graphics.g2d.f;

/**
 * Batch drawing; Container forwards it to every child implementing this.
 */
public interface Drawable {
    void draw(f batch);
}
