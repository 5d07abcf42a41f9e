/*
 * Sequential value record. Writing appends each value plus a comma to a reused builder. Reading
 * walks a cursor over values split from such a string or set directly, so values must be read back
 * in the order and types they were written.
 */
package com.zensarel.game.fw.quest;

public class DataRecord {
	private static final String SEPARATOR = ",";

	private Object[] values;
	private int cursor;
	private StringBuilder builder;
	private String separator;

	public DataRecord() {
	}

	public void setValues(Object... values) {
		this.values = values;
		this.cursor = 0;
	}

	public void parse(String inputStr) {
		this.splitValues(inputStr, DataRecord.SEPARATOR);
	}

	private void splitValues(String valuesStr, String separator) {
		this.cursor = 0;
		this.values = valuesStr.split(separator);
	}

	public int readInt() {
		final int ret = Integer.parseInt(String.valueOf(this.values[this.cursor]));
		this.cursor++;
		return ret;
	}

	public float readFloat() {
		final float ret = Float.parseFloat(String.valueOf(this.values[this.cursor]));
		this.cursor++;
		return ret;
	}

	public boolean readBoolean() {
		// Boolean.parseBoolean gives true only for the text true, ignoring case, so any other
		// value reads as false.
		final boolean ret = Boolean.parseBoolean(String.valueOf(this.values[this.cursor]));
		this.cursor++;
		return ret;
	}

	public String readString() {
		final String ret = String.valueOf(this.values[this.cursor]);
		this.cursor++;
		return ret;
	}

	public void startWriting() {
		this.resetBuilder(DataRecord.SEPARATOR);
	}

	private void resetBuilder(String separator) {
		if (this.builder == null) {
			this.builder = new StringBuilder();
		} else {
			this.builder.setLength(0);
		}
		this.separator = separator;
	}

	public void writeValue(Object value) {
		this.builder.append(value);
		this.builder.append(this.separator);
	}

	public String toSeparatedString() {
		// Removes the comma left by the last writeValue; for example, false then 3 builds
		// "false,3," and returns "false,3". At least one value must have been written since
		// startWriting.
		return this.builder.deleteCharAt(this.builder.length() - 1).toString();
	}

}
