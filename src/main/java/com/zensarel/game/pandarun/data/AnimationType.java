/*
 * Gives each animation kind a fixed integer code and maps codes back to constants through a
 * SparseArray filled once when the enum class initializes.
 */
package com.zensarel.game.pandarun.data;

import android.util.SparseArray;

import java.util.EnumSet;

public enum AnimationType {
    ANIM_RUN(0),
    ANIM_ROLL_AND_RUN(1),
    ANIM_DIE_BUNGEE(2),
    ANIM_BIRD_FLY(3),
    ANIM_PIG_RACE(4),
    ANIM_SWING(5),
    ANIM_HEADSTART(6),
    ANIM_ROLL(7),
    ANIM_JUMP(8),
    ANIM_DOUBLE_JUMP(9),
    ANIM_RAGE(10),
    ANIM_PIG_JUMP(11);

    private int code;

    AnimationType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    private static final SparseArray<AnimationType> BY_CODE = new SparseArray<>();

    static {
        for (final AnimationType type : EnumSet.allOf(AnimationType.class)) {
            BY_CODE.put(type.getCode(), type);
        }
    }

    /**
     * Returns null for a code with no constant, such as 12 or any negative value.
     */
    public static AnimationType fromCode(final int code) {
        return BY_CODE.get(code);
    }
}
