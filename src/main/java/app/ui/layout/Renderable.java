/*
 * Contract for objects that render themselves into a SpriteBatch.
 */
package app.ui.layout;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public interface Renderable {
    void render(SpriteBatch batch);
}
