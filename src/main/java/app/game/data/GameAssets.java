/*
 * Loads the game's textures and font and publishes each one through a static field, so screens can
 * reach them without holding the assets object. Inside onLoad every item is first registered with
 * addComponent and then stored. Tiles and fragments are taken from their sheet right after that
 * sheet is registered. The static fields stay null until onLoad has run.
 */
package app.game.data;

import app.screen.BaseAssets;
import app.screen.core.FontProvider;
import app.tile.sheet.FragmentAtlas;
import app.tile.sheet.RegionTile;
import app.tile.sheet.TileSheet;

/**
 * Game assets.
 */
public final class GameAssets extends BaseAssets {
	
	public static TileSheet bubblesSheet;
	public static RegionTile bubble00;
	public static RegionTile bubble10;
	public static RegionTile bubble01;
	public static RegionTile bubble11;
	
	public static FragmentAtlas buttonSheet;
	public static RegionTile buttonPlay;
	public static RegionTile buttonBack;
	public static RegionTile buttonNext;
	public static RegionTile buttonMenu;
	public static RegionTile buttonExit;
	public static RegionTile buttonLevelUndo;
	public static RegionTile buttonLevelReplay;
	public static RegionTile buttonReplay;

	public static RegionTile backgroundTable;
	
	public static FontProvider font;
	
	/**
	 * Creates new Assets instance.
	 */
	public GameAssets() {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onLoad() {
		// bubbles texture sheet
		TileSheet bubblesSheet = new TileSheet("bubbles.png", 2, 2);
		// The sheet is registered before its four tiles are taken from it, at index pairs (0,0),
		// (1,0), (0,1) and (1,1).
		addComponent(bubblesSheet);
		// The local is copied to the static field only after registration, so the field never
		// holds an unregistered sheet.
		GameAssets.bubblesSheet = bubblesSheet;
		RegionTile bubble00 = GameAssets.bubblesSheet.getTile(0, 0);
		addComponent(bubble00);
		GameAssets.bubble00 = bubble00;
		RegionTile bubble10 = GameAssets.bubblesSheet.getTile(1, 0);
		addComponent(bubble10);
		GameAssets.bubble10 = bubble10;
		RegionTile bubble01 = GameAssets.bubblesSheet.getTile(0, 1);
		addComponent(bubble01);
		GameAssets.bubble01 = bubble01;
		RegionTile bubble11 = GameAssets.bubblesSheet.getTile(1, 1);
		addComponent(bubble11);
		GameAssets.bubble11 = bubble11;
		
		
		// buttons texture sheet
		FragmentAtlas buttonSheet = new FragmentAtlas("buttons.png", "buttons.json");
		// The fragments below are looked up by name in the layout read from buttons.json;
		// buttonPlay uses the fragment named "button", not "play".
		addComponent(buttonSheet);
		GameAssets.buttonSheet = buttonSheet;
		RegionTile buttonPlay = GameAssets.buttonSheet.findFragment("button");
		addComponent(buttonPlay);
		GameAssets.buttonPlay = buttonPlay;
		RegionTile buttonBack = GameAssets.buttonSheet.findFragment("back");
		addComponent(buttonBack);
		GameAssets.buttonBack = buttonBack;
		RegionTile buttonNext = GameAssets.buttonSheet.findFragment("next");
		addComponent(buttonNext);
		GameAssets.buttonNext = buttonNext;
		RegionTile buttonMenu = GameAssets.buttonSheet.findFragment("menu");
		addComponent(buttonMenu);
		GameAssets.buttonMenu = buttonMenu;
		RegionTile buttonExit = GameAssets.buttonSheet.findFragment("exit");
		addComponent(buttonExit);
		GameAssets.buttonExit = buttonExit;
		RegionTile buttonLevelUndo = GameAssets.buttonSheet.findFragment("level_undo");
		addComponent(buttonLevelUndo);
		GameAssets.buttonLevelUndo = buttonLevelUndo;
		RegionTile buttonLevelReplay = GameAssets.buttonSheet.findFragment("level_replay");
		addComponent(buttonLevelReplay);
		GameAssets.buttonLevelReplay = buttonLevelReplay;
		RegionTile buttonReplay = GameAssets.buttonSheet.findFragment("replay");
		addComponent(buttonReplay);
		GameAssets.buttonReplay = buttonReplay;

		
		// background texture
		RegionTile backgroundTable = new RegionTile("background_table.png");
		// The background is a standalone image rather than a region of either sheet, yet it is
		// registered the same way.
		addComponent(backgroundTable);
		GameAssets.backgroundTable = backgroundTable;
		
		// font load
		FontProvider font = new FontProvider("fonts/Cavorting.otf", 0.49f);
		addComponent(font);
		GameAssets.font = font;
	}	
}
