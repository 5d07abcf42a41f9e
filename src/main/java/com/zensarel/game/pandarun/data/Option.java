package com.zensarel.game.pandarun.data;

public class Option {
	public AnimationType reward;
	public String label;
	public String[] tags;
	public boolean hasTags;
	
	public Option(AnimationType reward, String label, String[] tags) {
		this.reward = reward;
		this.label = label;
		this.tags = tags;
		this.hasTags = true;

		// hasTags is false for both a null and an empty tag array, so callers can test it instead
		// of tags.
		if(tags == null || tags.length <= 0) {
			hasTags = false;
		}
	}
}
