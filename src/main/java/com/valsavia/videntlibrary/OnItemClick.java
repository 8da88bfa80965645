package com.valsavia.videntlibrary;

/**
 * 列表项点击回调，泛型 T 决定传递的数据类型。
 *
 * @param <T> 列表项元素类型
 */
public interface OnItemClick<T> {
    /**
     * 列表项被点击时回调。
     *
     * @param i 点击位置
     * @param t 点击项元素
     */
    void clickItem(int i, T t);
}
