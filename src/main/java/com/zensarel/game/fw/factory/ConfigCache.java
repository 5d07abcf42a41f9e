/*
 * Loads sprite-sheet JSON configs from assets, decrypting them when a cipher is given, and keeps
 * each parsed SpriteSheetData keyed by asset path. init must run first, because both loadConfig
 * methods read the static instance for the activity, the cache and the default cipher.
 */
package com.zensarel.game.fw.factory;

import java.util.Hashtable;

import org.andengine.ui.activity.BaseGameActivity;
import org.json.JSONObject;

import com.zensarel.game.fw.animation.SpriteSheetData;

public class ConfigCache {
	private Hashtable<String, SpriteSheetData> configs;
	private static ConfigCache instance;
	private BaseGameActivity activity;
	private PbeCipher cipher;
	
	public static ConfigCache init(BaseGameActivity anActivity, PbeCipher cipher) {
		instance = new ConfigCache(anActivity, cipher);
		return instance;
	}
	
	public static SpriteSheetData loadConfig(PbeCipher cipher, String path) {
		SpriteSheetData data = null;
		// A cached path is returned without checking which cipher the caller passed.
		if (instance.configs.containsKey(path)) {
			data = instance.configs.get(path);
		}
		else {
			try {
				// A null cipher means the asset is read as plain JSON text.
				String configDetails = cipher != null ? 
						AssetUtils.readAssetDecrypted(instance.activity, cipher, path)
						: AssetUtils.readAssetText(instance.activity, path) ;
				data = new SpriteSheetData(new JSONObject(configDetails));
				instance.configs.put(path, data);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		return data;
	}
	
	public static SpriteSheetData loadConfig(String path){
		return loadConfig(instance.cipher, path);
	}
	
	private ConfigCache(BaseGameActivity anActivity, PbeCipher aCipher) {
		activity = anActivity;
		cipher = aCipher;
		configs = new Hashtable<String, SpriteSheetData>();
	}
}
