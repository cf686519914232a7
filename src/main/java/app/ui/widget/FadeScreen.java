/*
 * A Container base for screens that fade. A new screen starts with its overlay at full alpha and
 * lowers it by speed per second to 0; after transitionTo, the alpha rises again until it passes 1,
 * and then the stage replaces this screen with the next one. tick must run first to build the
 * overlay actor and settle its colour, and update drives whichever phase is active each frame. The
 * overlay's RGB comes from GameApp's clear color on the first tick, unless setOverlayColor
 * supplied a colour, which tick then sets as the clear color.
 */
package app.ui.widget;

import app.screen.core.GameApp;
import app.ui.layout.AlignedActor;
import app.ui.layout.Container;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

/*
 * Container with a fading overlay that switches to the next screen once opaque
 */
public class FadeScreen extends Container {

  // Default fade speed
  private static float SPEED = 4f;

  // Overlay color and its base copy
  protected Color overlayColor, baseColor;

  // Overlay alpha
  private float value = 1f;

  // Scene actions
  private static abstract class Action {
    /**
     * Gets the frame time in seconds from update.
     */
    public abstract void act(final float delta);
  }

  // Action delegates
  private final Action decreaseAction = new Action() {
    // Runs while fadingOut is true and lowers the overlay alpha.
    @Override public void act(final float delta) {decrease(delta);}
  };

  private final Action increaseAction = new Action() {
    // Runs after transitionTo and raises the alpha until the screen switches.
    @Override public void act(final float delta) {increase(delta);}
  };

  // Whether the overlay is fading out
  private boolean fadingOut;

  // Overlay and the screen to switch to
  private AlignedActor fill;
  /**
   * Set by transitionTo, and increase passes it to the stage.
   */
  private Container nextScreen;
  /**
   * Set by transitionTo and never cleared here, so after it is set, update only raises the alpha.
   */
  private boolean leaving;

  // Speed
  private float speed;

  public FadeScreen() {
    // Together with value starting at 1, a new screen begins fully covered and fades in.
    fadingOut = true;
    speed = SPEED;
  }

  // Raise overlay alpha, switch screen once opaque
  private void increase(final float delta) {
    // At speed 4 and delta 0.016, alpha changes by 0.064 per frame, so a full fade takes about 16
    // frames.
    value += delta * speed;
    refresh();
    // Fires on every update once value exceeds 1, since value is not reset here.
    if (1f < value) GameApp.stage.replace(nextScreen);
  }

  // Lower overlay alpha
  private void decrease(final float delta) {
    // At speed 4 the alpha falls 0.064 per frame of 0.016 s, so the 16th frame reaches 1 - 1.024,
    // below 0, and is clamped.
    value -= delta * speed;
    refresh();
    // Clamps at 0 and ends the fade-out. The overlay then stays hidden until transitionTo.
    if (value < 0) {
      value = 0f;
      fadingOut = false;
    }
  }

  // Apply overlay alpha
  private void refresh() {
    // fill exists only after tick, which sets overlayColor first.
    if (fill != null) fill.setColorRgba(overlayColor.r, overlayColor.g, overlayColor.b, value);
  }

  // Transition to state
  protected void transitionTo(final Container screen) {
    // Stops a fade-out midway; alpha then rises from its current value.
    fadingOut = false;
    leaving = true;
    nextScreen = screen;
  }

  /*
   * @param r red
   * @param g green
   * @param b blue
   * @param a alpha
   */
  public void setOverlayColor(final float r, final float g, final float b, final float a) {
    setOverlayColor(new Color(r, g, b, a));
  }

  /*
   * @param color overlay color
   */
  public void setOverlayColor(final Color color) {
    // Two copies, and neither shares the caller's Color: overlayColor is read by refresh and
    // baseColor is restored by tick.
    overlayColor = new Color(color);
    baseColor = new Color(color);
  }

  // Set overlay size
  protected void setFillSize(final float w, final float h) {
    // fill is null until tick has run.
    fill.setSize(w, h);
  }

  public void setSpeed(final float speed) {
    // Applies to both directions, including a fade already in progress.
    this.speed = speed;
  }
  // Set up overlay
  @Override
  public void tick() {
    // The first call captures GameApp's clear color; later calls push the stored copy back.
    if (baseColor == null) baseColor = GameApp.getClearColor();
    else GameApp.setClearColor(baseColor);
    // Only the r, g and b of this copy are used; refresh takes the alpha from value.
    overlayColor = new Color(baseColor);

    // Create overlay
    fill = new AlignedActor(0, 0, 10f, 10f);
    // Sets the new actor's colour from the current alpha at once, before the first update.
    refresh();
  }

  @Override
  public void update() {
    super.update();
    // Uses the real frame time, so a fade lasts the same wall time at any frame rate.
    if (fadingOut) decreaseAction.act(Gdx.graphics.getDeltaTime());
    else if (leaving) increaseAction.act(Gdx.graphics.getDeltaTime());
  }

  @Override
  public void draw(final ShapeRenderer r) {
    // The overlay is drawn after the container's contents, so it covers them.
    super.draw(r);
    // Overlay is drawn only while fading out or after transitionTo.
    if (fadingOut || leaving) if (fill != null) fill.draw(r);
  }
}
