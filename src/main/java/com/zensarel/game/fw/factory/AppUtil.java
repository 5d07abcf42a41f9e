/*
 * Groups stateless static helpers: colouring, centring and showing or hiding AndEngine entities,
 * checking the network and installed apps, formatting numbers, building a fan page link, comparing
 * timestamps by calendar day, pre-filling libGDX pools and finding which interval a number falls
 * in. No method keeps state between calls.
 */
package com.zensarel.game.fw.factory;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.zensarel.game.fw.activity.RGame;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.shape.RectangularShape;

/**
 * The utility class contains many helpful functions.
 *
 */
public class AppUtil {
    /**
     * Scales each 0–255 channel of an Android colour int to 0–1 and ignores alpha, so 0xFF8000
     * gives red 1.0, green about 0.502 and blue 0. The same entity is returned so calls can be
     * chained.
     */
    public static <T extends Entity> T applyColor(T entity, int color) {
        entity.setColor(Color.red(color) / 255f, Color.green(color) / 255f,
                Color.blue(color) / 255f);

        return entity;
    }

    public static void centerHorizontally(float zeroX,
            RectangularShape entity,
            float containerWidth) {
        final float entityWidth = entity.getWidth();

        // The new x is zeroX plus half the free width, so with zeroX 10, a container 200 wide and
        // an entity 50 wide, x becomes 10 + 75 = 85; y is kept.
        entity.setPosition(zeroX + (containerWidth - entityWidth) / 2,
                entity.getY());
    }

    public static void centerInside(RectangularShape entity,
            float containerWidth,
            float containerHeight) {
        final float entityWidth = entity.getWidth();
        final float entityHeight = entity.getHeight();

        // Positions relative to the container's own origin, with no offset, unlike
        // centerHorizontally.
        entity.setPosition((containerWidth - entityWidth) / 2,
                (containerHeight - entityHeight) / 2);
    }

    public static void setEntitiesVisible(boolean visible, int count,
            IEntity... entities) {
        // A positive count touches only the first count entries and must not exceed
        // entities.length; zero or a negative count touches the whole array.
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                setEntityVisible(entities[i], visible);
            }

            return;
        }

        for (IEntity entity : entities) {
            setEntityVisible(entity, visible);
        }
    }

    public static void setEntityVisible(IEntity entity, boolean visible) {
        entity.setVisible(visible);
        // Hidden entities also stop receiving updates, and showing one turns its updates back on.
        entity.setIgnoreUpdate(!visible);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager conMan = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMan.getActiveNetworkInfo();

        // No active network gives null, which counts as unavailable; a connection still being set
        // up counts as available.
        return (netInfo != null && netInfo.isConnectedOrConnecting());

    }

    public static String formatNumber(final long number) {
        // Only values above 999 get US comma grouping, so 1234567 gives "1,234,567", while 999 and
        // all negative numbers, even -1234, are printed plainly.
        return number > 999 ? String.format(Locale.US, "%,d", number) : String
                .valueOf(number);
    }

    public static String getFacebookLink(String fanpage) {
        PackageInfo pack = null;
        try {
            pack = RGame.getContext().getPackageManager()
                    .getPackageInfo("com.facebook.katana", 0);
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.error("MUtil::getFacebookLink() - error: ", e.getMessage());
        }

        // A missing package is logged and leaves pack null; the app link is used only when the app
        // is installed and enabled, otherwise the web address.
        boolean fbAppExist = pack != null && pack.applicationInfo.enabled;

        return fbAppExist ? "fb://profile/" + fanpage
                : "https://www.facebook.com/" + fanpage;
    }

    public static boolean isAppInstalled(String uri, Context context) {
        boolean installed = false;
        try {
            PackageManager pm = context.getPackageManager();
            // Search intent first
            Intent appStoreIntent = pm.getLaunchIntentForPackage(uri);
            // Counts as installed only when the package has a launch intent that resolves to at
            // least one activity; any exception leaves the result false.
            if (appStoreIntent != null) {
                List<ResolveInfo> list = pm.queryIntentActivities(appStoreIntent,
                        PackageManager.MATCH_DEFAULT_ONLY);
                if (list.size() > 0) {
                    installed = true;
                }
            }
        } catch (Exception e) {
        }
        return installed;
    }

    public static boolean isDifferentDay(long aTime, long anotherTime) {
        boolean result = false;

        int daysBetween = daysBetween(aTime, anotherTime);
        // The day count is truncated toward zero, so anotherTime up to a day earlier than aTime
        // still gives 0 and goes to the field check, while a full day or more earlier gives false.
        if (daysBetween >= 0) {
            if (daysBetween == 0) {
                Calendar current = Calendar.getInstance();
                current.setTimeInMillis(aTime);
                int day = current.get(Calendar.DAY_OF_MONTH);
                int month = current.get(Calendar.MONTH);
                int year = current.get(Calendar.YEAR);

                current = Calendar.getInstance();
                current.setTimeInMillis(anotherTime);
                int day_other = current.get(Calendar.DAY_OF_MONTH);
                int month_other = current.get(Calendar.MONTH);
                int year_other = current.get(Calendar.YEAR);

                // Compares the default-zone calendar fields with OR, so 23:00 on the 3rd against
                // 01:00 on the 4th (2 h apart, count 0) is true, and so is Jan 31 against Feb 1
                // because the month is greater.
                if (year_other > year || month_other > month
                        || day_other > day) {
                    result = true;
                }
            } else {
                // Any gap of one full day or more is a different day.
                if (daysBetween >= 2) {
                    result = true;
                } else {
                    result = true;
                }
            }
        }

        return result;
    }

    private static int daysBetween(long aTime, long anotherTime) {
        // Milliseconds per day is 86,400,000, which fits in an int; the division truncates, so 47
        // hours gives 1.
        long diff = (anotherTime - aTime) / (1000 * 60 * 60 * 24);
        return (int) diff;
    }

    /**
     * Obtains all count objects before freeing any, so the pool must create count distinct
     * instances instead of handing back the same free one; freeing them then leaves them stored
     * for reuse.
     */
    public static <T> void warmUpPool(Pool<T> pool, int count) {
        Array<T> list = new Array<T>();
        for (int i = 0; i < count; i++) {
            list.add(pool.obtain());
        }

        for (int i = 0; i < list.size; i++) {
            pool.free(list.get(i));
        }

        list.clear();
    }

    /**
     * Expects ascending boundaries and returns the first i with range[i] <= number <= range[i+1],
     * so a shared boundary belongs to the lower interval: for {0, 10, 20}, 10 gives 0 and 15 gives
     * 1.
     */
    public static int findRangeIndex(long number, int[] range) {
        int i = 0;
        while (i < range.length - 1) {
            if (number >= range[i] && number <= range[i + 1]) {
                return i;
            }
            i++;
        }

        // A number outside every interval, above or below, gives the last index, so 25 and -5 both
        // give 2 for {0, 10, 20}; an empty array gives -1.
        return range.length - 1;
    }
}
