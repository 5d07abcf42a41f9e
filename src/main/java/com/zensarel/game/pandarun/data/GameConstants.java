/*
 * Gathers shared tuning values, asset file names and flags as interface fields, which Java makes
 * implicitly public, static and final, so any class can read them through the interface name or by
 * implementing it.
 */
package com.zensarel.game.pandarun.data;

/**
 * Primitive and String fields here are compile-time constants that the compiler copies into each
 * class that uses them, so a changed value only takes effect in classes that are compiled again.
 */
public interface GameConstants {
	float MAX_FALL_SPEED = 600.0f;
    float GRAVITY_SCALE = 0.08f;
    float RUN_SPEED = 300.0f;
    float ROLL_SPEED = 400.0f;
    float FRICTION = 0.25f;
    float DAMPING = 0.10f;
    int MAX_COMBO = 15;
    float SPAWN_CHANCE = 0.25f;
    float MAGNET_RANGE = 10.0f;
    float MAGNET_SPEED = 20.0f;
    float BOUNCE_FACTOR = 0.5f;
	float TILE_SIZE = 64.0f;
	float WORLD_UNITS_WIDTH = 640.0f;
    int MAX_OBJECTS = 20;
    int SPAWN_INTERVAL = 80;
    int JUMP_HEIGHT = 150;
    int TARGET_SCORE = 100;
    int DISTANCE_STEP = 150;
    int SCORE_STEP = 100;
    int RESPAWN_TIME = 120;
    int COINS_PER_ROW = 25;
    int BOUNCE_DISTANCE = 300;
    int GOAL_DISTANCE = 575;
	int MAX_SCORE = 10000;
	int ANIM_FPS = 14;
	int MAX_LIVES = 9;
	boolean SOUND_ENABLED = true;
	/**
	 * Font entries carry their .fnt extension, while the atlas names further down are bare names
	 * with no extension.
	 */
	String FONT_32_FILE = "font32.fnt";
	String SCORE_FONT_FILE = "scorefont.fnt";
	String SCORE_FONT2_FILE = "scorefnt2.fnt";
	String REVIVE_FONT_FILE = "revivefont.fnt";
	String FONT_64_FILE = "font64.fnt";
	String FONT_128_FILE = "font128.fnt";
	String COMBO_FONT_FILE = "combofont.fnt";
	int TEXT_COLOR_A = 0x560202;
	int TEXT_COLOR_BLACK = 0;
	int TEXT_COLOR_B = 0x980300;
	int TEXT_COLOR_WHITE = 0xFFFFFF;
	String SERVER_KEY = "YOUR_LEADERBOARD_ID";
	int SCORE_BONUS = 2000;
	boolean MUSIC_ENABLED = true;
	int MAX_BONUS = 100;
	int MAX_POWERUP_LEVEL = 10;
	int MAX_REVIVES = 5;
	int MAGNET_LEVEL_STEP = 2;
	int HALF_COIN_COUNT = 50;
	int COIN_BATCH = 5;
	int RUN_COIN_GOAL = 50;
	int MAX_MULTIPLIER = 100;
	/**
	 * OFFSCREEN_X, OFFSCREEN_Y and KILL_Y share the value -100 but are separate constants, so each
	 * can be changed on its own.
	 */
	int OFFSCREEN_X = -100;
	int OFFSCREEN_Y = -100;
	int KILL_Y = -100;
	int MIN_LAYER = -2;
	int LIVES_START = 5;
	String SUIT_ATLAS = "p_suit";
	String PARTICLE_ATLAS = "p_particles";
	String ENRAGE_ATLAS = "p_enrage0";
	String PANDA_ATLAS_0 = "p_panda0";
	String PANDA_ATLAS_1 = "p_panda1";
	String PLATFORM_ATLAS = "platform0";
	String OBSTACLE_ATLAS = "obstacle0";
	String UI_ATLAS = "ui";
	String UI_ATLAS_2 = "ui2";
	String UI_ATLAS_3 = "ui3";
	String UI_ATLAS_4 = "ui4";
	String UI_ATLAS_5 = "ui5";
	String FONT_50_FILE = "font50.fnt";
	String FONT_40_FILE = "font40.fnt";
	boolean DEBUG_MODE = false;
	boolean TUTORIAL_SKIP = false;
	
	float DEFAULT_SCALE = 1.0f;
	float JUMP_VELOCITY = 250.0f;
	float GRAVITY_LIMIT = 400.0f;
	float LEVEL_WIDTH = 500.0f;
	float CAMERA_OFFSET = 300.0f;
	float SLOW_MOTION = 0.05f;
	float WORLD_WIDTH = 1200.0f;
	float WORLD_HEIGHT = 900.0f;
	float CAMERA_MAX_Y = 800.0f;
	float CAMERA_MIN_Y = 1000.0f;
	float PANDA_X = 500.0f;
	float GROUND_Y = 280.0f;
	float PANDA_START_Y = 280.0f;
	float DEATH_Y = -675.0f;
	float SCREEN_RIGHT = 650.0f;
	float HUD_Y = 400.0f;
	float HUD_X = 400.0f;
	float BUNGEE_LENGTH = 900.0f;
	float SHAKE_AMOUNT = 100.0f;
	float BOUNDARY_X = 1000.0f;
	float SMALL_OFFSET = 200.0f;
	/**
	 * Same value as the 1000 that Energy starts with and restores in reset; Energy writes its own
	 * literal rather than reading this field, so the two have to be changed together.
	 */
	int ENERGY_MAX = 1000;
	float MENU_Y = 420.0f;

}
