/*
 * Keeps the view and context a presenter works with: attachView stores both and then calls the
 * onStart hook, and detachView nulls them, so both read null afterwards.
 */
package com.valsavia.ismartmobile.base.presenter;

import android.content.Context;

/**
 * desc   : 业务处理类（数据请求、处理）
 */
public abstract class BasePresenter<V> {
    public V mIView;
    public Context mContext;

    /**
     * 绑定视图
     * @param view 视图层
     * @param context 上下文
     */
    public void attachView(V view, Context context) {
        mIView = view;
        mContext = context;
        onStart();
    }

    /**
     * 解绑视图
     */
    public void detachView() {
        mIView = null;
        mContext = null;
    }

    public void onStart() {

    }
}
