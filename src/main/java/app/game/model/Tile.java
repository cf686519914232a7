/*
 * A clickable grid button that remembers its row, column and level and shows a bubble sprite
 * chosen by the level. setLevel always refreshes the sprite, so the null sprite given to the base
 * class is replaced at once for levels 1 to 4.
 */
package app.game.model;

import app.game.data.GameAssets;
import app.tile.sheet.RegionTile;
import app.ui.widget.Button;

public class Tile extends Button {
	
	private int level;
	private int column;
	private int row;
	
	public Tile(int level, int row, int column, float x, float y, float width, float height, ClickListener clickListener) {
		super(null, x, y, width, height, clickListener);
		this.setLevel(level);
		this.column = column;
		this.row = row;
	}
	
	public int getColumn() {
		return column;
	}

	public int getRow() {
		return row;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
		updateSprite();
	}
	
	public void updateSprite() {
		RegionTile sprite;
		// Level 0 clears the sprite to mark an empty cell, and levels 1 to 4 each pick one bubble
		// sprite.
		switch(level) {
			case 0:
				sprite = null;
				break;
			case 1:
				sprite = GameAssets.bubble00;
				break;
			case 2:
				sprite = GameAssets.bubble10;
				break;
			case 3:
				sprite = GameAssets.bubble01;
				break;
			case 4:
				sprite = GameAssets.bubble11;
				break;
			default:
				// unknown levels keep the current sprite
				return;
		}
		this.setAllStates(sprite);
	}
}
