/*
 * Base application that owns the shared rendering, input, font, assets and network objects. It
 * publishes them through static fields and getters backed by the single instance set in create.
 * Subclasses supply the assets, first screen and socket client. setStrings and setDatabase must be
 * called before create, which uses both. Each frame, render feeds input, the FPS counter and the
 * NavigationStack in a fixed order. Gestures arriving from the input processor are passed on to
 * the stage.
 */
package app.screen.core;

import app.net2.SocketClient;
import app.screen.BaseAssets;
import app.storage.PreferenceStore;
import app.strings.StringLookup;
import app.ui.layout.Container;
import app.ui.layout.NavigationStack;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.ScreenUtils;

public abstract class GameApp extends ApplicationAdapter
  implements InputHandler.GestureListener
{
  /**
   * Set in create; the static getters that read it fail before then.
   */
  private static GameApp instance;
  public static NavigationStack stage = new NavigationStack();
  public static boolean debug;
  /**
   * Assigned at the end of create, so SendTask cannot send before that.
   */
  public static SocketClient socket;
  private static String name;
  private static boolean initialized;
  public static PreferenceStore database;
  private SpriteBatch batch;
  private ShapeRenderer renderer;
  private ViewportInputProcessor input;
  private StringLookup strings;
  private Color clearColor;
  private FontProvider font;
  public BaseAssets assets;
  private FpsCounter fpsCounter;

  public static FontProvider getFont()
  {
    return instance.font;
  }

  public static String getName()
  {
    return name;
  }

  public static String getString(String paramString)
  {
    return instance.strings.lookup(paramString);
  }

  public static Color getClearColor()
  {
    return instance.clearColor;
  }

  /**
   * Only the first call takes effect; later calls leave the name unchanged.
   */
  public static void setName(String paramString)
  {
    if (initialized)
      return;
    initialized = true;
    name = paramString;
  }

  public static void setClearColor(Color color)
  {
    // Stores a copy, so later changes to the caller's Color do not alter the clear color.
    instance.clearColor = new Color(color);
  }

  public static void setClearColor(float r, float g, float b, float a)
  {
    setClearColor(new Color(r, g, b, a));
  }

  public abstract BaseAssets createAssets();

  public abstract SocketClient createSocket();

  protected abstract Container createFirstScreen();

  public static String getAppVersion()
  {
    return instance.strings.lookup("app_version");
  }

  public void setDatabase(PreferenceStore paramPreferenceStore)
  {
    database = paramPreferenceStore;
  }

  public void setStrings(StringLookup paramStringLookup)
  {
    this.strings = paramStringLookup;
  }

  /**
   * Releases every owned resource, including the shared stage and socket.
   */
  @Override
  public void dispose()
  {
    super.dispose();
    this.strings.dispose();
    this.batch.dispose();
    this.renderer.dispose();
    this.assets.dispose();
    this.font.dispose();
    stage.dispose();
    socket.dispose();
  }

  @Override
  public void create()
  {
    // Assigned first because static getters used while the assets and socket are created read
    // instance.
    instance = this;
    this.strings.tick();
    database.close();
    setClearColor(0.0F, 0.0F, 0.0F, 1.0F);
    new WorldViewport();
    this.batch = new SpriteBatch(1024);
    this.renderer = new ShapeRenderer(1024);
    this.renderer.setAutoShapeType(true);
    this.input = new ViewportInputProcessor();
    this.input.setGestureListener(this);
    // The assets are created and ticked before the font exists, so getFont returns null during their
    // onLoad.
    this.assets = createAssets();
    this.assets.tick();
    this.font = new FontProvider("fonts/arial.ttf", 0.1F);
    this.fpsCounter = new FpsCounter(this.font);
    stage.replace(createFirstScreen());
    // Created last, after the first screen, so socket is still null while screens are built.
    socket = createSocket();
  }

  @Override
  public void render()
  {
    // Clears even on skipped frames, so a stalled frame shows the clear color.
    ScreenUtils.clear(this.clearColor);
    float f = Gdx.graphics.getDeltaTime();
    // skip frames after a stall of more than a second
    if (1.0F < f)
      return;
    this.input.update();
    this.fpsCounter.update();
    stage.update();
    // The stage is drawn in one batch pass. A second pass then draws the FPS label and the stage's
    // render output over it.
    this.batch.begin();
    stage.draw(this.batch);
    this.batch.end();
    this.batch.begin();
    this.fpsCounter.render(this.batch);
    stage.render(this.batch);
    this.batch.end();
    // Alpha blending is enabled just for the shape pass, so translucent shapes mix with what the
    // batches drew.
    Gdx.gl.glEnable(GL20.GL_BLEND);
    Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
    this.renderer.begin();
    stage.draw(this.renderer);
    this.renderer.end();
  }

  @Override
  public void resize(int paramInt1, int paramInt2)
  {
    super.resize(paramInt1, paramInt2);
    this.batch.dispose();
    this.renderer.dispose();
    // Rebuilt with default sizes rather than the 1024 used in create.
    this.batch = new SpriteBatch();
    this.renderer = new ShapeRenderer();
    this.renderer.setAutoShapeType(true);
    // The shared viewport is recalculated before the assets and FPS counter, because the FPS
    // counter's resize reads its scale.
    WorldViewport.getInstance().resize(paramInt1, paramInt2);
    this.assets.resize(paramInt1, paramInt2);
    this.fpsCounter.resize(paramInt1, paramInt2);
    this.font.resize(paramInt1, paramInt2);
    stage.resize(paramInt1, paramInt2);
  }

  @Override
  public void onAction()
  {
    stage.onAction();
  }

  @Override
  public void onDrag(float paramFloat1, float paramFloat2)
  {
    stage.onDrag(paramFloat1, paramFloat2);
  }

  @Override
  public void onPan(float paramFloat1, float paramFloat2)
  {
    stage.onPan(paramFloat1, paramFloat2);
  }

  @Override
  public void onPress(float paramFloat1, float paramFloat2)
  {
    stage.onPress(paramFloat1, paramFloat2);
  }

  @Override
  public void onScale(float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4)
  {
    stage.onScale(paramFloat1, paramFloat2, paramFloat3, paramFloat4);
  }
}
