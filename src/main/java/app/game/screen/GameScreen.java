/*
 * Runs one game with a stack of board snapshots, tile widgets that mirror the top snapshot, and
 * back, restart and undo buttons. A tap flood-fills the tapped tile's same-level group. A group of
 * two or more pushes a copy of the top board, clears the group, compacts the grid, saves and
 * redraws, and when no adjacent equal pair is left the screen hands over to a result screen. Undo
 * pops the stack, and restart clears it and deals a new board. tick must run before any tap or
 * update, because it creates the widgets and the first snapshot.
 */
package app.game.screen;

import com.badlogic.gdx.Gdx;
import app.game.data.GameAssets;
import app.game.model.Board;
import app.game.model.GameSettings;
import app.game.model.SavedGame;
import app.game.model.Tile;
import app.scene.shape.LinkedShape;
import app.screen.core.FontProvider;
import app.game.data.GameApp;
import app.screen.core.WorldViewport;
import app.tile.grid.ArrayGrid;
import app.tile.sheet.RegionTile;
import app.tile.sheet.TileDrawable;
import app.ui.layout.Align;
import app.ui.layout.Container;
import app.ui.layout.TextLabel;
import app.ui.layout.ImageWidget;
import app.ui.widget.Button;
import app.ui.widget.FadeScreen;

import java.util.Random;
import java.util.Stack;

public class GameScreen extends FadeScreen {
	
	/**
	 * Not empty once tick has run; the top snapshot is the board that every helper reads and
	 * changes.
	 */
	private final Stack<Board> history = new Stack<Board>();
	private final GameSettings settings;
	private LinkedShape camera;
	private Button undoButton;
	private Button restartButton;
	private ArrayGrid<Tile> tileGrid;
	private Button[] typeButtons;
	private TextLabel scoreLabel;
	private TextLabel movesLabel;
	
	public GameScreen(SavedGame savedGame) {
		// Copied so that this screen owns its own Random. A null board leaves the history empty,
		// and tick then deals a new game.
		settings = new GameSettings(savedGame.getSettings());
		final Board board = savedGame.getBoard();
		if (board != null) {
			history.push(board);
		}
	}
	
	/**
	 * Called only after shiftTilesDown, so a line is wholly empty exactly when its column-0 cell
	 * is empty. Each such line is refilled with random levels from 1 to types.
	 */
	private void spawnTiles() {
		Board board = history.peek();
		Random random = settings.getRandom();
		int rows = settings.getRows();
		int columns = settings.getColumns();
		int types = settings.getTypes();
		for (int r = 0; r < rows; r++) {
			int level = board.getCell(r, 0);
			if (level == 0) {
				for (int c = 0; c < columns; c++) {
					board.setCell(r, c, random.nextInt(types) + 1);
				}
			}
		}
	}
	
	/**
	 * Scans each line from column 0 up to its first empty cell. It compares each level with the
	 * tile after it in the same line and with the tile at the same column in the next line. It
	 * reads the tile widgets, so refreshLabels must sync them first; the null checks count an
	 * absent cell as no match.
	 */
	private boolean hasNoMoves() {
		Board board = history.peek();
		for (int r = 0; r < settings.getRows(); r++) {
			for (int c = 0; c < settings.getColumns(); ) {
				int level = board.getCell(r, c);
				if (level == 0) {
					break;
				} else {
					// c is advanced here, so the second check uses c - 1 for the current column.
					Tile cell = tileGrid.getCell(r, ++c);
					if (cell != null) {
						if (level == cell.getLevel()) {
							return false;
						}
					}
					cell = tileGrid.getCell(r + 1, c - 1);
					if (cell != null) {
						if (level == cell.getLevel()) {
							return false;
						}
					}
				}
			}
		}
		return true;
	}
	
	/**
	 * Compacts the non-empty cells of each line toward column 0 and keeps their order. Example:
	 * 0,2,0,3 becomes 2,3,0,0, because 2 moves back one space and 3 moves back two.
	 */
	private void shiftTilesDown() {
		Board board = history.peek();
		int rows = settings.getRows();
		int columns = settings.getColumns();
		for (int r = 0; r < rows; r++) {
			int numSpaces = 0;
			for (int c = 0; c < columns; c++) {
				int level = board.getCell(r, c);
				if (level == 0) {
					numSpaces++;
				} else if (numSpaces > 0) {
					board.setCell(r, c - numSpaces, level);
					board.setCell(r, c, 0);
				}
			}
		}
	}
	
	/**
	 * Moves each non-empty line back over the empty lines before it and keeps the order. numSpaces
	 * is never reset, so it counts every empty line seen so far. This relies on shiftTilesDown
	 * running first, so that an empty column-0 cell means the whole line is empty. Example: empty,
	 * A, empty, B becomes A, B, empty, empty.
	 */
	private void shiftColumnsLeft() {
		Board board = history.peek();
		int rows = settings.getRows();
		int columns = settings.getColumns();
		int numSpaces = 0;
		for (int r = 0; r < rows; r++) {
			if (board.getCell(r, 0) == 0) {
				numSpaces++;
			} else if (numSpaces > 0) {
				for (int c = 0; c < columns; c++) {
					board.setCell(r - numSpaces, c, board.getCell(r, c));
					board.setCell(r, c, 0);
				}
			}
		}
	}
	
	private void saveState() {
		GameApp.gameDatabase.saveGame(settings, history.peek());
	}
	
	/**
	 * Marks the cell and recursively counts its group of 4-connected neighbours with the same
	 * level, itself included. The levels come from the tile widgets, and the recursion can go as
	 * deep as the group size.
	 */
	private int floodFill(boolean[][] fill, int r, int c, int level) {
		int result = 0;
		fill[r][c] = true;
		result += 1 + floodNeighbor(fill, r - 1, c, level)
				+ floodNeighbor(fill, r + 1, c, level)
				+ floodNeighbor(fill, r, c - 1, level)
				+ floodNeighbor(fill, r, c + 1, level);
		return result;
	}
	
	private int floodNeighbor(boolean[][] fill, int r2, int c2, int level) {
		int result = 0;
		Tile neighbor = tileGrid.getCell(r2, c2);
		// The null test comes first, so fill is only read for a neighbour the grid returned;
		// marked cells are never counted twice.
		if (neighbor == null || fill[r2][c2]) return 0;
		if (neighbor.getLevel() == level) {
			result += floodFill(fill, r2, c2, level);
		}
		return result;
	}
	
	/**
	 * Restarts the generator from the seed and discards one draw per recorded move before play
	 * resumes on a loaded board.
	 */
	private void replayRandom() {
		Random random = settings.restartRandom();
		Board board = history.peek();
		for (int x = 0; x < board.getMoves(); x++) {
			random.nextInt(settings.getTypes());
		}
	}
	
	/**
	 * The new board starts with zero counts, score, moves and time, and every cell gets a level
	 * from 1 to types.
	 */
	private void startNewGame() {
		Random random = settings.restartRandom();
		int rows = settings.getRows();
		int columns = settings.getColumns();
		int types = settings.getTypes();
		Board board = new Board(types, 0, 0, 0, rows, columns);
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < columns; c++) {
				board.setCell(r, c, random.nextInt(types) + 1);
			}
		}
		history.push(board);
	}
	
	/**
	 * Needs the widgets that tick creates. It ends by syncing the tile levels to the top board,
	 * which floodFill and hasNoMoves read.
	 */
	private void refreshLabels() {
		Board board = history.peek();
		for (int i = 0; i < settings.getTypes(); i++) {
			typeButtons[i].setLabel(String.valueOf(board.getTypeCount(i)));
		}
		scoreLabel.setText(GameApp.getString("literal_score") + ": " + board.getScore());
		movesLabel.setText(GameApp.getString("literal_steps") + ": " + board.getMoves());
		board.syncTiles(tileGrid);
	}
	
	/**
	 * Empty tiles and single tiles do nothing. For a group of n tiles the score grows by (n - 1)
	 * cubed, so 4 tiles give 27 and 2 give 1, and that type's count grows by n.
	 */
	private void onTileTapped(Tile t) {
		int level = t.getLevel();
		if (level == 0) {
			return;
		}
		
		int rows = settings.getRows();
		int columns = settings.getColumns();
		boolean[][] fill = new boolean[rows][columns];
		int size = floodFill(fill, t.getRow(), t.getColumn(), level);
		if (1 < size) {
			// The previous board stays below on the stack for undo. next is the new top, which the
			// helpers below also change.
			Board next = history.push(new Board(history.peek()));
			next.addTypeCount(level - 1, size);
			next.addScore((int) Math.pow(size - 1, 3));
			next.incrementMoves();
			for (int r = 0; r < rows; r++) {
				for (int c = 0; c < columns; c++) {
					if (fill[r][c]) {
						next.setCell(r, c, 0);
					}
				}
			}
			
			// The order matters: lines must be compacted before empty lines can be found by their
			// first cell, and the mode 2 refill needs both steps done.
			shiftTilesDown();
			shiftColumnsLeft();
			
			int mode = settings.getMode();
			
			if (mode == 2) {
				spawnTiles();
			}
			
			if (mode == 1) {
				undoButton.setEnabled(true);
			}
			
			// In mode 2 neither button is enabled here.
			if (mode == 1 || mode == 3 || mode == 4) {
				restartButton.setEnabled(true);
			}
			
			// Saving and refreshing come before the check, because hasNoMoves reads the tile
			// widgets that refreshLabels syncs.
			saveState();
			refreshLabels();
			
			if (hasNoMoves()) {
				this.setDelegate(new ResultScreen(this, settings, next));
			}
		}
	}
	
	public void pushScreen(Container container) {
		transitionTo(container);
	}
	
	/**
	 * Builds the background, a camera shape anchored at the top of the world that carries the
	 * three control buttons, the tile grid, the type counters and the labels. It then starts or
	 * resumes the game and draws it.
	 */
	@Override
	public void tick() {
		super.tick();
		Button button;
		// background table
		{
			RegionTile sprite = GameAssets.backgroundTable;
			ImageWidget image = new ImageWidget(sprite, 0.0f, -0.25f, 1.98f, 2.97f);
			add(image);
		}
		
		final int mode = settings.getMode();
		final int rows = settings.getRows();
		final int columns = settings.getColumns();
		final int types = settings.getTypes();
		
		camera = new LinkedShape(0.0f, WorldViewport.getInstance().getWorldMaxY());
		
		// back button
		{
			RegionTile sprite = GameAssets.buttonBack;
			button = new Button(sprite, -0.865f, -0.135f, 0.25f, 0.25f, new Button.ClickListener() {
				@Override
				public void clicked(Button component) {
					// Saves before leaving, so the game can be loaded again later.
					if (history.size() > 0) {
						saveState();
						transitionTo(new MenuScreen());
					}
				}
			});
			button.setParent(camera);
			add(button);
		}
		// restart button
		{
			RegionTile sprite = GameAssets.buttonLevelReplay;
			restartButton = button = new Button(sprite, -0.4325f, -0.135f, 0.25f, 0.25f, new Button.ClickListener() {
				@Override
				public void clicked(Button component) {
					if (history.size() > 0) {
						// Drops every snapshot, so undo cannot return to the old game. The new
						// deal uses the restarted seed and gives the same first board as before.
						history.clear();
						startNewGame();
						refreshLabels();
						saveState();
						undoButton.setEnabled(false);
						restartButton.setEnabled(false);
					}
				}
			});
			button.setParent(camera);
			button.setEnabled(false);
			add(button);
		}
		// undo button
		{
			RegionTile sprite = GameAssets.buttonLevelUndo;
			undoButton = button = new Button(sprite, 0.0f, -0.135f, 0.25f, 0.25f, new Button.ClickListener() {
				@Override
				public void clicked(Button component) {
					// At least one snapshot is always kept, and undo is disabled once only one is
					// left.
					if (1 < history.size()) {
						history.pop();
						refreshLabels();
						saveState();
						if (history.size() < 2) {
							undoButton.setEnabled(false);
						}
					}
				}
			});
			button.setParent(camera);
			button.setEnabled(false);
			add(button);
		}
		// tile grid
		tileGrid = new ArrayGrid<Tile>(0.0f, -0.25f, 1.98f, 2.97f, rows, columns) {
			@Override
			public Tile createCell(int r, int c, float x, float y, float width, float height) {
				// Tiles start empty and refreshLabels sets their levels later; each click passes
				// the tile to onTileTapped.
				return new Tile(0, r, c, x, y, width, height, new Button.ClickListener() {
					@Override
					public void clicked(Button component) {
						onTileTapped((Tile) component);
					}
				});
			}
		};
		add(tileGrid);
		// game mechanics
		if (history.size() == 0) {
			// With no saved board a new one is dealt; with a saved board the generator is advanced
			// instead.
			startNewGame();
		} else {
			replayRandom();
		}
		// type buttons
		{
			typeButtons = new Button[types];
			// Listed in level order, so entry i matches tiles of level i + 1.
			TileDrawable[] sprites = new TileDrawable[] {
					GameAssets.bubble00,
					GameAssets.bubble10,
					GameAssets.bubble01,
					GameAssets.bubble11
			};
			for (int i = 0; i < types; i++) {
				// The counters sit 0.25 apart from x = -0.875; their clicks do nothing, and they
				// only show counts.
				button = new Button(sprites[i], -0.875f + 0.25f * i, 1.4f, 0.25f, 0.25f, new Button.ClickListener() {
					@Override
					public void clicked(Button component) {
					}
				});
				button.setLabelColor(1.0f, 1.0f, 1.0f, 1.0f);
				typeButtons[i] = button;
				add(button);
			}
			// The last type's counter uses a black label instead of white.
			typeButtons[types - 1].setLabelColor(0.0f, 0.0f, 0.0f, 1.0f);
		}
		// score and steps labels
		{
			FontProvider font = GameApp.getFont();
			// The moves label is only shown in mode 3, but refreshLabels still sets its text.
			TextLabel label = movesLabel = new TextLabel(font, "", 0.95f, 1.6f, 0, 0, Align.RIGHT, false);
			if (mode == 3) {
				add(label);
			}
			font = GameApp.getFont();
			label = scoreLabel = new TextLabel(font, "", 0.95f, 1.4f, 0, 0, Align.RIGHT, false);
			add(label);
		}
		refreshLabels();
	}
	
	@Override
	public void update() {
		super.update();
		Board board = history.peek();
		float delta = Gdx.graphics.getDeltaTime();
		// Adds the frame's elapsed milliseconds, truncated, to the top snapshot; a 0.016 s frame
		// adds 16.
		board.addTime((int)(1000 * delta));
	}
	
	@Override
	public void resize(int width, int height) {
		// Re-anchors the camera at the new top of the world before the base class resizes.
		camera.setPosition(0.0f, WorldViewport.getInstance().getWorldMaxY());
		super.resize(width, height);
	}
	
	@Override
	public void onAction() {
		super.onAction();
		
		// Unlike the back button, this path does not call saveState.
		transitionTo(new MenuScreen());
	}
}
