/*
 * Base for a saved setting bound to a key in a PrefsStore; subclasses turn their value into a
 * string and back. setKey and setStore must be called first, because without a store both load and
 * save do nothing. load keeps the current value when nothing is stored under the key. save writes
 * only when the text differs from the stored text, ignoring case.
 */
package com.zensarel.game.pandarun.data.property;

import com.zensarel.game.fw.factory.AppLog;
import com.zensarel.game.fw.factory.PrefsStore;

public abstract class Property {
	/**
	 * This field is static, so setPersistEnabled on any property changes the flag for all of them.
	 */
	private static boolean persistEnabled = true;

	private String key;
	private int slot;
	
	private PrefsStore store;
	
	public Property(int slot) {
		this.slot = slot;
	}

	protected String getKey() {
		return key;
	}
	
	protected void setKey(String key) {
		this.key = key;
	}
	
	public int getSlot() {
		return slot;
	}
	
	protected void setStore(PrefsStore store) {
		this.store = store;
	}
	
	protected PrefsStore getStore() {
		return store;
	}

	public void setPersistEnabled(boolean enable) {
		persistEnabled = enable;
	}

	protected boolean isPersistEnabled() {
		return persistEnabled;
	}
	
	protected void load() {
		if(getStore() != null) {
			String string = getStore().getString(getKey(), null);
			
			if (string != null) {
				fromSaveString(string);
			}
		}
	}
	
	public void save() {
		String string = toSaveString();
	
		if (string != null && getStore() != null) {
			String oldValue = getStore().getString(getKey(), null);
			// Equal values are not written again, and a change only in letter case is not written
			// either.
			boolean doSave = oldValue == null || !oldValue.equalsIgnoreCase(string);

			if (doSave) {
				// The write is not committed; commit must be called to persist it.
				getStore().setString(getKey(), string, false);
			}
		}
	}

	/**
	 * Commits the store's pending changes.
	 */
	public void commit() {
		if(getStore() != null) {
			AppLog.info("FunData::commit() --------------");
			getStore().commitPending();
		}
	}

	protected void logKey() {
		AppLog.error(getClass().getSimpleName(), "key = ", getKey());
	}

	public abstract String toSaveString();
	public abstract void fromSaveString(String saveString);
}
