/*
 * Mystery-box item priced at 500 coins with a limit of 10. Consumable.tryUse adds no units for it,
 * so its amount stays at the default 0 there.
 */
package com.zensarel.game.pandarun.data.consumable;

public class MysteryBox extends Consumable {

	public MysteryBox() {
		super(11);
	}

	@Override
	protected void configure() {
		setMaxAmount(10);
		setState(500);
	}

	@Override
	public String getDescription() {
		return "Open immediately";
	}

	public static MysteryBox create() {
		MysteryBox item = new MysteryBox();

		item.setId("Mystery Box");
		item.setName("Chance to win up to 100,000 coins");

		return item;
	}

	@Override
	public String getLink() {
		return "i_mystery_box.png";
	}
	
	@Override
	public String getRewardIconName() {
		return "i_mystery_box.png";
	}
}
