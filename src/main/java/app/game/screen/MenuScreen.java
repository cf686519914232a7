/*
 * Builds the main menu. It has a title anchored at the top, and score and rank labels that show
 * placeholders until the server replies arrive. Buttons open the classic or survival game from its
 * saved state, or the statistics screen, and an exit button is anchored at the bottom. resize
 * keeps both anchors in place, and both the exit button and onAction remove the menu.
 */
package app.game.screen;

import app.game.data.CameraFactory;
import app.game.data.GameAssets;
import app.game.data.Leaderboard;
import app.game.model.SavedGame;
import app.net2.SocketClient;
import app.scene.shape.LinkedShape;
import app.screen.core.FontProvider;
import app.game.data.GameApp;
import app.screen.core.WorldViewport;
import app.ui.layout.Align;
import app.ui.layout.TextLabel;
import app.ui.widget.Button;
import app.ui.widget.FadeScreen;

public class MenuScreen extends FadeScreen {
	
	private LinkedShape camera;
	private LinkedShape backdrop;
	private TextLabel scoreLabel;
	private TextLabel rankLabel;
	
	@Override
	public void tick() {
		super.tick();
		
		camera = new LinkedShape(0.0f, WorldViewport.getInstance().getWorldMaxY());
		// Refreshes the leaderboard before the rating and rank are requested below.
		Leaderboard.refresh();
		
		LinkedShape shape = new TextLabel(GameAssets.font, GameApp.getString("app_name"), 0, -0.7f, 1.80f, 1, Align.TOP, true);
		shape.setParent(camera);
		add(shape);
		FontProvider font = new FontProvider("fonts/arialbd.ttf", 0.1f);
		add(font);
		String scoreText = GameApp.getString("literal_menu_score") + ": ...";
		scoreLabel = new TextLabel(scoreText, -0.2f, 0.1f, 0, 0);
		scoreLabel.setFontProvider(font);
		scoreLabel.setAlign(Align.RIGHT);
		add(scoreLabel);
		// The reply arrives later through the callback. A null reply leaves the placeholder;
		// otherwise the bytes are decoded with the platform charset and shown.
		Leaderboard.fetchRating(new SocketClient.ResponseCallback() {
			@Override
			public void onResponse(byte[] data) {
				if (data != null) {
					scoreLabel.setText(GameApp.getString("literal_menu_score") + ": " + new String(data));
				}
			}
		});
		String rankText = GameApp.getString("literal_menu_rank") + ": ...";
		rankLabel = new TextLabel(rankText, 0.2f, 0.1f, 0, 0);
		rankLabel.setFontProvider(font);
		rankLabel.setAlign(Align.LEFT);
		add(rankLabel);
		Leaderboard.fetchRank(new SocketClient.ResponseCallback() {
			@Override
			public void onResponse(byte[] data) {
				if (data != null) {
					rankLabel.setText(GameApp.getString("literal_menu_rank") + ": " + new String(data));
				}
			}
		});
		
		Button button = new Button(GameAssets.buttonPlay, 0.0f, -0.2f, 1.0f, 0.25f, GameApp.getString("button_classic"), new Button.ClickListener() {
			@Override
			public void clicked(Button component) {
				// Loads whatever is saved for mode 1 and opens a game screen on it.
				SavedGame savedGame = GameApp.gameDatabase.loadSavedGame(1);
				transitionTo(new GameScreen(savedGame));
			}
		});
		add(button);
		
		button = new Button(GameAssets.buttonPlay, 0.0f, -0.5f, 1.0f, 0.25f, GameApp.getString("button_survival"), new Button.ClickListener() {
			@Override
			public void clicked(Button component) {
				// The same as above, for mode 2.
				SavedGame savedGame = GameApp.gameDatabase.loadSavedGame(2);
				transitionTo(new GameScreen(savedGame));
			}
		});
		add(button);
		
		button = new Button(GameAssets.buttonPlay, 0.0f, -1.0f, 1.0f, 0.25f, GameApp.getString("button_statistics"), new Button.ClickListener() {
			@Override
			public void clicked(Button component) {
				transitionTo(new StatisticsScreen());
			}
		});
		add(button);
		
		// The backdrop shape carries the exit button, and resize keeps it at the bottom of the
		// world.
		backdrop = CameraFactory.create(this);
		
		button = new Button(GameAssets.buttonExit, -0.84f, 0.16f, 0.3f, 0.3f, new Button.ClickListener() {
			@Override
			public void clicked(Button component) {
				remove();
			}
		});
		button.setParent(backdrop);
		add(button);
	}
	
	@Override
	public void resize(int width, int height) {
		// Both anchors move before the base class resizes, so their children follow the new
		// bounds.
		camera.setPosition(0.0f, WorldViewport.getInstance().getWorldMaxY());
		backdrop.setPosition(0.0f, WorldViewport.getInstance().getWorldMinY());
		super.resize(width, height);
	}
	
	@Override
	public void onAction() {
		super.onAction();
		remove();
	}
}
