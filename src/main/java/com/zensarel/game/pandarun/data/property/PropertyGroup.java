/*
 * A property that holds child properties and passes key, store, load, save and logKey down to them
 * in the order they were added. Its own save string is null, so saving writes only the children.
 * Each child's key is the group's key followed by the child's slot. Children added after setKey or
 * setStore don't get the key or store until those are called again.
 */
package com.zensarel.game.pandarun.data.property;

import com.badlogic.gdx.utils.Array;
import com.zensarel.game.fw.factory.PrefsStore;

public class PropertyGroup extends Property {
	protected Array<Property> children;

	public PropertyGroup(int slot) {
		super(slot);
	}

	public <T extends Property> T addChild(T child) {
		if(children == null) {
			children = new Array<Property>();
		}
		
		children.add(child);
		
		return child;
	}
	
	public Property getChild(int index) {
		// Throws if no child was ever added, because the list is created by the first addChild.
		return children.get(index);
	}
	
	public <T extends Property> T findChild(int id, Class<T> type) {
		if(children != null) {
			for(int i = 0; i < children.size; ++i) {
				Property child = children.get(i);
				
				if(child.getSlot() == id) {
					// Returns the first child whose slot matches, cast unchecked; a wrong type
					// argument fails with ClassCastException where the caller assigns the result.
					return (T) child;
				}
			}
		}		
		
		return null;
	}
	
	public int getChildCount() {
		return children != null ? children.size : 0;
	}

	@Override
	public void fromSaveString(String saveString) {
		
	}

	@Override
	public String toSaveString() {
		return null;
	}

	@Override
	protected void load() {
		super.load();
		
		if(children != null) {
			for(int i = 0; i < children.size; ++i) {
				children.get(i).load();
			}
		}
	}

	@Override
	public void save() {
		super.save();
		
		if(children != null) {
			for(int i = 0; i < children.size; ++i) {
				children.get(i).save();
			}
		}
	}

	@Override
	protected void setKey(String key) {
		super.setKey(key);
		
		if(children != null) {
			for(int i = 0; i < children.size; ++i) {
				// A group key of "opt" with a child in slot 3 gives "opt3", and nested groups
				// repeat this down the tree.
				children.get(i).setKey(getKey() + children.get(i).getSlot());
			}
		}
	}

	@Override
	protected void logKey() {
		super.logKey();
		
		if(children != null) {
			for(int i = 0; i < children.size; ++i) {
				children.get(i).logKey();
			}
		}
	}

	@Override
	protected void setStore(PrefsStore store) {
		super.setStore(store);
		
		if(children != null) {
			for(int i = 0; i < children.size; ++i) {
				children.get(i).setStore(store);
			}
		}
	}
}
