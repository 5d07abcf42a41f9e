/*
 * Gives the game three time helpers: fetching a time string from a server over HTTP and parsing
 * it, reading the current UTC wall-clock time as a local timestamp, and formatting seconds as a
 * clock string. No state is shared between them.
 */
package com.zensarel.game.fw.factory;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {

    /**
     * Returns epoch milliseconds of the server's reply, or 0 when the request, read or parse
     * fails.
     */
    protected static long fetchServerTime() {
        long result = 0l;

        BufferedReader input = null;
        try {
            // The address can be changed through the pandarun.time.url system property.
            URL oracle = new URL(System.getProperty("pandarun.time.url", "http://server.example/api/game/time.php"));

            URLConnection urlConnection = oracle.openConnection();
            // Short timeouts, 2 s to connect and 1 s to read, keep a slow server from blocking the
            // caller for long.
            urlConnection.setConnectTimeout(2000);
            urlConnection.setReadTimeout(1000);
            urlConnection.setDoOutput(true);

            input = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

            String inputLine;
            StringBuilder builder = new StringBuilder();
            // Collects every line with a trailing newline; parse reads only the leading date and
            // ignores the rest.
            while ((inputLine = input.readLine()) != null) {
                builder.append(inputLine + "\n");
            }

            AppLog.error("TimeUtils::getCurrenTimeFromServer() 0 " + builder.toString());

            // Expects a reply like "MM/dd/yyyy HH:mm:ss", read in the device's default time zone.
            final SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
            Date date = format.parse(builder.toString());
            result = (long) (date.getTime());
        } catch (Exception e) {
            AppLog.error("TimeUtils::getCurrenTimeFromServer() 1 ", e.getMessage());
        } finally {
            // Any error while closing is logged and ignored, so the method still returns its
            // result.
            try {
                input.close();
                input = null;
            } catch (Exception e) {
                AppLog.error("TimeUtils::getCurrenTimeFromServer() 2 ", e.getMessage());
            }
        }

        return result;
    }

    /**
     * Returns the current UTC wall-clock time, read as if it were local time.
     */
    public static long getUtcTimeMillis() {
        final SimpleDateFormat formatUtc = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
        formatUtc.setTimeZone(TimeZone.getTimeZone("UTC"));

        // Uses the device's default time zone, so the UTC text is read back as local time.
        final SimpleDateFormat formatLocale = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);

        long result = 0;
        try {
            String time = formatUtc.format(new Date());
            // On a device at UTC+2 at 14:00 local, the text says 12:00, and parsing it as local
            // gives a value two hours before the real instant; a failure returns 0.
            Date date = formatLocale.parse(time);

            result = date.getTime();
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Formats a number of seconds as "HH:mm:ss", each part padded to two digits; the hours wrap at 24.
     * 
     * @param deltaSec
     *            is delta seconds between end time and current time.
     */
    public static String formatDuration(int deltaSec) {
        // With 3725 seconds, seconds = 5, minutes = 62 % 60 = 2 and hours = 1, giving "01:02:05";
        // 90000 seconds (25 h) gives "01:00:00".
        int seconds = deltaSec % 60;
        int minutes = deltaSec / 60 % 60;
        int hours = deltaSec / 60 / 60 % 24;

        return (hours < 10 ? "0" + hours : hours) + ":"
                + (minutes < 10 ? "0" + minutes : minutes)
                + ":" + (seconds < 10 ? "0" + seconds : seconds);
    }
}
