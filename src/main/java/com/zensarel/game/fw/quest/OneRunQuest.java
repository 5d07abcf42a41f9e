/*
 * Quest base whose mode stays one-run whatever value setMode receives.
 */
package com.zensarel.game.fw.quest;

public abstract class OneRunQuest extends BaseQuest {

	// always uses one-run mode
	@Override
	public BaseQuest setMode(int mode) {
		return super.setMode(BaseQuest.MODE_ONE_RUN);
	}

}
