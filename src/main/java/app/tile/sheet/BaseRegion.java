package app.tile.sheet;

import engine.graphics.ImageFile;

import com.badlogic.gdx.utils.e;

/**
 * Defines a {@code BaseRegion} holding an {@link ImageFile} that its fragments share.
 */
abstract public class BaseRegion implements e {

	protected ImageFile region;

	public BaseRegion(ImageFile region) {
		this.region = region;
	}

	@Override
	public void a() {
		// Clears only this reference; RegionTiles built from the region hold their own.
		this.region = null;
	}
}
