/*
 * Base adapter whose subclasses must take a replacement data list through setList.
 */
package com.zenmevo.yipeng.doctor.adapter;

import android.widget.BaseAdapter;

import java.util.List;

public abstract class GKAdapter extends BaseAdapter {
	public abstract void setList(List<?> list);
}
