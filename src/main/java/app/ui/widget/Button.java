package app.ui.widget;

import app.scene.shape.LinkedShape;
import app.scene.shape.Resizable;
import app.screen.core.FontProvider;
import app.screen.core.GameApp;
import app.screen.core.InputHandler;
import app.screen.core.WorldViewport;
import app.ui.layout.Align;
import app.ui.layout.Drawable;
import app.ui.layout.HitBox;
import app.ui.layout.Renderable;
import app.ui.layout.TextLabel;
import app.tile.sheet.TileDrawable;
import com.badlogic.gdx.graphics.Color;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/*
 * Button widget
 */
public class Button implements Drawable, Renderable, Resizable, InputHandler.GestureListener, HitBox.BoundsSource, com.badlogic.gdx.utils.Disposable {

  // Button states
  private TileDrawable defaultState;
  private TileDrawable downState;
  private TileDrawable overState;

  // Whether the down and over states are the same drawable
  private boolean downEqualsOver;

  // Default color
  private static Color DEFAULT_COLOR = new Color(0.8f, 0.8f, 0.8f, 1f);

  // Button label
  private TextLabel label;

  // Click listener
  private ClickListener clickListener;

  // Hit detector
  private HitBox hitTester;

  // Parent shape for positioning
  private LinkedShape parent;
  private float x, y;

  // Size
  private float width, height;

  // Screen-space draw bounds
  private float drawX, drawY;
  private float drawWidth, drawHeight;
  private boolean pressed, hovered;
  private boolean enabled;

  /*
   * @param state button state texture
   * @param x default x position
   * @param y default y position
   * @param width default width
   * @param height default height
   * @param listener button listener
   */
  public Button(final TileDrawable state, final float x, final float y, final float width, final float height, final ClickListener listener) {
    // One drawable serves all three states. Empty label, no wrap, current default color.
    this(state, state, state, x, y, width, height, GameApp.getFont(), "", false, DEFAULT_COLOR, listener);
  }

  /*
   * @param state button state texture
   * @param x default x position
   * @param y default y position
   * @param width default width
   * @param height default height
   * @param text label text
   * @param listener button listener
   */
  public Button(final TileDrawable state, final float x, final float y, final float width, final float height, final String text, final ClickListener listener) {
    this(state, state, state, x, y, width, height, GameApp.getFont(), text, false, DEFAULT_COLOR, listener);
  }

  /*
   * @param state1 default state texture
   * @param state2 down state texture
   * @param state3 over state texture
   * @param x default x position
   * @param y default y position
   * @param width default width
   * @param height default height
   * @param fontProvider font provider
   * @param text label text
   * @param wrap wrap long strings
   * @param color label text color
   * @param listener button listener
   */
  public Button(final TileDrawable state1, final TileDrawable state2, final TileDrawable state3, final float x, final float y, final float width, final float height, final FontProvider fontProvider, final String text, final boolean wrap, final Color color, final ClickListener listener) {

    // Add button sprites
    setStates(state1, state2, state3);

    // Set position and dimension
    this.x = x;
    this.y = y;
    // updateBounds below reads x, y, width and height, so these must be set first.
    this.width = width;
    this.height = height;

    // Create label and set label position
    label = new TextLabel(fontProvider, text, x, y, width, height, Align.CENTER, wrap);
    setLabelColor(color);

    // Assign listener
    clickListener = listener;

    // Hit detector
    hitTester = new HitBox(this);

    // Init states
    pressed = false;
    hovered = false;
    enabled = true;

    // Update draw bounds
    updateBounds();
  }

  // Set default label color
  public static void setDefaultColor(final float r, final float g, final float b, final float a) {
    setDefaultColor(new Color(r, g, b, a));
  }
  public static void setDefaultColor(final Color color) {
    // Replaces the instance instead of mutating it. Buttons already built keep the color they were
    // given.
    DEFAULT_COLOR = new Color(color);
  }

  // Update draw bounds
  private void updateBounds() {
    final WorldViewport viewport = WorldViewport.getInstance();
    // x and y are the center. Center 100 with width 40 gives a world edge of 80, which is then
    // converted to screen space.
    drawX = viewport.toScreenX(getAbsoluteX() - width / 2f);
    drawY = viewport.toScreenY(getAbsoluteY() - height / 2f);
    drawWidth = viewport.toScreenLength(width);
    drawHeight = viewport.toScreenLength(height);
  }

  // Gesture input
  @Override
  public void onPress(final float touchX, final float touchY) {
    if (enabled) {
      // Press counts only inside the hit box. hovered is set even on a miss.
      pressed = hitTester.contains(touchX, touchY);
      hovered = true;
    }
  }
  @Override
  public void onPan(final float vx, final float vy) {

  }
  @Override
  public float getY() {
    // Edge at center minus half height, the same world value drawY is built from.
    return getAbsoluteY() - height / 2f;
  }

  public float getAbsoluteX() {
    // The parent's getX already includes its ancestors. Own 10 plus a parent chain totalling 50
    // gives 60.
    return x + (parent == null ? 0 : parent.getX());
  }
  public float getAbsoluteY() {
    return y + (parent == null ? 0 : parent.getY());
  }

  // Enable or disable button
  public void setEnabled(final boolean enabled) {
    // Disabling leaves pressed and hovered as they are. They take effect again once re-enabled.
    this.enabled = enabled;
  }
  // Set parent
  public void setParent(final LinkedShape parent) {
    this.parent = parent;
    label.setParent(parent);
    // Draw bounds and hit box are recomputed only here, in the constructor and in resize. Later
    // parent moves show only after one of these runs.
    updateBounds();
    hitTester.updateBounds();
  }

  // Set label
  public void setLabel(final String label) {
    this.label.setText(label);
  }

  // Set label text color
  public void setLabelColor(final float r, final float g, final float b, final float a) {
    label.setColor(r, g, b, a);
  }
  public void setLabelColor(final Color color) {
    label.setColor(color);
  }

  // Set button display states
  public void setAllStates(final TileDrawable state) {
    setStates(state, state, state);
  }
  public void setStates(final TileDrawable state1, final TileDrawable state2, final TileDrawable state3) {
    defaultState = state1;
    downState = state2;
    overState = state3;
    // Reference comparison, not content equality.
    downEqualsOver = state2 == state3;
  }
  @Override
  public void dispose() {
    // The button must not be resized, rendered or given input after this; only draw tolerates the
    // nulled drawables.
    label = null;
    defaultState = null;
    downState = null;
    overState = null;
    clickListener = null;
    hitTester = null;
  }
  @Override
  public float getX() {
    return getAbsoluteX() - width / 2f;
  }
  @Override
  public float getWidth() {
    return width;
  }

  @Override
  public void resize(final int width, final int height) {
    updateBounds();
    hitTester.resize(width, height);
  }

  @Override
  public void render(final SpriteBatch batch) {
    if (enabled) label.render(batch);
  }

  @Override
  public float getHeight() {
    return height;
  }

  @Override
  public void draw(final SpriteBatch batch) {
    if (enabled) {
      // pressed and hovered gives downState, pressed alone gives overState, otherwise
      // defaultState.
      final TileDrawable drawable = pressed ? (hovered ? downState : overState ) : defaultState;
      if (drawable != null) drawable.draw(batch, drawX, drawY, drawWidth, drawHeight);
    }
  }

  @Override
  public void onAction() {
  }

  @Override
  public void onScale(final float orx, final float ory, final float omx, final float omy) {
    if (enabled && pressed) {
      // When both states share a drawable, the look is the same either way, so the hit test is
      // skipped.
      hovered = downEqualsOver || hitTester.contains(omx, omy);
    }
  }

  @Override
  public void onDrag(final float touchX, final float touchY) {
    // Acts as the release. A click needs the press and the release both inside the hit box.
    // clickListener must then be non-null.
    if (enabled) {
      final boolean insideBounds = hitTester.contains(touchX, touchY);
      // If button was pressed and is released within bounds, click button
      if (pressed && insideBounds) clickListener.clicked(this);
      // State resets on every release, hit or miss.
      pressed = false;
      hovered = false;
    }
  }

  public static interface ClickListener {
    // Run when button is clicked
    void clicked(final Button button);
  }
}
