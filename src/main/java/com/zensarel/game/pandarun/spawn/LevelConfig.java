/*
 * Holds one level's settings: title, reward, index, count, visibility flags, physics values,
 * score, its item bundles and a per-index star tally. The count, enabled and hidden setters return
 * the config for chaining while the others return nothing; bundles exist from construction, while
 * stars stay null until the first addStar.
 */
package com.zensarel.game.pandarun.spawn;

import com.badlogic.gdx.utils.Array;

/**
 * This class is used to configure level information
 * 
 */
public class LevelConfig
{

	private String title;
	private int reward;
	private int index;
	private int count;
	private boolean hidden;
	private boolean enabled;
	private float gravity;
	private float speed;
	/**
	 * Null until addStar is first called, so getStars can return null.
	 */
	private Array<Integer> stars;

	private int score;

	private Array<ItemBundle> bundles;

	public LevelConfig()
	{
		bundles = new Array<ItemBundle>();
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getTitle()
	{
		return title;
	}

	/**
	 * Returns the live array, so changes through it affect this config directly.
	 */
	public Array<ItemBundle> getBundles()
	{
		return bundles;
	}

	public LevelConfig setCount(int count)
	{
		this.count = count;
		return this;
	}

	public int getCount()
	{
		return count;
	}

	public LevelConfig setEnabled(boolean enabled)
	{
		this.enabled = enabled;
		return this;
	}

	public boolean isEnabled()
	{
		return this.enabled;
	}

	public LevelConfig setHidden(boolean hidden)
	{
		this.hidden = hidden;
		return this;
	}

	public boolean isHidden()
	{
		return this.hidden;
	}

	public void setIndex(int index)
	{
		this.index = index;
	}

	public int getIndex()
	{
		return this.index;
	}

	/**
	 * @param speed
	 *            the speed to set
	 */
	public void setSpeed(float speed)
	{
		this.speed = speed;
	}

	/**
	 * @return the speed
	 */
	public float getSpeed()
	{
		return speed;
	}

	/**
	 * @param gravity
	 *            the gravity to set
	 */
	public void setGravity(float gravity)
	{
		this.gravity = gravity;
	}

	/**
	 * @return the gravity
	 */
	public float getGravity()
	{
		return gravity;
	}

	/**
	 * @param score
	 *            the score to set
	 */
	public void setScore(int score)
	{
		this.score = score;
	}

	/**
	 * @return the score
	 */
	public int getScore()
	{
		return score;
	}

	/**
	 * @return the stars
	 */
	public Array<Integer> getStars()
	{
		return stars;
	}

	public void setReward(int reward)
	{
		this.reward = reward;
	}

	public int getReward()
	{
		return this.reward;
	}

	public void addBundle(ItemBundle bundle)
	{
		bundles.add(bundle);
	}
	
	/**
	 * Keeps a count per star index, growing the list with zeros up to the index; on an empty list
	 * addStar(2) gives [0, 0, 1] and a following addStar(0) gives [1, 0, 1].
	 */
	public void addStar(int starIndex)
	{
		if (stars == null)
		{
			stars = new Array<Integer>();
		}
		
		int stars_size = stars.size;
		if (starIndex >= stars_size)
		{
			// Pads every missing index between the current end and starIndex with a zero count
			// before appending 1.
			for(int i=stars_size; i<starIndex; i++)
			{
				stars.add(0);
			}
			stars.add(1);
		}
		else
		{
			// Increments the existing count in place; the index has to be non-negative.
			stars.set(starIndex, stars.get(starIndex) + 1);
		}
	}
}
