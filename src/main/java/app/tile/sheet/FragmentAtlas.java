package app.tile.sheet;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.util.HashMap;

/**
 * Defines a fragment of an {@link Texture} backed by an {@link HashMap} of {@link RegionTile}
 * for working with identifiers.
 */
public class FragmentAtlas extends BaseRegion {

	private final HashMap<String, RegionTile> fragments =
			new HashMap<>();

	/**
	 * Creates a new {@code FragmentAtlas} for the specified {@code region}.
	 */
	public FragmentAtlas(Texture region, FileHandle source) {
		super(region);

		final JsonValue settings = new JsonReader().parse(source);

		// Fetch default dimensions for the atlas
		final int defaultTileWidth = settings.getInt("defaultWidth");
		final int defaultTileHeight = settings.getInt("defaultHeight");

		// This local shadows the field; the map is reached through this.fragments below.
		JsonValue fragments = settings.get("fragments");
		for (final JsonValue element : fragments) {
			final String name = element.name();
			final int x = element.getInt("x");
			final int y = element.getInt("y");

			// Check for custom width/height and use defaults if not specified
			final JsonValue widthN = element.get("width");
			// A missing width or height key falls back to the atlas default. Example: defaultWidth
			// 16 and no width key give 16.
			final int width = (widthN == null) ? defaultTileWidth : widthN.asInt();

			final JsonValue heightN = element.get("height");
			final int height = (heightN == null) ? defaultTileHeight : heightN.asInt();

			// A repeated name replaces the earlier fragment. Every fragment shares this atlas's
			// region.
			this.fragments.put(name, new RegionTile(
					region,
					x,
					y,
					width,
					height
			));
		}
	}

	/**
	 * Creates a new {@code FragmentAtlas} for the specified {@code region}.
	 */
	public FragmentAtlas(String region, String source) {
		this(new Texture(region), Gdx.files.internal(source));
	}

	/**
	 * Fetches a fragment of the region for the specified {@code key}.
	 *
	 * @return a {@link RegionTile} corresponding to the given key.
	 */
	public RegionTile findFragment(String key) {
		// Returns null for an unknown key.
		return fragments.get(key);
	}
}
