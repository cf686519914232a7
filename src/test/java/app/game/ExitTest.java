/*
 * Taps the menu's exit button near the bottom-left and expects the game thread to end within ten
 * seconds; since start launches only once, the game cannot be used again afterwards.
 */
package app.game;

import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

import static app.game.GameHarness.*;
import static org.junit.jupiter.api.Assertions.assertFalse;

/** Runs last: the game ends here. */
@Order(100)
class ExitTest {

	@Test
	void theExitButtonLeavesTheGame() throws Exception {
		start();
		openMenu();
		tap(-0.84f, bottom() + 0.16f);
		thread.join(10000);
		assertFalse(thread.isAlive());
	}
}
