/*
 * Builds the statistics page when tick runs: the last five results by id and the best score per
 * mode come from the game database, while the top, rate and rank cells start as "..." and are
 * filled from the leaderboard response. Labels are stacked from y = 1.5 downward in fixed steps.
 * The back button sits in a layout node that resize moves to the bottom of the world viewport, and
 * both the button and the back action return to the menu.
 */
package app.game.screen;

import app.game.data.CameraFactory;
import app.game.data.GameApp;
import app.game.data.GameAssets;
import app.game.data.Leaderboard;
import app.json.JsonReader;
import app.net2.SocketClient;
import app.scene.shape.LinkedShape;
import app.screen.core.FontProvider;
import app.screen.core.WorldViewport;
import app.ui.layout.Align;
import app.ui.layout.TextLabel;
import app.ui.widget.Button;
import app.ui.widget.FadeScreen;

/**
 * Statistics screen.
 */
public class StatisticsScreen extends FadeScreen {

	/**
	 * Set in tick and moved in resize, so tick must run before resize is called.
	 */
	private LinkedShape layout;
	
	/**
	 * Kept as fields so the response callback can update them after tick returns.
	 */
	private TextLabel highClassicLabel;
	private TextLabel highSurvivalLabel;
	
	private TextLabel ratingTopLabel;
	private TextLabel ratingRateLabel;
	private TextLabel ratingRankLabel;

	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void tick() {
		super.tick();

		// A separate font for this screen, added as a component like the labels.
		FontProvider font = new FontProvider("fonts/arialbd.ttf", 0.1f);
		add(font);
		
		float x, y;
		
		// Title at y = 1.5, headers 0.3 lower at 1.2, then rows every 0.15: the five history rows
		// land at 1.05 down to 0.45.
		x = 0; y = 1.5f;
		add(new TextLabel(font, GameApp.getString("literal_statistics_game_statistics"), x, y, 0, 0, Align.CENTER, false));
		
		y -= 0.3f;
		x = -0.6f; add(new TextLabel(font, GameApp.getString("literal_statistics_history"), x, y, 0, 0, Align.CENTER, false));
		x =  0.1f; add(new TextLabel(font, GameApp.getString("literal_statistics_mode"), x, y, 0, 0, Align.CENTER, false));
		x =  0.7f; add(new TextLabel(font, GameApp.getString("literal_statistics_score"), x, y, 0, 0, Align.CENTER, false));
		
		y -= 0.15f;
		// Always five rows, padded with "..." by the database, so five history lines are drawn
		// even with no games.
		String[][] topFive = GameApp.gameDatabase.getTopScores();
		for (int i = 0; i < topFive.length; i++) {
			final String[] row = topFive[i];
			x = -0.6f; add(new TextLabel(font, GameApp.getString("literal_statistics_last_game") + " " + (i + 1), x, y, 0, 0, Align.CENTER, false));
			x =  0.1f; add(new TextLabel(font, row[0], x, y, 0, 0, Align.CENTER, false));
			x =  0.7f; add(new TextLabel(font, row[1], x, y, 0, 0, Align.CENTER, false));
			y -= 0.15f;
		}

		y -= 0.15f;
		x = 0f; add(new TextLabel(font, GameApp.getString("literal_statistics_high_score"), x, y, 0, 0, Align.CENTER, false));
		
		y -= 0.3f;
		x = -0.6f; add(new TextLabel(font, GameApp.getString("literal_statistics_mode"), x, y, 0, 0, Align.CENTER, false));
		x =  0f; add(new TextLabel(font, GameApp.getString("literal_statistics_score"), x, y, 0, 0, Align.CENTER, false));
		x =  0.6f; add(new TextLabel(font, GameApp.getString("literal_statistics_top"), x, y, 0, 0, Align.CENTER, false));
		
		y -= 0.15f;
		// Sized 2 to match getBestScoresByMode, which returns exactly two rows; row 0 becomes the
		// classic label and row 1 the survival label.
		TextLabel[] bestModeLabels = new TextLabel[2];
		String[][] bestScores = GameApp.gameDatabase.getBestScoresByMode();
		for (int i = 0; i < bestScores.length; i++) {
			final String[] row = bestScores[i];
			x = -0.6f; add(new TextLabel(font, row[0], x, y, 0, 0, Align.CENTER, false));
			x =  0f; add(new TextLabel(font, row[1], x, y, 0, 0, Align.CENTER, false));
			x =  0.6f; bestModeLabels[i] = add(new TextLabel(font, "...", x, y, 0, 0, Align.CENTER, false));
			y -= 0.15f;
		}
		
		highClassicLabel = bestModeLabels[0];
		highSurvivalLabel = bestModeLabels[1];

		y -= 0.15f;
		x = 0f; add(new TextLabel(font, GameApp.getString("literal_statistics_rating"), x, y, 0, 0, Align.CENTER, false));
		
		y -= 0.3f;
		x = -0.6f; add(new TextLabel(font, GameApp.getString("literal_statistics_top"), x, y, 0, 0, Align.CENTER, false));
		x =  0f; add(new TextLabel(font, GameApp.getString("literal_statistics_rate"), x, y, 0, 0, Align.CENTER, false));
		x =  0.6f; add(new TextLabel(font, GameApp.getString("literal_statistics_rank"), x, y, 0, 0, Align.CENTER, false));
		
		y -= 0.15f;
		// Rating values have no local source and show "..." until the response sets them.
		x = -0.6f; ratingTopLabel = add(new TextLabel(font, "...", x, y, 0, 0, Align.CENTER, false));
		x =  0f; ratingRateLabel = add(new TextLabel(font, "...", x, y, 0, 0, Align.CENTER, false));
		x =  0.6f; ratingRankLabel = add(new TextLabel(font, "...", x, y, 0, 0, Align.CENTER, false));
		

		
		// A label keeps "..." when the response is null or its key is absent or null. Each key
		// updates only its own label.
		Leaderboard.fetch(new SocketClient.ResponseCallback() {
			
			/**
			 * {@inheritDoc}
			 */
			@Override
			public void onResponse(byte[] response) {
				if (response != null) {
					// The bytes are decoded with the platform default charset before parsing.
					final JsonReader.JsonObject json = new JsonReader(new String(response)).parse();
					
					JsonReader.JsonValue result;
					result = json.get("high_classic");
					if (result != null && result.asText() != null) {
						highClassicLabel.setText(result.asText());
					}
					result = json.get("high_survival");
					if (result != null && result.asText() != null) {
						highSurvivalLabel.setText(result.asText());
					}
					
					result = json.get("rating_top");
					if (result != null && result.asText() != null) {
						ratingTopLabel.setText(result.asText());
					}
					result = json.get("rating_rate");
					if (result != null && result.asText() != null) {
						ratingRateLabel.setText(result.asText());
					}
					result = json.get("rating_rank");
					if (result != null && result.asText() != null) {
						ratingRankLabel.setText(result.asText());
					}
				}
			}
		});
		
		
		// The back button is parented to this node so it follows the layout's position.
		layout = CameraFactory.create(this);
		
		Button btnBack = new Button(GameAssets.buttonBack, -0.84f, 0.16f, 0.30f, 0.30f, new Button.ClickListener() {
			
			/**
			 * {@inheritDoc}
			 */
			@Override
			public void clicked(Button widget) {
				transitionTo(new MenuScreen());
			}
		});
		btnBack.setParent(layout);
		add(btnBack);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void resize(int width, int height) {
		final WorldViewport viewport = WorldViewport.getInstance();
		// The layout position is updated from the current viewport before the base class handles
		// the resize.
		layout.setPosition(0, viewport.getWorldMinY());
		
		super.resize(width, height);
	}

	/**
	 * Back to menu.
	 */
	@Override
	public void onAction() {
		super.onAction();
		// Ends the same way as the back button: a transition to a new MenuScreen, after the base
		// handling.
		transitionTo(new MenuScreen());
	}
}
