/*
 * Turns polled pointer and key state into listener calls, once per update. A touch produces a
 * press, movement while touching produces a scale and a pan, and release produces a drag. The back
 * key or Escape produces an action. Screen y is flipped so it grows upward. lastX and lastY carry
 * the previous pointer position between frames to form the deltas. Listeners are set one by one or
 * all at once through a GestureListener.
 */
package app.screen.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

import app.ui.layout.Updatable;

public class InputHandler
  implements Updatable
{
  private ActionListener actionListener;
  private DragListener dragListener;
  private float lastX;
  private float lastY;
  private PanListener panListener;
  /**
   * Set on the frame the back key goes down and cleared once reported, so a held key counts once.
   */
  private boolean pressedEdge;
  private PressListener pressListener;
  private ScaleListener scaleListener;
  private boolean touching;
  /**
   * Whether the back key was down on the previous check, used to find the moment it goes down.
   */
  private boolean wasDown;

  public InputHandler()
  {
    // Catches the back key so the platform does not act on it, letting isBackPressed see it.
    Gdx.input.setCatchKey(Input.Keys.BACK, true);
  }

  // true when Escape was just pressed, or once per new press of the back key
  private boolean isBackPressed()
  {
    if (Gdx.input.isKeyJustPressed(Input.Keys.ESCAPE))
      return true;
    if (Gdx.input.isKeyPressed(Input.Keys.BACK))
    {
      if (!(this.wasDown))
        this.pressedEdge = true;
      this.wasDown = true;
    }
    else
    {
      this.wasDown = false;
      this.pressedEdge = false;
    }
    if (this.pressedEdge)
    {
      this.pressedEdge = false;
      return true;
    }
    return false;
  }

  /**
   * Like the other notify methods, does nothing while its listener is unset. Subclasses override
   * these to transform coordinates.
   */
  public void notifyDrag(float paramFloat1, float paramFloat2)
  {
    if (this.dragListener == null)
      return;
    this.dragListener.onDrag(paramFloat1, paramFloat2);
  }

  public void notifyPan(float paramFloat1, float paramFloat2)
  {
    if (this.panListener == null)
      return;
    this.panListener.onPan(paramFloat1, paramFloat2);
  }

  public void notifyPress(float paramFloat1, float paramFloat2)
  {
    if (this.pressListener == null)
      return;
    this.pressListener.onPress(paramFloat1, paramFloat2);
  }

  public void notifyScale(float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4)
  {
    if (this.scaleListener == null)
      return;
    this.scaleListener.onScale(paramFloat1, paramFloat2, paramFloat3, paramFloat4);
  }

  public void setActionListener(ActionListener paramActionListener)
  {
    this.actionListener = paramActionListener;
  }

  public void setDragListener(DragListener paramDragListener)
  {
    this.dragListener = paramDragListener;
  }

  /**
   * One object receives all five kinds of events.
   */
  public void setGestureListener(GestureListener paramGestureListener)
  {
    setPressListener(paramGestureListener);
    setScaleListener(paramGestureListener);
    setPanListener(paramGestureListener);
    setDragListener(paramGestureListener);
    setActionListener(paramGestureListener);
  }

  public void setPanListener(PanListener paramPanListener)
  {
    this.panListener = paramPanListener;
  }

  public void setPressListener(PressListener paramPressListener)
  {
    this.pressListener = paramPressListener;
  }

  public void setScaleListener(ScaleListener paramScaleListener)
  {
    this.scaleListener = paramScaleListener;
  }

  @Override
  public void update()
  {
    int i = Gdx.input.getX();
    // y measured from the bottom of the screen
    int j = Gdx.graphics.getHeight() - Gdx.input.getY();
    if (Gdx.input.isTouched())
    {
      // The first touched frame records the start point and sends a press. Its delta is then zero,
      // so no pan or scale fires that frame.
      if (!(this.touching))
      {
        this.touching = true;
        this.lastX = i;
        this.lastY = j;
        notifyPress(this.lastX, this.lastY);
      }
      float f1 = i - this.lastX;
      float f2 = j - this.lastY;
      // Only when the pointer moved. For example, from (100,200) to (110,195), scale gets both
      // points and pan gets (10,-5).
      if ((f1 != 0) || (f2 != 0))
      {
        notifyScale(this.lastX, this.lastY, i, j);
        notifyPan(f1, f2);
      }
      this.lastX = i;
      this.lastY = j;
    }
    else if (this.touching)
    {
      this.touching = false;
      notifyDrag(i, j);
    }
    // This listener is called directly, so an action listener must be set before any back or
    // Escape press is handled.
    if (isBackPressed())
      this.actionListener.onAction();
  }

  public static abstract interface PressListener
  {
    public abstract void onPress(float paramFloat1, float paramFloat2);
  }

  public static abstract interface ScaleListener
  {
    public abstract void onScale(float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4);
  }

  public static abstract interface PanListener
  {
    public abstract void onPan(float paramFloat1, float paramFloat2);
  }

  public static abstract interface DragListener
  {
    public abstract void onDrag(float paramFloat1, float paramFloat2);
  }

  public static abstract interface GestureListener extends InputHandler.PressListener, InputHandler.ScaleListener, InputHandler.PanListener, InputHandler.DragListener, InputHandler.ActionListener
  {
  }

  public static abstract interface ActionListener
  {
    public abstract void onAction();
  }
}
