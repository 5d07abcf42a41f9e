/*
 * Shows mission-completion banners one at a time through a single shared instance, which
 * slideInBounce creates. Each show call either displays at once or, while a banner is up, queues
 * its type and text. onManagedUpdate displays one queued entry per frame whenever nothing is
 * showing. After a banner appears, a 3-second delay calls setRaised(true). onHidden then frees the
 * slot and tells the listener whether more entries wait.
 */
package com.zensarel.game.pandarun.hud;

import com.badlogic.gdx.utils.Array;
import com.zensarel.game.fw.quest.BaseQuest;

import org.andengine.entity.modifier.DelayModifier;

public class MissionNotifier extends TwoLineNotification
{
	public interface Listener
	{
		void onShown();

		void onQueueChanged(boolean hasPending);
	}

	private static final int TYPE_COMPLETED = 0;
	private static final int TYPE_SET_COMPLETED = 1;
	private static final int TYPE_DAILY_COMPLETED = 2;

	private static MissionNotifier instance;

	private Listener listener;

	/**
	 * Parallel queues: index i of each list belongs to the same entry. show always appends to both
	 * and onManagedUpdate always removes from both.
	 */
	private Array<String> pendingTexts = new Array<>();
	private Array<Integer> pendingTypes = new Array<>();

	private boolean showing = false;

	/**
	 * Each call replaces the shared instance, so getInstance returns null until this has run once.
	 */
	public static void slideInBounce()
	{
		instance = new MissionNotifier();
	}

	public static MissionNotifier getInstance()
	{
		return instance;
	}

	public void setListener(Listener listener)
	{
		this.listener = listener;
	}

	/**
	 * Inactive puts the banner out of sight at once; the next message slides it back in.
	 */
	public void setActive(boolean active)
	{
		if (!active)
		{
			setRaised(false);
		}
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed)
	{
		super.onManagedUpdate(pSecondsElapsed);

		if (!showing)
		{
			if (pendingTexts.size > 0)
			{
				String content = pendingTexts.removeIndex(0);
				int type = pendingTypes.removeIndex(0);
				show(type, content);
			}
		}
	}

	@Override
	public void reset()
	{
		// Drops all queued entries and frees the slot, so the next show displays at once.
		super.reset();

		pendingTypes.clear();
		pendingTexts.clear();
		showing = false;
		setRaised(false);
	}

	@Override
	protected void onShown()
	{
		super.onShown();

		// The listener calls setRaised(true) once the 3-second delay ends.
		registerEntityModifier(new DelayModifier(3f, new DelayFinishListener(this)));
	}

	@Override
	protected void onHidden()
	{
		super.onHidden();

		showing = false;
		if (listener != null)
		{
			// Reports whether entries are still queued at the moment the slot frees up.
			listener.onQueueChanged(pendingTexts.size > 0);
		}
	}

	public boolean showCompleted(BaseQuest mission)
	{
		return show(TYPE_COMPLETED, mission.getTitle());
	}

	public boolean showSetCompleted(String label)
	{
		return show(TYPE_SET_COMPLETED, label);
	}

	public boolean showDailyCompleted(BaseQuest mission)
	{
		return show(TYPE_DAILY_COMPLETED, mission.getTitle());
	}

	/**
	 * Returns true only when the banner is displayed now; false means it was queued. Alpha is
	 * reset to 1 first, which brings back a banner that was faded out.
	 */
	private boolean show(int type, String content)
	{
		boolean displayed = false;
		if (!showing)
		{
			setAlpha(1f);

			String title = null;
			switch (type)
			{
			case TYPE_COMPLETED:
				title = "Mission completed";
				break;

			case TYPE_DAILY_COMPLETED:
				title = "Mission daily completed";
				break;

			case TYPE_SET_COMPLETED:
				title = "Mission set completed";
				break;

			default:
				break;
			}

			showing = true;
			setLines(title, content);
			if (listener != null)
			{
				listener.onShown();
			}

			displayed = true;
		}
		else
		{
			// queue the notification until the current one is dismissed
			pendingTypes.add(type);
			pendingTexts.add(content);
			displayed = false;
		}

		return displayed;
	}
}
