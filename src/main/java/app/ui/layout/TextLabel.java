/*
 * Draws text with a BitmapFont inside a box given in world units. Each render calls layoutText(),
 * which converts position and size to pixels through WorldViewport, picks the y the font starts
 * from for the chosen Align and sets the horizontal alignment flag, then draws in the label's own
 * colour.
 */
package app.ui.layout;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import app.scene.shape.LinkedShape;
import app.screen.core.FontProvider;
import app.screen.core.GameApp;
import app.screen.core.WorldViewport;
import com.badlogic.gdx.graphics.Color;

public class TextLabel extends LinkedShape implements Renderable {
    private Color color;
    private FontProvider fontProvider;
    private String text;

    /**
     * Pixel left edge of the box and the y handed to the font, recomputed on each render.
     */
    private float x3 = 0f;
    private float y3 = 0f;
    private float width;
    private float height;
    private float scaledWidth;
    private float scaledHeight;
    /**
     * A null value makes the switch in layoutText throw NullPointerException.
     */
    private Align align;
    private int alignBits;
    /**
     * Cleared inside layoutText for every row except the top one, and the field stays false
     * afterwards even if setAlign later picks a top alignment.
     */
    private boolean wrap;

    public TextLabel(FontProvider fontProvider, String text, float x, float y, float width, float height, Align align,
            boolean wrap) {
        super(x, y);
        this.fontProvider = fontProvider;
        this.text = text;
        this.width = width;
        this.height = height;
        this.align = align;
        this.wrap = wrap;
        setColor(1f, 1f, 1f, 1f);
    }

    public TextLabel(String text, float x, float y, float width, float height) {
        this(GameApp.getFont(), text, x, y, width, height, Align.CENTER, false);
    }

    private void layoutText() {
        WorldViewport viewport = WorldViewport.getInstance();

        // Calculate viewport coordinates
        x3 = viewport.toScreenX(getX());
        y3 = viewport.toScreenY(getY());

        // Calculate viewport width and height
        scaledWidth = viewport.toScreenLength(width);
        scaledHeight = viewport.toScreenLength(height);
        // x is the horizontal centre of the box: with a 400 pixel centre and a 200 pixel width, x3
        // becomes 300 and the font aligns text within 300 to 500.
        x3 -= scaledWidth / 2;

        float fontHeight = fontProvider.getBitmapFont().getCapHeight();

        // Horizontal alignment bits: 1 = center, 8 = left, 16 = right
        switch (align) {
        case LEFT_TOP:
            y3 += scaledHeight / 2;
            alignBits = com.badlogic.gdx.utils.Align.left;
            return;
        case TOP:
            y3 += scaledHeight / 2;
            break;
        case RIGHT_TOP:
            y3 += scaledHeight / 2;
            alignBits = com.badlogic.gdx.utils.Align.right;
            return;
        case LEFT:
            y3 += fontHeight / 2;
            alignBits = com.badlogic.gdx.utils.Align.left;
            wrap = false;
            return;
        case CENTER:
            y3 += fontHeight / 2;
            alignBits = com.badlogic.gdx.utils.Align.center;
            wrap = false;
            return;
        case RIGHT:
            y3 += fontHeight / 2;
            alignBits = com.badlogic.gdx.utils.Align.right;
            wrap = false;
            return;
        case LEFT_BOTTOM:
            y3 += fontHeight - scaledHeight / 2;
            alignBits = com.badlogic.gdx.utils.Align.left;
            wrap = false;
            return;
        case BOTTOM:
            y3 += fontHeight - scaledHeight / 2;
            wrap = false;
            break;
        case RIGHT_BOTTOM:
            y3 += fontHeight - scaledHeight / 2;
            alignBits = com.badlogic.gdx.utils.Align.right;
            wrap = false;
            return;
        default:
            return;
        }
        // Only TOP and BOTTOM reach here; every other case returns after choosing its own flag.
        alignBits = com.badlogic.gdx.utils.Align.center;
    }

    public void setColor(float r, float g, float b, float a) {
        setColor(new Color(r, g, b, a));
    }

    public void setColor(Color color) {
        // A new Color built from the argument is stored, not the caller's object.
        this.color = new Color(color);
    }

    public void setFontProvider(FontProvider fontProvider) {
        this.fontProvider = fontProvider;
    }

    public void setAlign(Align align) {
        this.align = align;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void render(SpriteBatch batch) {
        layoutText();

        BitmapFont font = fontProvider.getBitmapFont();
        // Colour is part of the BitmapFont's state, so it is set again before each draw.
        font.setColor(color);
        font.draw(batch, text, x3, y3, scaledWidth, alignBits, wrap);
    }
}
