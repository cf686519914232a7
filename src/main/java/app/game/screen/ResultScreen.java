/*
 * Shows the final score and rating change after a game ends, then lets the player go to the menu,
 * replay or continue. tick records the result and refreshes the leaderboard. Every button
 * navigates through the game screen, which performs the transition, and dispose drops the
 * references the screen was given.
 */
package app.game.screen;

import app.game.data.GameAssets;
import app.game.data.Leaderboard;
import app.game.model.Board;
import app.game.model.GameSettings;
import app.game.model.SavedGame;
import app.net2.SocketClient;
import app.screen.core.FontProvider;
import app.game.data.GameApp;
import app.tile.sheet.RegionTile;
import app.ui.layout.Align;
import app.ui.layout.TextLabel;
import app.ui.layout.ImageWidget;
import app.ui.widget.Button;
import app.ui.widget.FadeScreen;

public class ResultScreen extends FadeScreen {
	
	private GameScreen gameScreen;
	private GameSettings settings;
	private Board board;
	private TextLabel rateLabel;
	
	public ResultScreen(GameScreen gameScreen, GameSettings settings, Board board) {
		this.gameScreen = gameScreen;
		this.settings = settings;
		this.board = board;
	}
	
	@Override
	public void dispose() {
		super.dispose();
		gameScreen = null;
		settings = null;
		board = null;
	}
	
	@Override
	public void tick() {
		super.tick();
		
		// Records the result once, when the screen is built.
		GameApp.gameDatabase.saveGameResult(settings, board);
		Leaderboard.refresh();
		
		FontProvider font = new FontProvider("fonts/arialbd.ttf", 0.1f);
		add(font);
		setOverlayColor(0.0f, 8.5f / 64.0f, 11.0f / 64.0f, 1.0f);
		setSpeed(1.0f);
		setFillSize(1.1f, 0.8f);
		
		{
			RegionTile sprite = GameAssets.backgroundTable;
			ImageWidget image = new ImageWidget(sprite, 0.0f, 0.0f, 1.1f, 0.8f);
			add(image);
		}
		
		final int score = board.getScore();
		TextLabel label = new TextLabel(font, GameApp.getString("literal_score") + ": " + board.getScore(), 0.0f, 0.25f, 0.0f, 0.0f, Align.CENTER, false);
		add(label);
		
		// The rating gain is score / 1000 with integer division, so 2500 points give 2. The
		// current rating shows as ... until the reply arrives.
		label = new TextLabel(font, GameApp.getString("literal_rate") + ": ... + " + (score / 1000), 0.0f, 0.1f, 0.0f, 0.0f, Align.CENTER, false);
		rateLabel = add(label);
		Leaderboard.fetchRating(new SocketClient.ResponseCallback() {
			@Override
			public void onResponse(byte[] data) {
				if (data != null) {
					int delta = score / 1000;
					String s = new String(data);
					int lastRate;
					// The gain is subtracted from the fetched rating and the result is clamped at
					// 0, so "10" with a gain of 2 shows 8 + 2. An empty reply shows 0, and a
					// non-numeric reply makes parseInt throw.
					if (!s.equals("")) {
						lastRate = Math.max(Integer.parseInt(s) - delta, 0);
					} else {
						lastRate = 0;
					}
					rateLabel.setText(GameApp.getString("literal_rate") + ": " + lastRate + " + " + delta);
				}
			}
		});
		
		Button button = new Button(GameAssets.buttonMenu, -0.35f, -0.20f, 0.3f, 0.3f, new Button.ClickListener() {
			@Override
			public void clicked(Button component) {
				gameScreen.pushScreen(new MenuScreen());
			}
		});
		add(button);
		button = new Button(GameAssets.buttonReplay, 0.0f, -0.20f, 0.3f, 0.3f, new Button.ClickListener() {
			@Override
			public void clicked(Button component) {
				// A null board makes the new game screen deal a fresh game. The seed is unchanged,
				// so the first board repeats.
				gameScreen.pushScreen(new GameScreen(new SavedGame(settings, null)));
			}
		});
		add(button);
		button = new Button(GameAssets.buttonNext, 0.35f, -0.20f, 0.3f, 0.3f, new Button.ClickListener() {
			@Override
			public void clicked(Button component) {
				// Loads whatever is saved for the same mode.
				SavedGame savedGame = GameApp.gameDatabase.loadSavedGame(settings.getMode());
				gameScreen.pushScreen(new GameScreen(savedGame));
			}
		});
		add(button);
	}
}
