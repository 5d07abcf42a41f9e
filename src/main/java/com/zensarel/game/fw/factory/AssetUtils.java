/*
 * Reads text assets bundled with the activity and wraps PbeCipher so that callers get plain
 * strings instead of checked exceptions. readAssetText and readAssetLines both stream an asset
 * line by line: the first joins the lines with '\n' and the second collects them into an Array.
 * readAssetDecrypted passes the joined text to the cipher. Failures are printed or logged instead
 * of thrown.
 */
package com.zensarel.game.fw.factory;

import com.badlogic.gdx.utils.Array;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.andengine.ui.activity.BaseGameActivity;

public class AssetUtils {
	public static String readAssetText(BaseGameActivity activity, String url) {
		StringBuilder result = new StringBuilder();
		
		try
		{
			final InputStreamReader isr = new InputStreamReader(activity.getAssets().open(url));
			final BufferedReader br = new BufferedReader(isr);

			String mLine;
			// Each line gets a trailing '\n', even a last line that had none, so a file holding
			// "a\nb" comes back as "a\nb\n".
			while ((mLine = br.readLine()) != null)
			{
				result.append(mLine).append('\n');
			}
			br.close();
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}
		
		return result.toString();
	}
	
	public static String encrypt(PbeCipher cipher, String rawData) {
		// Starts as the input, so if the cipher throws, the caller gets the raw input back
		// unchanged.
		String data = rawData;
		try {
			data = cipher.encrypt(rawData);
		}
		catch (Exception e) {
			AppLog.error(e.getMessage());
		}
		return data;
	}
	
	public static String decrypt(PbeCipher cipher, String encryptedData) {
		// Starts as the input, so if decryption throws, the caller gets the encrypted text back
		// unchanged.
		String data = encryptedData;
		try {
			data = cipher.decrypt(encryptedData);
		}
		catch (Exception e) {
			AppLog.error(e.getMessage());
		}
		return data;
	}
	
	public static String readAssetDecrypted(BaseGameActivity activity, PbeCipher cipher, String url) {
		// Stays null when decryption throws.
		String data = null;
		try {
			data = cipher.decrypt(readAssetText(activity, url));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
	
	/**
	 * Lines are returned without terminators, and if a read fails, the lines read so far are kept.
	 */
	public static Array<String> readAssetLines(BaseGameActivity activity, String url) {
		Array<String> result = new Array<String>();
		
		try
		{
			final InputStreamReader isr = new InputStreamReader(activity.getAssets().open(url));
			final BufferedReader br = new BufferedReader(isr);

			String mLine;
			while ((mLine = br.readLine()) != null)
			{
				result.add(mLine);
			}
			br.close();
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}
		
		return result;
	}
}
