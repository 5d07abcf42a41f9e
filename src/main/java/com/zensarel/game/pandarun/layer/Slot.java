package com.zensarel.game.pandarun.layer;

import com.zensarel.game.pandarun.data.ObjectData;

import org.andengine.entity.IEntity;

/**
 * Protocol for objects that keep an index and take object data and entities.
 * 
 */
public interface Slot {
	
	public int getIndex();
	public void setIndex(int index);
	
	public void attachTile(ObjectData data);
	public void attachEntity(IEntity entity);
}
