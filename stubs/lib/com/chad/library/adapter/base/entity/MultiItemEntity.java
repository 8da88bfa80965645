// Stand-in for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity (library not served): an item that names its row type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    /** The row type, matched against the types given to BaseMultiItemQuickAdapter.addItemType. */
    int getItemType();
}
