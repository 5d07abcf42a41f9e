package com.zensarel.game.pandarun.level.map;

import com.badlogic.gdx.utils.Array;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.factory.AssetUtils;
import com.zensarel.game.pandarun.data.ObjectData;
import com.zensarel.game.pandarun.data.ObjectType;
import com.zensarel.game.pandarun.spawn.Item;
import com.zensarel.game.pandarun.spawn.ItemBundle;
import com.zensarel.game.pandarun.spawn.LevelConfig;

public class MapLoader {
	private static final String SEPARATOR = ",";
	/**
	 * A leading cell of 1 marks an extra item bundle for the current segment; any other value
	 * starts a new segment.
	 */
	private static final int ITEM_MARKER = 1;
	private static final int LANE_COUNT = 8;
	private int[][] grid;
	private int[][] layout;
	private Array<LevelConfig> segments;

	/**
	 * Written by applyTemplate and read right after it, so a name with no matching template reuses
	 * the previous item's values, or 0 before any match.
	 */
	private int templateId;
	private int templateKind;

	public MapLoader() {
		segments = new Array<LevelConfig>();
	}

	public LevelConfig getSegment(int index) {
		return segments.get(index);
	}

	public int[][] getGrid() {
		return grid;
	}

	public int[][] getLayout() {
		return layout;
	}

	/**
	 * A non-empty file needs at least 17 lines, because lines up to 16 are read by index; an empty
	 * file leaves grid and layout null.
	 */
	public void load() {
		Array<String> lines = AssetUtils.readAssetLines(RGame.getContext(), "data/map.txt");
		if (lines.size > 0) {
			Array<String> tileNames = new Array<String>();
			parseGrid(lines);
			parseTileNames(lines, tileNames);
			parseLayout(lines);
			parseSegments(lines, tileNames);
		}
	}

	private void parseGrid(Array<String> lines) {
		String[] cells;
		grid = new int[LANE_COUNT][];
		for (int row = 0; row < grid.length; row++) {
			cells = lines.get(row).split(SEPARATOR);
			if (cells.length > 0) {
				grid[row] = new int[cells.length];
				for (int col = 0; col < cells.length; col++) {
					// Empty cells stay 0 and negative values are stored as their absolute value,
					// so "-3" becomes 3.
					if (cells[col].length() > 0) {
						int val = Integer.parseInt(cells[col]);
						if (val < 0) {
							val = -val;
						}
						grid[row][col] = val;
					}
				}
			}
		}
	}

	private void parseTileNames(Array<String> lines, Array<String> tileNames) {
		String[] cells;
		int offset = LANE_COUNT;
		cells = lines.get(offset).split(SEPARATOR);
		for (int i = 0; i < cells.length; i++) {
			if (cells[i].length() > 0) {
				tileNames.add(cells[i]);
			}
		}
	}

	private void parseLayout(Array<String> lines) {
		String[] cells;
		int offset = LANE_COUNT;
		int blank = 1;
		// Each row has exactly 12 columns; fewer cells leave the rest at 0, and more than 12 cells
		// would overrun the row.
		layout = new int[grid.length][12];
		for (int row = 0; row < layout.length; row++) {
			cells = lines.get(row + offset + blank).split(SEPARATOR);
			if (cells.length > 0) {
				for (int col = 0; col < cells.length; col++) {
					if (cells[col].length() > 0) {
						layout[row][col] = Integer.parseInt(cells[col]);
					}
				}
			}
		}
	}

	private void parseSegments(Array<String> lines, Array<String> tileNames) {
		final int totalLines = lines.size;
		// 8 grid lines + 1 names line + 8 layout lines.
		final int startIndex = 17;
		String[] cells;
		int marker;
		LevelConfig currentLevel = null;
		for (int i = startIndex; i < totalLines; i++) {
			String line = lines.get(i);

			if (line.length() <= 0) {
				continue;
			}
			cells = line.split(SEPARATOR);
			// Every non-empty line must start with an integer; a line marked 1 that comes before
			// any segment header is dropped.
			marker = Integer.parseInt(cells[0]);
			switch (marker) {
			case ITEM_MARKER:
				if (currentLevel != null) {
					ItemBundle group = parseItemGroup(currentLevel, cells, ITEM_MARKER, tileNames);
					currentLevel.addBundle(group);
				}
				break;
			default:
				// Header cells: 1 index, 2 title, 3 count, 4 enabled, 5 hidden, 6 speed, 7
				// gravity, 8 score, 9 reward. Cell 10 is not read, and the item group starts at
				// cell 11.
				currentLevel = new LevelConfig();
				int index = Integer.parseInt(cells[1]);
				currentLevel.setIndex(index);
				segments.add(currentLevel);
				currentLevel.setTitle(cells[2]);
				currentLevel.setCount(Integer.parseInt(cells[3]));
				currentLevel.setEnabled(Integer.parseInt(cells[4]) != 0);
				currentLevel.setHidden(Integer.parseInt(cells[5]) != 0);
				currentLevel.setSpeed(Integer.parseInt(cells[6]));
				currentLevel.setGravity(Integer.parseInt(cells[7]));
				currentLevel.setScore(Integer.parseInt(cells[8]));
				currentLevel.setReward(Integer.parseInt(cells[9]));
				ItemBundle group = parseItemGroup(currentLevel, cells, 11, tileNames);
				currentLevel.addBundle(group);
				break;
			}
		}
	}

	/**
	 * cells[index] is the bundle size. Items follow in groups of eight cells: name index, an
	 * unread cell, x, y, width, height, angle, rotationZ. With index 11, the first item's name is
	 * cell 12 and its x is cell 14, and an incomplete final group throws.
	 */
	private ItemBundle parseItemGroup(LevelConfig level, String[] cells, int index, Array<String> tileNames) {
		int total = Integer.parseInt(cells[index]);
		ItemBundle group = ItemBundle.create(total);

		Item item;
		for (int i = index + 1; i < cells.length; i += 8) {
			String name = lookupName(Integer.parseInt(cells[i]), tileNames);
			applyTemplate(name);

			int id = templateId;
			int kind = templateKind;
			float x = Float.parseFloat(cells[i + 2]);
			float y = Float.parseFloat(cells[i + 3]);
			float width = Float.parseFloat(cells[i + 4]);
			float height = Float.parseFloat(cells[i + 5]);
			float angle = Float.parseFloat(cells[i + 6]);
			angle = (angle == 0) ? 100 : angle;
			float rotationZ = Float.parseFloat(cells[i + 7]);

			item = Item.create(id, kind, x, y, width, height, angle, rotationZ);
			group.addItem(item);
			int type = item.getType();
			if (type == ObjectType.ITEM_COIN.getCode() || type == ObjectType.ITEM_SUPERCOIN.getCode()) {
				// coin entries carry their value in the height column
				int star = (int) item.getHeight();
				item.setRank(star);
				level.addStar(star);
				item.setHeight(1f);
			}
		}
		return group;
	}

	/**
	 * Takes the first template whose name matches, ignoring case.
	 */
	private void applyTemplate(String name) {
		Array<ObjectData> objects = ObjectData.getObjects();
		for (int k = 0; k < objects.size; k++) {
			ObjectData od = objects.get(k);
			if (name.equalsIgnoreCase(od.getName())) {
				templateId = od.getId();
				templateKind = od.getType().getCode();
				break;
			}
		}
	}

	private String lookupName(int index, Array<String> tileNames) {
		return tileNames.get(index);
	}

	public int getSegmentCount() {
		return segments.size;
	}

	/**
	 * Appends to ids without clearing it.
	 */
	public void collectIds(Array<Integer> ids) {
		for (int i = 0; i < segments.size; i++) {
			if (segments.get(i).getReward() > 0) {
				ids.add(segments.get(i).getIndex());
			}
		}
	}
}
