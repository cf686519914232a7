package app.tile.sheet;

import com.badlogic.gdx.graphics.Texture;

import com.badlogic.gdx.utils.Disposable;

/**
 * Defines a {@code BaseRegion} holding an {@link Texture} that its fragments share.
 */
abstract public class BaseRegion implements Disposable {

	protected Texture region;

	public BaseRegion(Texture region) {
		this.region = region;
	}

	@Override
	public void dispose() {
		// Clears only this reference; RegionTiles built from the region hold their own.
		this.region = null;
	}
}
