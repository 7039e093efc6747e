/*
 * Generic list adapter base that keeps its data in a LinkedList, answers count, item and id
 * queries from it, and notifies attached views after bulk inserts and clears, leaving getView to
 * subclasses.
 */
package com.welmerix.sdk.channel;

import android.content.Context;
import android.widget.BaseAdapter;

import com.tandy.android.fw2.utils.ValidationUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * @Description: 列表适配器基类
 */
public abstract class BaseListAdapter<E> extends BaseAdapter {
    /**
     * <p>
     * 数据集合对象
     */
    private LinkedList<E> items = new LinkedList<E>();
    /**
     * <p>
     * Adapter关联的上下文
     */
    private Context context;

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    /**
     * 获取适配器对应的所有数据项总量
     */
    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * 根据位置获取相对应的数据项对象
     *
     * @param index 数据索引位置
     */
    @Override
    public E getItem(int index) {
        // Returns null while the list is empty; with items present, an out-of-range index throws
        // from LinkedList.get.
        if (ValidationUtils.hasItems(items)) {
            return items.get(index);
        }
        return null;
    }

    /**
     * 根据位置获取数据项对象对应于Adapter的唯一标识
     *
     * @param index 数据索引位置
     */
    @Override
    public long getItemId(int index) {
        // Ids are plain positions, so every existing id shifts when addAll prepends.
        return index;
    }

    /**
     * 将一个list里面的内容添加到Adapter容器类的开头
     *
     * @param datas 数据集合对象
     */
    public void addAll(List<E> datas) {
        if (ValidationUtils.hasItems(datas)) {
            // Prepends in order: adding [C, D] to [A, B] gives [C, D, A, B]. Listeners are
            // notified even when nothing was added.
            items.addAll(0, datas);
        }
        notifyDataSetChanged();
    }

    /**
     * 清空适配器对象对应的数据
     */
    public void clear() {
        // Clearing an already empty list returns early without notifying.
        if (ValidationUtils.isEmpty(items)) {
            return;
        }
        items.clear();
        notifyDataSetChanged();
    }
}
