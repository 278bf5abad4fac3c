// Stand-in for BaseRecyclerViewAdapterHelper 2.9.x (not served by any registry here): an adapter whose
// rows pick their layout by MultiItemEntity.getItemType(), from the layouts given to addItemType.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {

    private static final int TYPE_NOT_FOUND = -404;

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    int getDefItemViewType(int dataPosition) {
        T item = mData.get(dataPosition);
        return item != null ? item.getItemType() : TYPE_NOT_FOUND;
    }

    @Override
    int getLayoutResId(int viewType) {
        return layouts.get(viewType);
    }
}
