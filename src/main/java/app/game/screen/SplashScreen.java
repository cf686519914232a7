/*
 * Shows the app name over a fading overlay, then opens the menu once more than two seconds have
 * passed or as soon as the user acts or drags.
 */
package app.game.screen;

import com.badlogic.gdx.Gdx;
import app.game.data.GameAssets;
import app.screen.core.FontProvider;
import app.screen.core.GameApp;
import app.ui.layout.Align;
import app.ui.layout.TextLabel;
import app.ui.widget.FadeScreen;

public class SplashScreen extends FadeScreen {
	
	private float elapsed;
	
	private void openMenu() {
		transitionTo(new MenuScreen());
	}
	
	@Override
	public void tick() {
		super.tick();
		
		setSpeed(1.0f);
		
		FontProvider font = GameAssets.font;
		add(new TextLabel(font, GameApp.getString("app_name"), 0, 0, 1.80f, 1, Align.TOP, true));
	}
	
	@Override
	public void update() {
		super.update();
		
		// Sets the overlay to the clear color on every frame.
		setOverlayColor(GameApp.getClearColor());
		
		float delta = Gdx.graphics.getDeltaTime();
		// elapsed is in seconds, summed from the frame deltas.
		elapsed += delta;
		if (2 < elapsed) openMenu();
	}
	
	@Override
	public void onAction() {
		super.onAction();
		openMenu();
	}
	
	@Override
	public void onDrag(float dx, float dy) {
		super.onDrag(dx, dy);
		openMenu();
	}
}
