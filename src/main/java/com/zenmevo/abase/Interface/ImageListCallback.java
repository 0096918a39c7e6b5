/*
 * Callback for an image list: add, remove at position, click at position.
 */
package com.zenmevo.abase.Interface;

public interface ImageListCallback {
	public void add();
	public void remove(int position);
	public void onClick(int position);
}
