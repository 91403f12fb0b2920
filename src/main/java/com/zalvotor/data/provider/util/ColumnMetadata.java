/*
 * Declares getters for a column's name, integer position and type name as a string.
 */
package com.zalvotor.data.provider.util;

public interface ColumnMetadata {
	public String getName();
	public int getIndex();
	public String getType();
}
