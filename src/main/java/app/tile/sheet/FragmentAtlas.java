package app.tile.sheet;

import engine.AppContext;
import engine.io.JsonSource;
import engine.graphics.ImageFile;

import com.badlogic.gdx.utils.m;
import com.badlogic.gdx.utils.n;

import java.util.HashMap;

/**
 * Defines a fragment of an {@link ImageFile} backed by an {@link HashMap} of {@link RegionTile}
 * for working with identifiers.
 */
public class FragmentAtlas extends BaseRegion {

	private final HashMap<String, RegionTile> fragments =
			new HashMap<>();

	/**
	 * Creates a new {@code FragmentAtlas} for the specified {@code region}.
	 */
	public FragmentAtlas(ImageFile region, JsonSource source) {
		super(region);

		final n settings = new m().o(source);

		// Fetch default dimensions for the atlas
		final int defaultTileWidth = settings.g("defaultWidth");
		final int defaultTileHeight = settings.g("defaultHeight");

		// This local shadows the field; the map is reached through this.fragments below.
		n fragments = settings.f("fragments");
		for (final n element : fragments) {
			final String name = element.u();
			final int x = element.g("x");
			final int y = element.g("y");

			// Check for custom width/height and use defaults if not specified
			final n widthN = element.f("width");
			// A missing width or height key falls back to the atlas default. Example: defaultWidth
			// 16 and no width key give 16.
			final int width = (widthN == null) ? defaultTileWidth : widthN.c();

			final n heightN = element.f("height");
			final int height = (heightN == null) ? defaultTileHeight : heightN.c();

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
		this(new ImageFile(region), AppContext.assets.loadJson(source));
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
