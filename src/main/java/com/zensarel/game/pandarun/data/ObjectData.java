/*
 * Keeps a static catalog of game object definitions, each with a size, a collision box, image base
 * names, an optional numbered image series and a score value. initialize creates two parallel
 * arrays, defineAll registers every entry through createObject and register, and buildImageNames
 * then derives each entry's frame, alpha and overlay file names from its base name. findById,
 * getObjects, createWaterSpec and unloadTextures all read the static arrays, so initialize must
 * run first. The spec helpers build Item templates from an ObjectType code and a definition id,
 * and unloadTextures passes every derived image name to the shared texture cache.
 */
package com.zensarel.game.pandarun.data;

import com.badlogic.gdx.utils.Array;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.factory.AppLog;
import com.zensarel.game.pandarun.actors.EntityBase;
import com.zensarel.game.pandarun.leaderboard.TextureRegionCache;
import com.zensarel.game.pandarun.spawn.Item;

public class ObjectData extends EntityBase {
	
	private int id;
	private ObjectType type;
	private int score;
	private int width;
	private int height;
	private int boundsX;
	private int boundsY;
	private int boundsWidth;
	private int boundsHeight;
	private String name;
	private int frameCount;
	/**
	 * Filled only by buildImageNames; stays null for entries without a name.
	 */
	private String frameImages[];
	/**
	 * alphaImage and overlayImage are set only for platform entries whose hasAlphaImages flag is
	 * true, as the name plus the suffixes below.
	 */
	private String alphaImage;
	private String overlayImage;
	private String overlayName;
	/**
	 * framePrefix and frameTotal name a numbered image series, prefix0.png up to prefix followed
	 * by frameTotal minus one, which unloadTextures requests.
	 */
	private String framePrefix;
	private int frameTotal;
	private boolean isDestructible;
	private boolean hasAlphaImages;
	private static final String ALPHA_SUFFIX = "_a.png";
	private static final String OVERLAY_SUFFIX = "_c.png";

	/**
	 * Parallel arrays: ids.get(i) is the id of objects.get(i), because register is the only place
	 * that adds to them and it appends to both in the same call.
	 */
	private static Array<ObjectData> objects;
	private static Array<Integer> ids;

	/**
	 * Copies the arguments into a new instance; frameImages, alphaImage and overlayImage remain
	 * null until buildImageNames runs.
	 */
	private static ObjectData createObject(int id, ObjectType objectType, int width, int height, int boundsX, int boundsY, int boundsWidth, int boundsHeight, String name, int frameCount, boolean hasAlphaImages, String overlayName, String framePrefix, int frameTotal, boolean isDestructible, int score) {
	    ObjectData data = new ObjectData();
	    data.id = id;
	    data.type = objectType;
	    data.width = width;
	    data.height = height;
	    data.name = name;
	    data.frameCount = frameCount;
	    data.boundsX = boundsX;
	    data.boundsY = boundsY;
	    data.boundsWidth = boundsWidth;
	    data.boundsHeight = boundsHeight;
	    data.hasAlphaImages = hasAlphaImages;
	    data.overlayName = overlayName;
	    data.framePrefix = framePrefix;
	    data.frameTotal = frameTotal;
	    data.isDestructible = isDestructible;
	    data.score = score;
	    return data;
	}

			
	public void setType(final ObjectType type) {
		this.type = type;
	}
	
	public ObjectType getType() {
		return type;
	}
	
	public int getId() {
		return id;
	}
	
	public int getWidth() {
		return width;
	}

	/**
	 * Setters return this so calls can be chained; they change only the stored value, not image
	 * names already built from it.
	 */
	public ObjectData setWidth(final int width) {
		this.width = width;

		return this;
	}

	public ObjectData setHeight(final int height) {
		this.height = height;
		
		return this;
	}

	public int getHeight() {
		return height;
	}

	public ObjectData setBoundsX(final int boundsX) {
		this.boundsX = boundsX;
		return this;
	}
	
	public int getBoundsX() {
		return boundsX;
	}

	public ObjectData setBoundsY(final int boundsY) {
		this.boundsY = boundsY;
		return this; 
	}
	
	public int getBoundsY() {
		return boundsY;
	}

	public ObjectData setBoundsWidth(final int boundsWidth) {
		this.boundsWidth = boundsWidth;
		
		return this;
	}

	public int getBoundsWidth() {
		return boundsWidth;
	}

	public int getBoundsHeight() {
		return boundsHeight;
	}
	
	public ObjectData setBoundsHeight(final int boundHeight) {
		this.boundsHeight = boundHeight;
		
		return this;
	}
	
	public String getName() {
		return name;
	}
	
	public ObjectData setName(final String name) {
		this.name = name;
		
		return this;
	}

	public int getFrameCount() {
		return frameCount;
	}
	
	public ObjectData setFrameCount(final int frameCount) {
		this.frameCount = frameCount;
		
		return this;
	}
	
	public String getAlphaImage() {
        return alphaImage;
    }
	
	public String getOverlayImage() {
        return overlayImage;
    }
	
	public String[] getFrameImages() {
		return frameImages;
	}
	
	public boolean hasAlpha() {
	    return hasAlphaImages;
	}
	
	public String getOverlayName() {
        return overlayName;
    }
	
	public String getFramePrefix() {
        return framePrefix;
    }
	
	public int getFrameTotal() {
        return frameTotal;
    }
	
	public boolean isDestructible() {
        return isDestructible;
    }
	
	public int getScore() {
		return score;
	}
	
	/**
	 * Linear scan over ids; ids.get(i) unboxes the Integer, so the comparison is by value. Returns
	 * the first match, or null for an undefined id, and throws NullPointerException if initialize
	 * has not run because ids is still null.
	 */
	public static ObjectData findById(int id) {
	    ObjectData res = null;
	    for (int i = 0; i < ids.size; i++) {
	        if (ids.get(i) == id) {
	            res = objects.get(i);
	            break;
	        }
	    }
	    return res;
	}
	
	
	

	/**
	 * Appending to both arrays in one step is what keeps their indices aligned.
	 */
	private static void register(ObjectData data) {
	    ids.add(data.getId());
	    objects.add(data);
	}

	private static void defineObject(int id, ObjectType type, int width, int height,
	                                 int boundsX, int boundsY, int boundsWidth, int boundsHeight,
	                                 String name, int frameCount, boolean hasAlpha, String overlayName,
	                                 String framePrefix, int frameTotal, boolean destroyable, int score) {
	    ObjectData data = createObject(id, type, width, height, boundsX, boundsY, boundsWidth, boundsHeight, name, frameCount, hasAlpha, overlayName, framePrefix, frameTotal, destroyable, score);
	    register(data);
	}

	/**
	 * Returns the static array itself rather than a copy, so changes made by a caller affect later
	 * lookups.
	 */
	public static Array<ObjectData> getObjects() {
		return objects;
	}

	/**
	 * Creates the arrays only when absent and never clears them, so a second call appends another
	 * full set and findById keeps returning the first copy.
	 */
	public static void initialize(){
		if (ids == null) {
			ids = new Array<Integer>();
		}
		if (objects == null) {
		    objects = new Array<ObjectData>();
		}

		// Definitions must exist before names are derived, since buildImageNames walks the
		// registered entries.
		defineAll();
		buildImageNames();
	}
	
	/**
	 * Entries with a null name, such as the player definition, are skipped and keep null image
	 * fields.
	 */
	private static void buildImageNames() {
        for (int i = 0, len = objects.size; i < len; ++i) {
            ObjectData objectData = objects.get(i);
            String objectName = objectData.getName();
            if (objectName != null) {
                int frameCount = objectData.getFrameCount();
                objectData.frameImages = new String[frameCount];
                
                // Platform types use name_bN.png for every frame: ground with frameCount 5 gives
                // ground_b0.png through ground_b4.png, plus ground_a.png and ground_c.png because
                // its alpha flag is set.
                if (objectData.getType() == ObjectType.PLATFORM_SOLID || objectData.getType() == ObjectType.PLATFORM_DROPABLE || objectData.getType() == ObjectType.PLATFORM_UNSTABLE) {
                    for (int j = 0; j < frameCount; ++j) {
                        objectData.frameImages[j] = objectName + "_b" + j + ".png";
                    }
                    if (objectData.hasAlphaImages) {
                        objectData.alphaImage = objectName + ALPHA_SUFFIX;
                        objectData.overlayImage = objectName + OVERLAY_SUFFIX;
                    }
                } else {
                    // Other types put the bare name first and number the rest from 0: barrel with
                    // frameCount 2 gets barrel.png and barrel_0.png. A frameCount of 0 would throw
                    // ArrayIndexOutOfBoundsException on this first store.
                    objectData.frameImages[0] = objectName + ".png";
                    for (int j = 1; j < objectData.frameImages.length; ++j) {
                        objectData.frameImages[j] = objectName + "_" + (j - 1) + ".png";
                    }
                }
            }
        }
    }

	/**
	 * Ids are listed out of order and skip values; findById matches by id, while getObjects order
	 * follows this call sequence.
	 */
	private static void defineAll() {
		// id OT width height ox oy owidht oheight |  Name		count alpha	overlay
		defineObject(0, ObjectType.PLATFORM_SOLID, 64, 75, 0, 22, 64, 16, "ground", 5, true, null, null, 0, false, 25); 
		defineObject(1, ObjectType.PLATFORM_DROPABLE, 64, 125, 0, 22, 64, 16, "plat1", 5, true, null, null, 0, false, 25); 
		defineObject(2, ObjectType.PLATFORM_DROPABLE, 64, 75, 0, 22, 64, 16, "plat2", 5, true, null, null, 0, false, 25); 
		defineObject(3, ObjectType.PLATFORM_UNSTABLE, 16, 16, 0, 8, 16, 16, "plat3", 4, false, null, null, 0, false, 25);
		// The player entry has no name, so buildImageNames gives it no image names.
		defineObject(4, ObjectType.PLAYER, 40, 50, 5, 10, 35, 40, null, 1, false, null, null, 0, false, 25); // Player 
		// After the name come a second base name, a prefix and a count for a numbered series:
		// obstact1 with wood and 3 leads unloadTextures to request wood0.png, wood1.png and
		// wood2.png.
		defineObject(5, ObjectType.OBSTACT_SOLID, 88, 56, 17, 7, 50, 46, "obstact1", 1, false, "obstact1_r", "wood",3, false, 50);
		defineObject(20, ObjectType.OBSTACT_SOLID, 112, 56, 25, 7, 75, 47, "obstact2", 1, false, "obstact2_r", "obstact2_p",3, true, 50);
		defineObject(6, ObjectType.OBSTACT_ROLLING, 41, 40, 6, 3, 34, 34, "rollinglog", 1, false, null, "rock",4, true, 50); // log
		defineObject(33, ObjectType.OBSTACT_ROLLING, 34, 34, 4, 4, 30, 30, "monkey_mellon", 1, false, null, "coco",4, false, 50); // obstacle monkey mellon
		defineObject(7, ObjectType.OBSTACT_SPIKE, 56, 56, 17, 14, 25, 48, "spike", 1, false, "spike_r", "egg",3, false, 50);
		defineObject(8, ObjectType.OBSTACT_ROPE, 7, 228, 0, 0, 8, 8, "rope", 1, false, null, null,0, false, 25); // rope
		defineObject(9, ObjectType.OBSTACT_BUSH, 64, 64, 14, 17, 39, 36, "bush", 1, false, "bush_r", "leaf",3, false, 25); // bush
		defineObject(11, ObjectType.OBSTACT_JUMPER, 64, 64, 5, 18, 53, 16, "jump", 1, false, null, null, 0, false, 25);
		defineObject(12, ObjectType.ITEM_COIN, 25, 25, 2, -2, 20, 28, "small_coin", 1, false, null, null,0, false, 25); // small coin
		defineObject(13, ObjectType.ITEM_MAGNET, 35, 35, 0, 0, 35, 35, "magnet", 1, false, null, null,0, false, 25); // magnet
		defineObject(14, ObjectType.ITEM_BIRD, 41, 27, 0, 0, 41, 27, "bird", 1, false, null, null, 0, false, 25); // bird
		defineObject(15, ObjectType.ITEM_PIG, 41, 27, 0, 0, 41, 27, "pig", 1, false, null, null,0, false, 25); // pig
		defineObject(17, ObjectType.ITEM_SUPERCOIN, 35, 35, 2, 0, 31, 35, "big_coin", 1, false, null, null,0, false, 25); // big coin
		// Water has a zero-sized collision box; createWaterSpec reads its width of 510.
		defineObject(18, ObjectType.WATER, 510, 64, 0, 0, 0, 0, "water", 1, false, null, null, 0, false, 25); // water
		defineObject(21, ObjectType.ATTACK_BIRD, 40, 22, 0, 0, 40, 22, "blue_bird", 1, false, null, null, 0, false, 50); // bird attack
		defineObject(22, ObjectType.ATTACK_MONKEY, 78, 105, 22, 33, 30, 48, "monkey_attack", 1, false, null, null,0, false, 75); // monkey attack
		defineObject(30, ObjectType.ATTACK_GROUND, 75, 60, 10, 7, 35, 50, "kong", 1, false, null, null,0, false, 75); // kong
		defineObject(31, ObjectType.ATTACK_GROUND, 40, 30, 0, 0, 40, 30, "nhim", 1, false, null, null,0, false, 50);
		defineObject(32, ObjectType.ATTACK_CROCODILE, 128, 23, 30, 6, 105, 25, "crocodile", 1, false, null, null,0, false, 25); // crocodile
		defineObject(24, ObjectType.OBSTACT_SOLID, 59, 74, 13, 5, 22, 57, "obstacle_32", 1, false, "obstacle_32_r", "stone",5, true, 50);
		defineObject(39, ObjectType.OBSTACT_SOLID, 64, 64, 25, 5, 40, 49, "stonecollumn0", 1, false, "stonecollumn0_r", "stone",5, true, 50); // stone collumn
		defineObject(35, ObjectType.OBSTACT_SOLID, 64, 64, 10, 13, 30, 56, "stonehead0", 1, false, "stonehead0_r", "totem",4, true, 50);
		defineObject(36, ObjectType.OBSTACT_SOLID, 64, 64, 20, 14, 42, 56, "stonehead1", 1, false, "stonehead1_r", "totem",4, true, 50);
		defineObject(37, ObjectType.OBSTACT_SOLID, 64, 64, 22, 11, 35, 51, "stonehead2", 1, false, "stonehead2_r", "totem",4, true, 50);
		defineObject(38, ObjectType.OBSTACT_SOLID, 96, 48, 25, 5, 35, 49, "stonehead3", 1, false, "stonehead3_r", "stone",5, true, 50);
		defineObject(40, ObjectType.OBSTACT_SOLID, 112, 56, 20, 10, 70, 44, "trex0", 1, false, "trex0_r", "obstact2_p",3, true, 50);
		defineObject(41, ObjectType.OBSTACT_SOLID, 112, 56, 25, 10, 57, 44, "trex1", 1, false, "trex1_r", "obstact2_p",3, true, 50);
		defineObject(43, ObjectType.OBSTACT_SOLID, 128, 48, 12, 12, 90, 32, "log0", 1, false, "log0_r", "wood",3, false, 50);
		defineObject(45, ObjectType.OBSTACT_SOLID, 96, 72, 24, 9, 54, 57, "stonehead4", 1, false, "stonehead4_r", "stone",5, true, 50);
		defineObject(46, ObjectType.OBSTACT_SOLID, 64, 80, 13, 12, 30, 58, "lantern0", 1, false, "lantern0_r", "stone",5, true, 50); // lantern
		defineObject(28, ObjectType.OBSTACT_BREAK, 64, 56, 13, 11, 30, 45, "barrel", 2, false, null, "coco",3, false, 25); // barrel
        defineObject(29, ObjectType.ITEM_SHIELD, 36, 36, 0, 0, 36, 36, "shielditem", 1, false, null, null, 0, false, 25); // shield
		defineObject(34, ObjectType.ITEM_MYSTERYBOX, 36, 36, 0, 0, 36, 36, "mysterybox", 1, false, null, null, 0, false, 25); // mystery
		defineObject(44, ObjectType.OBSTACT_ROLLING, 99, 96, 18, 5, 64, 86, "rollingstone", 1, false, null, "rock",4, true, 100); // rock

	}
		
	/**
	 * The amount passed equals this definition's id, 6 for rollinglog, while the type is the
	 * ObjectType code; the other spec helpers pair their values the same way.
	 */
	public static Item createRollingLogSpec() {
		return Item
				.getDefault()
				.setType(ObjectType.OBSTACT_ROLLING.getCode())
				.setAmount(6);
	}
	
	public static Item createSpikeSpec() {
		return Item
				.getDefault()
				.setType(ObjectType.OBSTACT_SPIKE.getCode())
				.setAmount(7)
				.setDepth(1.0f)
				.setHeight(1.0f);
	}
	
	public static Item createShieldSpec() {
		return Item
				.getDefault()
				.setType(ObjectType.ITEM_SHIELD.getCode())
				.setAmount(29);
	}
	
	public static Item createKongSpec() {
		return Item
				.getDefault()
				.setType(ObjectType.ATTACK_GROUND.getCode())
				.setAmount(30);
	}
	
	/**
	 * Arguments are forwarded under different setter names, with max_width going to setWidth and
	 * value to setHealth; amount 17 is the big_coin id.
	 */
	public static Item createSuperCoinSpec(float height, float depth, float price, float max_width, float value) {
		return Item.getDefault()
				   .setType(ObjectType.ITEM_SUPERCOIN.getCode())
				   .setAmount(17)
				   .setHeight(height)
				   .setDepth(depth)
				   .setPrice(price)
				   .setWidth(max_width)
				   .setHealth(value);
	}
	
	/**
	 * Shares the rolling-obstacle type with the log spec but passes id 33, the monkey_mellon
	 * definition.
	 */
	public static Item createStoneWatermelonSpec() {
		AppLog.info("VisibleObject::getStoneWatermelon() - ");
		return Item
				.getDefault()
				.setHeight(1.0f)
				.setDepth(1.0f)
				.setType(ObjectType.OBSTACT_ROLLING.getCode())
				.setAmount(33);
	}
	
	/**
	 * Height gets Math.ceil of the camera width divided by the water definition's width of 510,
	 * cast to int and then float; findById(18) must find the water entry, so initialize has to
	 * have run.
	 */
	public static Item createWaterSpec() {
		return Item.getDefault()
				   .setType(ObjectType.WATER.getCode())
				   .setAmount(18)
				   .setHeight((float)(int)Math.ceil(RGame.CAMERA_WIDTH/findById(18).width));
	}
	
	/**
	 * Walks every entry and passes each derived image name to TextureRegionCache.getSprite in a
	 * fixed order: frames, alpha and overlay images, the second base name plus .png, the numbered
	 * series, then name_up.png and name_0.png.
	 */
	public static void unloadTextures() {
		int nextObj = 0;
		int nextFrame = 0;
		int nextOverlay = 0;
		final int len = objects.size;
		final TextureRegionCache cache = TextureRegionCache.getInstance();
		ObjectData obj;
		
		while (nextObj < len) {
			obj = objects.get(nextObj);
			if (obj == null) {
				++nextObj;
				continue;
			}
			// The frame counter is shared across entries, so it is reset before each entry's
			// frames.
			nextFrame = 0;
			if (obj.frameImages != null) {
				final int len1 = obj.frameImages.length;
				while (nextFrame < len1) {
					cache.getSprite(obj.frameImages[nextFrame]);
					++nextFrame;
				}
			}
			cache.getSprite(obj.alphaImage);
			cache.getSprite(obj.overlayImage);
			cache.getSprite(obj.overlayName + ".png");
			// The series is requested only when there is a prefix and a positive count; stonehead3
			// with stone and 5 gives stone0.png through stone4.png.
			if (obj.framePrefix != null && obj.frameTotal > 0) {
				nextOverlay = 0;
				while (nextOverlay < obj.frameTotal) {
					cache.getSprite(obj.framePrefix + nextOverlay + ".png");
					++nextOverlay;
				}
			}
			cache.getSprite(obj.getName() + "_up.png");
			cache.getSprite(obj.getName()+"_0.png");
			++nextObj;
		}
	}

}
