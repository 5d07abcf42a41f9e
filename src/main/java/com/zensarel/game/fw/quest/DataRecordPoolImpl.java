/*
 * libGDX Pool subclass that builds a fresh empty DataRecord through createRecord whenever obtain
 * finds no freed record.
 */
package com.zensarel.game.fw.quest;

import com.badlogic.gdx.utils.Pool;

class DataRecordPoolImpl extends Pool<DataRecord> {
	final DataRecordPool owner;

	DataRecordPoolImpl(DataRecordPool owner) {
		super();
		this.owner = owner;
	}

	@Override
	protected DataRecord newObject() {
		return this.createRecord();
	}

	protected DataRecord createRecord() {
		return new DataRecord();
	}

}
