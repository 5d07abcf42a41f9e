/*
 * Quest base whose mode stays repeat whatever value setMode receives.
 */
package com.zensarel.game.fw.quest;

public abstract class RepeatableQuest extends BaseQuest {

	// always uses repeat mode
	@Override
	public BaseQuest setMode(int mode) {
		return super.setMode(BaseQuest.MODE_REPEAT);
	}

}
