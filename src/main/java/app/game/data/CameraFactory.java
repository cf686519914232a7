/*
 * Gives screens a LinkedShape at x 0 and at the viewport's lowest world y, read once when it is
 * created, to use as a bottom anchor.
 */
package app.game.data;

import app.scene.shape.LinkedShape;
import app.screen.core.WorldViewport;
import app.ui.layout.Container;

/**
 * Anchors for screen corners.
 */
public class CameraFactory {

	/**
	 * A shape pinned to the bottom of the world. The screen moves it again on resize.
	 */
	public static LinkedShape create(Container screen) {
		return new LinkedShape(0.0f, WorldViewport.getInstance().getWorldMinY());
	}
}
