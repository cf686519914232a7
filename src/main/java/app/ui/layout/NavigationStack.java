package app.ui.layout;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Disposable;

import app.scene.shape.Resizable;
import app.scene.shape.Tickable;
import app.screen.core.InputHandler.GestureListener;
import com.badlogic.gdx.Gdx;

import java.util.Vector;

/**
 * Only the top container gets calls. When the stack is empty, root stands in, so top() never
 * returns null.
 */
public class NavigationStack implements Tickable, Updatable, Drawable, app.scene.shape.Drawable, Renderable, Resizable,
        Disposable, GestureListener {
    private final Vector<Container> stack = new Vector<Container>();
    private final Vector<Container> pending = new Vector<Container>();
    private final Container root = new Container() {
        @Override
        public void tick() {
        }
    };

    @Override
    public void onPress(float x, float y) {
        top().onPress(x, y);
    }

    @Override
    public void onPan(float deltaX, float deltaY) {
        top().onPan(deltaX, deltaY);
    }

    public void push(Container stage) {
        stack.add(stage);
        stage.tick();
    }

    /**
     * The dispose() call on popped containers is held back until the next update. A container can pop
     * itself from inside its own handler and keep running until that call returns. removeElement
     * removes only the first match, and an item that is not on the stack still goes into pending.
     * onShow runs only for the newly exposed top, never on push.
     */
    public void pop(Container item) {
        stack.removeElement(item);
        pending.add(item);

        // Exit if pop removes last stage from stack. Otherwise, show the
        // new top stage
        if (stack.isEmpty()) {
            Gdx.app.exit();
        } else {
            stack.lastElement().onShow();
        }
    }

    public Container top() {
        if (stack.isEmpty()) {
            return root;
        }
        return stack.lastElement();
    }

    public void replace(Container stage) {
        // Every previous container is queued for dispose() on the next update, not dropped at once.
        pending.addAll(stack);
        stack.clear();
        push(stage);
    }

    @Override
    public void dispose() {
        // This reaches the top container only. Lower entries and pending ones are not touched
        // here.
        top().dispose();
    }

    @Override
    public void tick() {
    }

    @Override
    public void update() {
        // Pending dispose() calls run before the top updates, and each container gets them once, because
        // the list is then cleared.
        if (!pending.isEmpty()) {
            for (Container s : pending) {
                s.dispose();
            }
            pending.clear();
        }
        top().update();
    }

    @Override
    public void resize(int width, int height) {
        top().resize(width, height);
    }

    @Override
    public void render(SpriteBatch batch) {
        top().render(batch);
    }

    @Override
    public void draw(ShapeRenderer shapes) {
        top().draw(shapes);
    }

    @Override
    public void draw(SpriteBatch batch) {
        top().draw(batch);
    }

    @Override
    public void onAction() {
        top().onAction();
    }

    @Override
    public void onScale(float scale, float originX, float originY, float deltaScale) {
        top().onScale(scale, originX, originY, deltaScale);
    }

    @Override
    public void onDrag(float deltaX, float deltaY) {
        top().onDrag(deltaX, deltaY);
    }
}
