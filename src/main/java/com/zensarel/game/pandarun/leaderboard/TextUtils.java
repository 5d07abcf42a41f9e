/*
 * Small text helpers for locale-fixed formatting and for setting a Text without exceeding its
 * character capacity.
 */
package com.zensarel.game.pandarun.leaderboard;

import java.util.Locale;

import org.andengine.entity.text.Text;

public class TextUtils {
    public static String format(String pattern, Object... values) {
        // Locale.US keeps digits and separators the same whatever the device locale is.
        return String.format(Locale.US, pattern, values);
    }

    public static void setTextTruncated(Text target, CharSequence newValue) {
        if (target != null && newValue != null) {
            // E.g. a capacity of 5 and "Hello world" sets "Hello"; a null target or value does
            // nothing.
            if (newValue.length() > target.getCharactersMaximum()) {
                newValue = newValue.subSequence(0, target.getCharactersMaximum());
            }

            target.setText(newValue);
        }
    }
}
