/*
 * Nine anchor names: the centre, four edges and four corners.
 */
package app.ui.layout;

public enum Align {
    CENTER, LEFT, RIGHT, TOP, BOTTOM, LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM
}
