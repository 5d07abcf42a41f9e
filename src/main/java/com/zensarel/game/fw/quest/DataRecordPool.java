/*
 * Process-wide pool of reusable DataRecords behind static calls; init must run before obtainRecord
 * or releaseRecord, and calling it again replaces the pool.
 */
package com.zensarel.game.fw.quest;

import com.badlogic.gdx.utils.Pool;

public class DataRecordPool {
	private static DataRecordPool instance;
	private Pool<DataRecord> pool;

	private DataRecordPool() {
		this.pool = new DataRecordPoolImpl(this);
	}

	public static void init() {
		DataRecordPool.instance = new DataRecordPool();
	}

	public static DataRecord obtainRecord() {
		return instance.pool.obtain();
	}

	public static void releaseRecord(DataRecord record) {
		instance.pool.free(record);
	}
}
