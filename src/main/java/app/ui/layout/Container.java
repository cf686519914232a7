/*
 * Makes one node of the screen tree that fans frame and input calls out to its children and to an
 * optional delegate Container. A child is ticked when added and a delegate when set, and remove()
 * hands this container to GameApp.stage.pop. tick() is left abstract, so every concrete subclass
 * must supply it.
 */
package app.ui.layout;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

import app.scene.shape.Resizable;
import app.scene.shape.Tickable;
import app.screen.core.GameApp;
import app.screen.core.InputHandler.ActionListener;
import app.screen.core.InputHandler.DragListener;
import app.screen.core.InputHandler.GestureListener;
import app.screen.core.InputHandler.PanListener;
import app.screen.core.InputHandler.PressListener;
import app.screen.core.InputHandler.ScaleListener;

/**
 * Children are stored untyped and dispatched by instanceof, so one child that implements several
 * interfaces gets every matching call. Input events go only to the delegate when one is set.
 * Update, resize, render, draw and dispose() go to the children first and then also to the delegate.
 */
public abstract class Container implements Tickable, Updatable, Drawable, app.scene.shape.Drawable, Renderable, Resizable,
        Disposable, GestureListener {
    /**
     * Holds any object and keeps duplicates, so a child added twice receives every call twice.
     */
    private final Array<Object> children = new Array<Object>();

    private boolean disposed;

    /**
     * Set only through setDelegate.
     */
    private Container delegate;

    @Override
    public void onPress(float x, float y) {
        if (delegate == null) {
            for (Object child : children) {
                if (child instanceof PressListener) {
                    ((PressListener) child).onPress(x, y);
                }
            }
        } else {
            // The delegate may have its own delegate, so input reaches the children of the last
            // Container in that chain.
            delegate.onPress(x, y);
        }
    }

    @Override
    public void onPan(float deltaX, float deltaY) {
        if (delegate == null) {
            for (Object child : children) {
                if (child instanceof PanListener) {
                    ((PanListener) child).onPan(deltaX, deltaY);
                }
            }
        } else {
            delegate.onPan(deltaX, deltaY);
        }
    }

    /**
     * Ticks a Tickable child at once and returns the same object with its own static type, so a
     * caller can write field = add(new X(...)).
     */
    public <K> K add(K child) {
        children.add(child);
        if (child instanceof Tickable) {
            ((Tickable) child).tick();
        }
        return child;
    }

    /**
     * Removes this container through the shared GameApp.stage; children and the delegate are left
     * as they are here.
     */
    public void remove() {
        GameApp.stage.pop(this);
    }

    /**
     * Hook with an empty body for subclasses; NavigationStack calls it when this container becomes
     * the top again after a pop.
     */
    protected void onShow() {
    }

    /**
     * A null delegate is stored without a tick and returns input to the children; a non-null one
     * is ticked once each time it is set.
     */
    public void setDelegate(Container delegate) {
        this.delegate = delegate;
        if (this.delegate != null) {
            delegate.tick();
        }
    }

    /**
     * Disposes Disposable children and the delegate but keeps both referenced, so later calls
     * still reach them.
     */
    @Override
    public void dispose() {
        for (Object child : children) {
            if (child instanceof Disposable) {
                ((Disposable) child).dispose();
            }
        }
        if (this.delegate != null) {
            delegate.dispose();
        }
    }

    @Override
    public void update() {
        if (disposed) {
            dispose();
            return;
        }
        for (Object child : children) {
            if (child instanceof Updatable) {
                ((Updatable) child).update();
            }
        }
        if (this.delegate != null) {
            delegate.update();
        }
    }

    @Override
    public void resize(int width, int height) {
        for (Object child : children) {
            if (child instanceof Resizable) {
                ((Resizable) child).resize(width, height);
            }
        }
        if (this.delegate != null) {
            delegate.resize(width, height);
        }
    }

    @Override
    public void render(SpriteBatch batch) {
        for (Object child : children) {
            if (child instanceof Renderable) {
                ((Renderable) child).render(batch);
            }
        }
        if (this.delegate != null) {
            delegate.render(batch);
        }
    }

    /**
     * Uses the shape package's Drawable, named in full because the simple name Drawable means this
     * package's interface, which draw(SpriteBatch) below serves.
     */
    @Override
    public void draw(ShapeRenderer shapes) {
        for (Object child : children) {
            if (child instanceof app.scene.shape.Drawable) {
                ((app.scene.shape.Drawable) child).draw(shapes);
            }
        }
        if (this.delegate != null) {
            delegate.draw(shapes);
        }
    }

    @Override
    public void draw(SpriteBatch batch) {
        for (Object child : children) {
            if (child instanceof Drawable) {
                ((Drawable) child).draw(batch);
            }
        }
        if (this.delegate != null) {
            delegate.draw(batch);
        }
    }

    @Override
    public void onAction() {
        if (delegate == null) {
            for (Object child : children) {
                if (child instanceof ActionListener) {
                    ((ActionListener) child).onAction();
                }
            }
        } else {
            delegate.onAction();
        }
    }

    @Override
    public void onScale(float scale, float originX, float originY, float deltaScale) {
        if (delegate == null) {
            for (Object child : children) {
                if (child instanceof ScaleListener) {
                    ((ScaleListener) child).onScale(scale, originX, originY, deltaScale);
                }
            }
        } else {
            delegate.onScale(scale, originX, originY, deltaScale);
        }
    }

    @Override
    public void onDrag(float deltaX, float deltaY) {
        if (delegate == null) {
            for (Object child : children) {
                if (child instanceof DragListener) {
                    ((DragListener) child).onDrag(deltaX, deltaY);
                }
            }
        } else {
            delegate.onDrag(deltaX, deltaY);
        }
    }
}
