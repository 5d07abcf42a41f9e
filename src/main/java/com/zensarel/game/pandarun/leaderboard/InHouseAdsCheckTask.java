/*
 * Fetches a boolean flag from a URL off the UI thread and passes it to a callback. doInBackground
 * parses the response body into the inHouse field. onPostExecute then hands that field, not its
 * result parameter, to the callback on the UI thread. Since an AsyncTask instance runs once and
 * the field starts false, a failed request delivers false.
 */
package com.zensarel.game.pandarun.leaderboard;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.andengine.util.call.Callback;

import com.zensarel.game.pandarun.DebugFlags;
import com.zensarel.game.fw.factory.AppLog;

public class InHouseAdsCheckTask extends AsyncTask<Integer, Void, Boolean> {
    private boolean inHouse;
    private Callback<Boolean> callback;

    @Override
    protected Boolean doInBackground(Integer... params) {
        return fetchInHouseFlag(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        deliverResult(result);
    }

    public InHouseAdsCheckTask(Callback<Boolean> cb) {
        callback = cb;
    }

    protected void deliverResult(Boolean result) {
        if (callback != null) {
            callback.onCallback(inHouse);
        }
    }

    protected Boolean fetchInHouseFlag(Integer... params) {
        BufferedReader reader = null;

        try {
            // The URL comes from the pandarun.promo.url system property when it is set, otherwise
            // from the built-in default.
            String fetchFlagUrl = System.getProperty("pandarun.promo.url", "http://promo.example/games/api/in_house_promo.php");

            URL url = new URL(fetchFlagUrl);
            URLConnection conn = url.openConnection();
            // Waits up to 4000 ms to connect and up to 2000 ms for each read before throwing into
            // the catch below.
            conn.setConnectTimeout(4000);
            conn.setReadTimeout(2000);
            conn.setDoOutput(true);

            reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }

            // The whole body is trimmed first, so "true\n" or "TRUE" give true; anything else,
            // such as "1", gives false.
            inHouse = Boolean.parseBoolean(sb.toString().trim());
            AppLog.info("CheckForInHouseAdsTask::doInBackground() mInHouse ", inHouse);

            return inHouse;
        }
        catch (Exception e) {
            // Failures are only logged, and only when stack traces are enabled; execution then
            // falls through to return false.
            if (DebugFlags.isPrintStackTrace()) {
                AppLog.error("CheckForInHouseAdsTask::doInBackground() 1 ", e.getMessage());
                e.printStackTrace();
            }
        }
        finally {
            try {
                reader.close();
            }
            catch (Exception e) {
                if (DebugFlags.isPrintStackTrace()) {
                    AppLog.error("CheckForInHouseAdsTask::doInBackground() 2 ", e.getMessage());
                    e.printStackTrace();
                }
            }
        }

        return false;
    }
}
