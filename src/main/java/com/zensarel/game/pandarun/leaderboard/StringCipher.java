/*
 * Shared wrapper around the framework PbeCipher, built with a fixed password when init runs. Both
 * methods log and swallow cipher exceptions: decrypt then returns null, while encrypt returns the
 * input text unencrypted.
 */
package com.zensarel.game.pandarun.leaderboard;

import com.zensarel.game.fw.factory.AppLog;
import com.zensarel.game.fw.factory.PbeCipher;

public class StringCipher {
	private PbeCipher cipher;

	private static StringCipher instance;

	private StringCipher() {
		cipher = new PbeCipher("CIPHER_PASSWORD_PLACEHOLDER".toCharArray());
	}

	public static void init() {
		instance = new StringCipher();
	}

	public static StringCipher getInstance() {
		return instance;
	}

	public String decrypt(String ecrypted) {
		try {
			// Returns null on any cipher failure, so callers must handle a null result.
			return cipher.decrypt(ecrypted);
		} catch (Exception e) {
			AppLog.error(e.getMessage());
		}
		return null;
	}

	public String encrypt(String string) {
		try {
			// String.valueOf turns a null argument into the text "null" before it is encrypted.
			return cipher.encrypt(String.valueOf(string));
		} catch (Exception e) {
			AppLog.error(e.getMessage());
		}
		return String.valueOf(string);
	}
}
