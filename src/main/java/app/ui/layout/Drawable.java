/*
 * Contract for objects that draw themselves into a SpriteBatch.
 */
package app.ui.layout;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public interface Drawable {
    void draw(SpriteBatch batch);
}
