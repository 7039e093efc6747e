/*
 * Keeps list rows in a LinkedList and supplies the count, item lookup and position-as-id that
 * Android list views need, while subclasses build the row views. Each mutator refreshes attached
 * views through notifyDataSetChanged, even when nothing changed.
 */
package com.evrelio.android.sdk.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.tandy.android.fw2.utils.ValidationUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * 通用的列表适配器
 * 公用方法 getCount getItem getItemId
 * 泛式类,具体实体由继承类定义
 */
public abstract class BaseListAdapter<E> extends BaseAdapter {

	private Context context;
	private LinkedList<E> items = new LinkedList<E>();

	public BaseListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public E getItem(int position) {
		// Returns null for an empty list; a position outside a non-empty list still throws from
		// LinkedList.get.
		return ValidationUtils.isNotEmpty(items) ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void addItemsFirst (List<E> items) {
		if (ValidationUtils.isNotEmpty(items)) {
			// Inserted in their given order ahead of the existing rows, e.g. [c] plus [a,b] gives
			// [a,b,c].
			this.items.addAll(0, items);
		}
		notifyDataSetChanged();
	}
	
	public void addItems (List<E> items) {
		if (ValidationUtils.isNotEmpty(items)) {
			this.items.addAll(items);
		}
		notifyDataSetChanged();
	}
	
	public void clearItems() {
		if (!ValidationUtils.isEmpty(items)) {
			items.clear();
		}
		notifyDataSetChanged();
	}

	/**
	 * Returns the live list itself, so callers that change it must call notifyDataSetChanged, as
	 * SdcardUserAdapter does.
	 */
	public LinkedList<E> getItems() {
		return items;
	}
}
