/*
 * Keeps a FreeType generator open for one font file and holds a BitmapFont built from it, sized in
 * pixels to match size world units on the current viewport. Each resize frees the old font and
 * builds a new one, so callers should fetch getBitmapFont again after a resize rather than keep
 * the old reference. dispose releases both the font and the generator.
 */
package app.screen.core;

import app.scene.shape.Resizable;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.utils.Disposable;

/**
 * A font file rendered by FreeType at size world units. It is generated again on every resize, so
 * the glyphs keep their size in world units.
 */
public class FontProvider
  implements Resizable, Disposable
{
  private final FreeTypeFontGenerator generator;
  /**
   * A height in world units, not pixels; generate converts it each time.
   */
  private final float size;
  private BitmapFont bitmapFont;

  static
  {
    // One page for all glyphs: at title sizes, glyphs packed on a second page were not drawn.
    FreeTypeFontGenerator.setMaxTextureSize(FreeTypeFontGenerator.NO_MAXIMUM);
  }

  public FontProvider(String paramString, float paramFloat)
  {
    this.generator = new FreeTypeFontGenerator(Gdx.files.internal(paramString));
    this.size = paramFloat;
    generate();
  }

  private void generate()
  {
    // The old font is freed before it is replaced; it is null only on the first call, from the
    // constructor.
    if (this.bitmapFont != null)
      this.bitmapFont.dispose();
    FreeTypeFontGenerator.FreeTypeFontParameter localParameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
    // Converts world size to screen pixels and rounds; the floor of 1 keeps a valid size, so 0.4
    // pixels becomes 1 instead of 0.
    localParameter.size = Math.max(1, Math.round(WorldViewport.getInstance().toScreenLength(this.size)));
    this.bitmapFont = this.generator.generateFont(localParameter);
  }

  public BitmapFont getBitmapFont()
  {
    return this.bitmapFont;
  }

  @Override
  public void resize(int paramInt1, int paramInt2)
  {
    generate();
  }

  @Override
  public void dispose()
  {
    // bitmapFont is always set here, since the constructor has already run generate.
    this.bitmapFont.dispose();
    this.generator.dispose();
  }
}
