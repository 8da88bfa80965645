/*
 * Inflates a dialog layout once and offers chained setters for text, images, visibility and click
 * listeners on its child views, each returning the same holder. Every setter finds its view
 * through getView, which caches each child by id so a layout is searched only once per id. Callers
 * create the holder with get, chain the setters, then take the root view from getConvertView to
 * place in a dialog.
 */
package com.valsavia.videntlibrary.dialog;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class BaseDialogViewHolder {
    private View mDialogView;
    /**
     * Child views keyed by resource id, filled lazily by getView.
     */
    private final SparseArray<View> mViews;

    private BaseDialogViewHolder(Context context, int layoutId) {
        this.mViews = new SparseArray<>();
        // Inflated with no parent, so the root is not attached anywhere until the caller adds
        // getConvertView to a dialog.
        mDialogView = View.inflate(context, layoutId, null);
    }


    public static BaseDialogViewHolder get(Context context, int layoutId){
        return new BaseDialogViewHolder(context,layoutId);
    }

    /**
     * 获取视图
     *
     * @return 顶层 View
     */
    public View getConvertView() {
        return mDialogView;
    }

    /**
     * 根据 id 加载图片
     */
    public BaseDialogViewHolder setImageTxt(int id, int resId) {
        ImageView imageView = this.getView(id);
        // Glide loads the resource id into the image view, with the request scoped to that view.
        Glide.with(imageView)
                .load(resId)
                .into(imageView);
        return this;
    }


    public BaseDialogViewHolder setText(int id, CharSequence text) {
        TextView textView = this.getView(id);
        textView.setText(text);
        return this;
    }

    public BaseDialogViewHolder setText(int id, int resId) {
        TextView textView = this.getView(id);
        textView.setText(resId);
        return this;
    }

    public BaseDialogViewHolder setViewInViSible(int id) {
        View view = this.getView(id);
        view.setVisibility(View.INVISIBLE);
        return this;
    }

    public BaseDialogViewHolder setViewViSible(int id) {
        View view = this.getView(id);
        view.setVisibility(View.VISIBLE);
        return this;
    }

    public BaseDialogViewHolder setViewGone(int id) {
        View view = this.getView(id);
        view.setVisibility(View.GONE);
        return this;
    }

    public BaseDialogViewHolder setOnClick(int id, View.OnClickListener clickListener) {
        View view = this.getView(id);
        view.setOnClickListener(clickListener);
        return this;
    }

    /**
     * 查找并缓存子 View
     *
     * @param resId 子 View id
     * @param <T>   模板具体 View 类型
     * @return 泛型 View
     */
    public <T extends View> T getView(int resId) {
        // The id must belong to the inflated layout; otherwise the lookup yields null and the
        // setters above call methods on that null.
        View targetView = mViews.get(resId);
        if (targetView == null) {
            targetView = mDialogView.findViewById(resId);
            mViews.put(resId, targetView);
        }
        //noinspection unchecked
        return (T) targetView;
    }

}
