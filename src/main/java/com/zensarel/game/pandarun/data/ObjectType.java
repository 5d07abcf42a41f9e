/*
 * Lists the object kinds with the integer codes they are stored under and resolves codes back
 * through a SparseArray built once at class initialization; the codes skip some values such as 8,
 * 10 and 19.
 */
package com.zensarel.game.pandarun.data;

import android.util.SparseArray;

import java.util.EnumSet;

public enum ObjectType {
	NONE(-1),
	PLATFORM_SOLID(0),
	PLATFORM_DROPABLE(1),
	PLATFORM_UNSTABLE(2),
	OBSTACT_SOLID(3),
	OBSTACT_ROLLING(4),
	OBSTACT_SPIKE(5),
	OBSTACT_ROPE(6),
	OBSTACT_BUSH(7),
	OBSTACT_JUMPER(9),
	ITEM_COIN(11),
	ITEM_MAGNET(12),
	ITEM_BIRD(13),
	ITEM_PIG(14),
	PLAYER(15),
	WATER(16),
	ATTACK_BIRD(17),
	ATTACK_MONKEY(18),
	ATTACK_GROUND(20),
	ITEM_SUPERCOIN(21),
	OBSTACT_BREAK(23),
	ITEM_SHIELD(24),
	ATTACK_CROCODILE(25),
	EFX_WATER_SPLASH(26),
	ITEM_MYSTERYBOX(27),
	EFX_COIN(28),
	;
	
	private static final SparseArray<ObjectType> BY_CODE = new SparseArray<ObjectType>();
	
	static {
		for (final ObjectType objType : EnumSet.allOf(ObjectType.class)) {
			BY_CODE.put(objType.getCode(), objType);
		}
	}
	
	private int code;
	
	private ObjectType(final int code) {
		this.code = code;
	}
	
	public int getCode() {
		return code;
	}
	
	/**
	 * Returns null for any skipped or unknown code, while -1 resolves to NONE.
	 */
	public static ObjectType fromCode(final int code) {
		return BY_CODE.get(code);
	}
	
}
