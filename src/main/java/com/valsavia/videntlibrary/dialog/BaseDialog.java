package com.valsavia.videntlibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog built from one layout through BaseDialogViewHolder. The holder is ready before convert
 * runs; the size set with setWidth/setHeight is applied each time the dialog starts.
 */
public abstract class BaseDialog extends Dialog {
    protected BaseDialogViewHolder dilaogVh;
    protected ClickCallBack clickCallBack;

    /** Fractions of the screen; 0 keeps the theme's size. */
    private float widthScale;
    private float heightScale;
    /** Height in pixels; used instead of heightScale when set. */
    private int heightPx;

    public interface ClickCallBack<T> {
        void onSure(T result);

        void onCancel();
    }

    public BaseDialog(Context context, int layoutId) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        dilaogVh = BaseDialogViewHolder.get(context, layoutId);
        setContentView(dilaogVh.getConvertView());
        convert(dilaogVh);
    }

    protected abstract void convert(BaseDialogViewHolder holder);

    public void setClickCallBack(ClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    /** Width as a fraction of the screen width, e.g. 0.78f. */
    public void setWidth(float scale) {
        widthScale = scale;
        applySize();
    }

    /** Height as a fraction of the screen height, e.g. 0.3f. */
    public void setHeight(float scale) {
        heightScale = scale;
        heightPx = 0;
        applySize();
    }

    /** Height in pixels. */
    public void setHeight(int px) {
        heightPx = px;
        applySize();
    }

    public void setCancelAble(boolean cancelable) {
        setCancelable(cancelable);
    }

    public BaseDialog showDialog() {
        show();
        return this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        applySize();
    }

    private void applySize() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (widthScale > 0) {
            lp.width = (int) (metrics.widthPixels * widthScale);
        }
        if (heightPx > 0) {
            lp.height = heightPx;
        } else if (heightScale > 0) {
            lp.height = (int) (metrics.heightPixels * heightScale);
        }
        window.setAttributes(lp);
    }
}
