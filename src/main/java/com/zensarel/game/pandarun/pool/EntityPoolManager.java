/*
 * Keeps object pools for rocks and ten kinds of particle sprites, handing objects out through
 * obtain and spawn methods and taking them back through free methods. Each pool builds a sprite
 * once and attaches it to the game or effect layer; after that, sprites are only hidden, moved
 * offscreen and reset, never detached. Beside each pool, an Array lists the objects now in use, so
 * freeAll can reclaim everything and a free of an unlisted object is ignored. create must run
 * before getInstance returns anything but null.
 */
package com.zensarel.game.pandarun.pool;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Pool;
import com.zensarel.game.pandarun.actors.GameEntity;
import com.zensarel.game.pandarun.data.ObjectData;
import com.zensarel.game.pandarun.effect.GlidingSprite;
import com.zensarel.game.pandarun.effect.ParticleSprite;
import com.zensarel.game.pandarun.effect.SpriteConfig;
import com.zensarel.game.pandarun.leaderboard.StringBuilderCache;
import com.zensarel.game.pandarun.leaderboard.TextureRegionCache;

import org.andengine.entity.IEntity;

public class EntityPoolManager {

	/**
	 * Set only by create; each call replaces the previous manager, whose sprites stay attached to
	 * their layers.
	 */
	private static EntityPoolManager instance;

	public static EntityPoolManager create(IEntity gameLayer, IEntity effectLayer) {
		instance = new EntityPoolManager(gameLayer, effectLayer);
		return instance;
	}

	public static EntityPoolManager getInstance() {
		return instance;
	}

	/**
	 * In-use lists, one per pool: an object is added when obtained and removed when freed, which
	 * lets freeAll walk every live object.
	 */
	private Array<GlidingSprite> rocks = new Array<GlidingSprite>();
	private Array<ParticleSprite> smokeParticles = new Array<ParticleSprite>();
	private Array<ParticleSprite> yellowParticles = new Array<ParticleSprite>();
	private Array<ParticleSprite> coinParticles = new Array<ParticleSprite>();
	private Array<ParticleSprite> grassParticles = new Array<ParticleSprite>();
	private Array<ParticleSprite> leafParticles = new Array<ParticleSprite>();
	private Array<ParticleSprite> sparkParticles = new Array<ParticleSprite>();
	private Array<ParticleSprite> debrisParticles = new Array<ParticleSprite>();
	private Array<ParticleSprite> bubbleParticles = new Array<ParticleSprite>();
	private Array<ParticleSprite> shieldParticles = new Array<ParticleSprite>();
	private Array<ParticleSprite> redCircleParticles = new Array<ParticleSprite>();

	/* pools */
	private Pool<GlidingSprite> rockPool;
	private Pool<ParticleSprite> smokePool;
	private Pool<ParticleSprite> yellowPool;
	private Pool<ParticleSprite> coinPool;
	private Pool<ParticleSprite> grassPool;
	private Pool<ParticleSprite> leafPool;
	private Pool<ParticleSprite> sparkPool;
	private Pool<ParticleSprite> debrisPool;
	private Pool<ParticleSprite> bubblePool;
	private Pool<ParticleSprite> shieldPool;
	private Pool<ParticleSprite> redCirclePool;

	/**
	 * Entity index whose frame prefix is cached in rockName and rockVariantCount; -1 forces a
	 * fresh lookup on the next prepareRock.
	 */
	private int lastLevelId = -1;
	private String rockName;
	private int rockVariantCount;
	int leafCounter, spawnCounter;

	/**
	 * Rocks and the smoke, grass, leaf, spark, debris and bubble particles go on the game layer;
	 * the yellow, coin, shield and red circle particles go on the effect layer.
	 */
	private EntityPoolManager(IEntity gameLayer, IEntity effectLayer) {
		rockPool = new RockPool(this, gameLayer);
		smokePool = new SmokeParticlePool(this, gameLayer);
		yellowPool = new YellowParticlePool(this, effectLayer);
		coinPool = new CoinParticlePool(this, effectLayer);
		grassPool = new GrassParticlePool(this, gameLayer);
		leafPool = new LeafParticlePool(this, gameLayer);
		sparkPool = new BlueParticlePool(this, gameLayer);
		debrisPool = new RedParticlePool(this, gameLayer);
		bubblePool = new GreyParticlePool(this, gameLayer);
		shieldPool = new ShieldParticlePool(this, effectLayer);
		redCirclePool = new RedCircleParticlePool(this, effectLayer);
	}

	public GlidingSprite spawnRock(GameEntity entity) {
		return prepareRock(entity);
	}

	/**
	 * Hands out a pooled rock without configuring, showing or starting it, but still lists it so
	 * freeRock and freeAll can return it.
	 */
	public GlidingSprite obtainRock() {
		GlidingSprite rock = rockPool.obtain();
		rocks.add(rock);
		return rock;
	}

	/**
	 * Hides the rock and parks it at (-500, -500) before the list check, so even an unlisted rock
	 * is hidden; only a rock found in rocks goes back to the pool, so freeing it twice pools it
	 * once.
	 */
	public void freeRock(GlidingSprite rock) {
		rock.setIgnoreUpdate(true);
		rock.resetState();
		rock.setVisible(false);
		rock.setIgnoreUpdate(true);
		rock.setPosition(-500, -500);
		if (rocks.removeValue(rock, false)) {
			rockPool.free(rock);
		}
	}

	/**
	 * Maps a type code to its pool and in-use list. Example: type 12 falls to the default case and
	 * yields an uncapped yellow sprite whose own type is 0.
	 */
	public ParticleSprite obtainParticle(int type) {
		ParticleSprite particle = null;
		switch (type) {
		case 0: // yellow, capped at 80
			if (yellowParticles.size < 80) {
				particle = yellowPool.obtain();
				yellowParticles.add(particle);
			} else {
				// Returns null without obtaining anything once 80 yellow sprites are in use;
				// callers must handle null.
				return particle;
			}
			break;
		case 1: // grass
			particle = grassPool.obtain();
			grassParticles.add(particle);
			break;
		case 2: // smoke, capped at 150
			if (smokeParticles.size < 150) {
				particle = smokePool.obtain();
				smokeParticles.add(particle);
			} else {
				// Same null return once 150 smoke sprites are in use.
				return particle;
			}
			break;
		case 3: // leaf
			particle = leafPool.obtain();
			leafParticles.add(particle);
			break;
		case 4:
			particle = sparkPool.obtain();
			sparkParticles.add(particle);
			break;
		case 5:
			particle = debrisPool.obtain();
			debrisParticles.add(particle);
			break;
		case 6:
			particle = bubblePool.obtain();
			bubbleParticles.add(particle);
			break;
		case 7: // coin
			particle = coinPool.obtain();
			coinParticles.add(particle);
			break;
		case 8: // shield
			particle = shieldPool.obtain();
			shieldParticles.add(particle);
			break;
		case 9: // red circle
			particle = redCirclePool.obtain();
			redCircleParticles.add(particle);
			break;
		default:
			particle = yellowPool.obtain();
			yellowParticles.add(particle);
			break;
		}
		// Reset on every hand-out so a reused sprite does not carry alpha, scale or modifiers from
		// its last use.
		particle.setVisible(true);
		particle.setIgnoreUpdate(false);
		particle.setAlpha(1f);
		particle.setScale(1);
		particle.clearEntityModifiers();
		return particle;
	}

	/**
	 * Routes by the type the building pool stamped on the sprite, not by the code passed to
	 * obtainParticle, so a default-case yellow sprite returns through case 0.
	 */
	public void freeParticle(ParticleSprite p) {
		p.setVisible(false);
		p.setIgnoreUpdate(true);
		p.setPosition(-500, -500);
		p.resetState();
		switch (p.getParticleType()) {
		case 0:
			// removeValue with identity true matches by reference; only a sprite found in the list
			// is freed, so a double free cannot pool it twice.
			if (yellowParticles.removeValue(p, true)) {
				yellowPool.free(p);
			}
			break;
		case 1:
			if (grassParticles.removeValue(p, true)) {
				grassPool.free(p);
			}
			break;
		case 2:
			if (smokeParticles.removeValue(p, true)) {
				smokePool.free(p);
			}
			break;
		case 3:
			if (leafParticles.removeValue(p, true)) {
				leafPool.free(p);
			}
			break;
		case 4:
			if (sparkParticles.removeValue(p, true)) {
				sparkPool.free(p);
			}
			break;
		case 5:
			if (debrisParticles.removeValue(p, true)) {
				debrisPool.free(p);
			}
			break;
		case 6:
			if (bubbleParticles.removeValue(p, true)) {
				bubblePool.free(p);
			}
			break;
		case 7:
			if (coinParticles.removeValue(p, true)) {
				coinPool.free(p);
			}
			break;
		case 8:
			if (shieldParticles.removeValue(p, true)) {
				shieldPool.free(p);
			}
			break;
		case 9:
			if (redCircleParticles.removeValue(p, true)) {
				redCirclePool.free(p);
			}
			break;
		default:
			if (yellowParticles.removeValue(p, true)) {
				yellowPool.free(p);
			}
			break;
		}
	}

	/**
	 * Walks each list from the end because each free removes the element from that same list;
	 * counting upward would skip items as the indices shift.
	 */
	public void freeAll() {
		int i;
		for (i = rocks.size - 1; i >= 0; i--) {
			freeRock(rocks.get(i));
		}
		for (i = smokeParticles.size - 1; i >= 0; i--) {
			freeParticle(smokeParticles.get(i));
		}
		for (i = yellowParticles.size - 1; i >= 0; i--) {
			freeParticle(yellowParticles.get(i));
		}
		for (i = grassParticles.size - 1; i >= 0; i--) {
			freeParticle(grassParticles.get(i));
		}
		for (i = leafParticles.size - 1; i >= 0; i--) {
			freeParticle(leafParticles.get(i));
		}
		for (i = sparkParticles.size - 1; i >= 0; i--) {
			freeParticle(sparkParticles.get(i));
		}
		for (i = debrisParticles.size - 1; i >= 0; i--) {
			freeParticle(debrisParticles.get(i));
		}
		for (i = bubbleParticles.size - 1; i >= 0; i--) {
			freeParticle(bubbleParticles.get(i));
		}
		for (i = coinParticles.size - 1; i >= 0; i--) {
			freeParticle(coinParticles.get(i));
		}
		for (i = shieldParticles.size - 1; i >= 0; i--) {
			freeParticle(shieldParticles.get(i));
		}
		for (i = redCircleParticles.size - 1; i >= 0; i--) {
			freeParticle(redCircleParticles.get(i));
		}
		// Clears the cached frame prefix so the next prepareRock looks it up again.
		lastLevelId = -1;
	}

	/**
	 * Builds a texture name from the entity's object data plus a random variant. Example: a null
	 * frame prefix gives "rock" with 4 variants; MathUtils.random(3) returns 0 to 3 inclusive, so
	 * the names run from rock0.png to rock3.png.
	 */
	private GlidingSprite prepareRock(GameEntity entity) {
		GlidingSprite rock = rockPool.obtain();

		StringBuilder sb = StringBuilderCache.obtain();
		ObjectData objectData = ObjectData.findById(entity.getIndex());
		if (lastLevelId != entity.getIndex()) {// dont find frame prefix every time called
			lastLevelId = entity.getIndex();
			if (objectData.getFramePrefix() != null) {
				rockName = objectData.getFramePrefix();
				rockVariantCount = objectData.getFrameTotal();
			} else {
				rockName = "rock";
				rockVariantCount = 4;
			}
		}
		sb.append(rockName);
		sb.append(MathUtils.random(rockVariantCount - 1));
		sb.append(".png");

		SpriteConfig cfg = TextureRegionCache.getInstance().getSprite(sb.toString());
		// The builder goes back to the cache only after toString has copied its text into a new
		// String.
		StringBuilderCache.release(sb);

		rock.configure(cfg);
		rock.setVisible(true);
		rock.clearEntityModifiers();
		rock.setIgnoreUpdate(false);
		// Centres are computed after configure so they use the width and height the sprite has at
		// that point.
		rock.setRotationCenter(rock.getWidth() * .5f, rock.getHeight() * .5f);
		rock.setScaleCenter(rock.getWidth() * .5f, rock.getHeight() * .5f);
		rock.setEmitting(true);
		if (entity != null) {
			rock.setEmitting(objectData.isDestructible());
		}
		rock.setMoving(true);
		// Listed only after setup, so that freeRock and freeAll can reclaim it.
		rocks.add(rock);
		return rock;
	}
}
