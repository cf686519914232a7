package app.tile.grid;

import java.lang.reflect.Array;

// A simple implementation of the abstract GridBase
public abstract class ArrayGrid<T> extends GridBase<T> {
    // The cells variable is an Object array, to hold the grid of tiles.
    private final Object[][] cells;

    // Constructor for ArrayGrid: it initializes rows and columns of the grid
    public ArrayGrid(float centerX, float centerY, float width, float height, int rows, int cols) {
        // Calling the constructor of the parent class (GridBase) to initialize rows and columns
        super(centerX, centerY, width, height, rows, cols);

        // Initialize the cells array using reflection, as T is a generic type
        this.cells = (Object[][]) Array.newInstance(Object.class, rows, cols);
    }

    // Method to retrieve a tile at a specific row and column.
    @SuppressWarnings("unchecked")
    public T getCell(int row, int col) {
        // If the row and column are within valid bounds, return the tile
        if (row >= 0 && row < rows && col >= 0 && col < cols)
            return (T) cells[row][col];
            // If out of bounds, return null
        else
            return null;
    }

    // Method to set a tile at a specific row and column
    protected void setCell(int row, int col, T cell) {
        // No bounds check: the indices must lie within the grid
        cells[row][col] = cell;
    }
}
