// Stand-in for BaseRecyclerViewAdapterHelper 2.9.x (not served by any registry here): an item that
// tells BaseMultiItemQuickAdapter which of its registered layouts to use.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
