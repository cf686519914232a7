/*
 * Contract for objects advanced through update() by Container and NavigationStack.
 */
package app.ui.layout;

public interface Updatable {
    void update();
}
