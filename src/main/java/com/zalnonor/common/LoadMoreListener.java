/*
 * Receives the row offset of the next page that a list should load.
 */
package com.zalnonor.common;

public interface LoadMoreListener {
	public void loadMoreForOffset(int offset);
}
