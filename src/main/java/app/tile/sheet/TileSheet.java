package app.tile.sheet;

import com.badlogic.gdx.graphics.Texture;

/**
 * Defines a {@link TileSheet} fragment of an {@link Texture} with
 * a grid of tiles to allow for easier access and manipulation.
 */
public class TileSheet extends BaseRegion {

	private final int tileWidth, tileHeight;

	/**
	 * Creates a new {@link TileSheet} with the specified region and grid dimensions.
	 *
	 * @param region the Texture representing the entire sheet.
	 * @param columns the number of tile columns in the sheet.
	 * @param rows the number of tile rows in the sheet.
	 */
	public TileSheet(Texture region, int columns, int rows) {
		super(region);

		// Calculate the tile size based on region size and grid dimensions
		this.tileWidth = (region.getWidth() / columns);
		this.tileHeight = (region.getHeight() / rows);
	}

	/**
	 * Creates a new {@link TileSheet} from the specified region and grid dimensions.
	 *
	 * @param region the name or path of the image file representing the sheet.
	 * @param columns the number of tile columns in the sheet.
	 * @param rows the number of tile rows in the sheet.
	 */
	public TileSheet(String region, int columns, int rows) {
		this(new Texture(region), columns, rows);
	}

	/**
	 * Fetches a {@link RegionTile} fragment of the {@link Texture}
	 * for the specified grid {@code column} and {@code row}.
	 *
	 * @param column the column index for the tile.
	 * @param row the row index for the tile.
	 */
	public RegionTile getTile(int column, int row) {
		// Column and row are not range-checked. Example: 32x32 tiles, column 2, row 1 start at
		// (64, 32). Each call creates a new RegionTile.
		return new RegionTile(
				this.region,
				(tileWidth * column),
				(tileHeight * row),
				tileWidth,
				tileHeight
		);
	}
}
