package app.tile.grid;

import app.scene.shape.Resizable;
import app.scene.shape.Tickable;
import app.screen.core.InputHandler;
import app.ui.layout.Drawable;
import app.ui.layout.Renderable;
import app.ui.layout.Updatable;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Disposable;

/**
 * A base for grid-based structures, defining the basic methods necessary
 * for initializing and managing the grid. Also forwards input events
 * like {@code onPress()} and {@code onAction()} to its tiles.
 *
 * @param <T> The type of tiles that the grid will contain.
 */
abstract class GridBase<T> implements Tickable, Updatable, Drawable, app.scene.shape.Drawable, Renderable, Resizable, Disposable, InputHandler.GestureListener {

    /**
     * The size is fixed at construction; getCell and setCell are called with every index pair in
     * [0, rows) x [0, cols), so subclass storage must cover that range.
     */
    protected final int rows; // Number of rows in the grid
    protected final int cols; // Number of columns in the grid

    protected final float cellWidth;
    protected final float cellHeight;
    protected final float originX;
    protected final float originY;

    // Constructor
    public GridBase(float centerX, float centerY, float width, float height, int rows, int cols) {
        this.rows = rows;
        this.cols = cols;
        // Width is split by rows and tick() steps the row index along x, so rows count cells
        // across and cols count cells up. Example: width 200 with 4 rows gives cellWidth 50.
        this.cellWidth = (width / rows);
        this.cellHeight = (height / cols);
        // The origin is the centre of cell (0, 0). Example: centerX 100, width 200, cellWidth 50
        // gives 0 + 25 = 25, so centres fall at 25, 75, 125, 175. Zero rows or cols make the size
        // infinite or NaN, but then no loop runs.
        this.originX = ((centerX - (width / 2)) + (cellWidth / 2));
        this.originY = ((centerY - (height / 2)) + (cellHeight / 2));
    }

    /**
     * Abstract method to retrieve a tile from a given row and column.
     *
     * @param x The row index of the tile.
     * @param y The column index of the tile.
     * @return The tile at the specified row and column.
     */
    protected abstract T getCell(int x, int y);

    /**
     * Abstract method to create a new tile at a given row and column.
     *
     * @param row The row index where the tile should be created.
     * @param col The column index where the tile should be created.
     * @return The newly created tile.
     */
    public abstract T createCell(int row, int col, float x, float y, float width, float height);

    /**
     * Abstract method to set a tile at a given row and column.
     *
     * @param row  The row index where the tile should be placed.
     * @param col  The column index where the tile should be placed.
     * @param cell The tile to place at the specified row and column.
     */
    abstract void setCell(int row, int col, T cell);

    // Handle press event for all tiles
    @Override
    public void onPress(float x, float y) {
        // Every tile gets the same point and nothing here tests which tile holds it, so each tile
        // decides whether the press is its own. Cells not yet filled by tick() are null, fail
        // instanceof and are skipped.
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                T tile = getCell(i, j);
                if (tile instanceof InputHandler.PressListener) {
                    ((InputHandler.PressListener) tile).onPress(x, y);
                }
            }
        }
    }

    // Handle pan event for all tiles
    @Override
    public void onPan(float x, float y) {
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                T tile = getCell(i, j);
                if (tile instanceof InputHandler.PanListener) {
                    ((InputHandler.PanListener) tile).onPan(x, y);
                }
            }
        }
    }

    // Disposes each tile in the grid if it implements the Disposable interface
    @Override
    public void dispose() {
        // Only tiles that implement Disposable receive dispose(); the grid keeps its references to them.
        for (int i = 0; i < rows; i++)
            for (int j = 0; j < cols; j++) {
                T tile = getCell(i, j);
                if (tile instanceof Disposable) {
                    ((Disposable) tile).dispose();
                }
            }
    }

    // Creates every tile of the grid, centred in its cell
    @Override
    public void tick() {
        for (int i = 0; i < rows; i++)
            for (int j = 0; j < cols; j++) {
                // Each call creates a new tile for every cell and overwrites the previous one. The
                // position passed is the cell centre, not its corner.
                setCell(i, j, createCell(
                        i, j,
                        originX + i * cellWidth,
                        originY + j * cellHeight,
                        cellWidth, cellHeight
                ));
            }
    }

    // Calls update on each tile in the grid if it implements the Updatable interface
    @Override
    public void update() {
        for (int i = 0; i < rows; i++)
            for (int j = 0; j < cols; j++) {
                T tile = getCell(i, j);
                if (tile instanceof Updatable) {
                    ((Updatable) tile).update();
                }
            }
    }

    // Calls resize on each tile in the grid if it implements the Resizable interface
    @Override
    public void resize(int width, int height) {
        for (int i = 0; i < rows; i++)
            for (int j = 0; j < cols; j++) {
                T tile = getCell(i, j);
                if (tile instanceof Resizable) {
                    ((Resizable) tile).resize(width, height);
                }
            }
    }

    // Calls render on each tile in the grid if it implements the Renderable interface
    @Override
    public void render(SpriteBatch batch) {
        for (int i = 0; i < rows; i++)
            for (int j = 0; j < cols; j++) {
                T tile = getCell(i, j);
                if (tile instanceof Renderable) {
                    ((Renderable) tile).render(batch);
                }
            }
    }

    // Calls draw on each tile in the grid if it implements the app.scene.shape.Drawable interface
    @Override
    public void draw(ShapeRenderer batch) {
        // This overload takes ShapeRenderer; draw(SpriteBatch) below serves the other Drawable, so a tile implementing
        // both interfaces is reached once by each.
        for (int i = 0; i < rows; i++)
            for (int j = 0; j < cols; j++) {
                T tile = getCell(i, j);
                if (tile instanceof app.scene.shape.Drawable) {
                    ((app.scene.shape.Drawable) tile).draw(batch);
                }
            }
    }

    // Calls draw on each tile in the grid if it implements the Drawable interface
    @Override
    public void draw(SpriteBatch batch) {
        for (int i = 0; i < rows; i++)
            for (int j = 0; j < cols; j++) {
                T tile = getCell(i, j);
                if (tile instanceof Drawable) {
                    ((Drawable) tile).draw(batch);
                }
            }
    }

    // Calls onAction on each tile in the grid if it implements the ActionListener interface
    @Override
    public void onAction() {
        for (int i = 0; i < rows; i++)
            for (int j = 0; j < cols; j++) {
                T tile = getCell(i, j);
                if (tile instanceof InputHandler.ActionListener) {
                    ((InputHandler.ActionListener) tile).onAction();
                }
            }
    }

    // Forward scale event to all tiles
    @Override
    public void onScale(float initialDistance, float distance, float scale, float velocityY) {
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                T tile = getCell(i, j);
                if (tile instanceof InputHandler.ScaleListener) {
                    ((InputHandler.ScaleListener) tile).onScale(initialDistance, distance, scale, velocityY);
                }
            }
        }
    }

    // Forward drag event to all tiles
    @Override
    public void onDrag(float x, float y) {
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                T tile = getCell(i, j);
                if (tile instanceof InputHandler.DragListener) {
                    ((InputHandler.DragListener) tile).onDrag(x, y);
                }
            }
        }
    }
}
