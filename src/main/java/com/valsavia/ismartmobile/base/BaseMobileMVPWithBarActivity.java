/*
 * Base for bar-style activities that use a presenter: initBaseMvp runs the superclass setup,
 * creates the presenter through initPresenter and attaches this activity as view and context, and
 * onDestroy detaches and clears it before the superclass teardown.
 */
package com.valsavia.ismartmobile.base;

import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.base.presenter.BasePresenter;
import com.valsavia.ismartmobile.base.presenter.IbaseView;

/**
 * desc   : Activity 的基类, 带mvp
 */
public abstract class BaseMobileMVPWithBarActivity<T extends ViewBinding, P extends BasePresenter>
        extends BaseMobileWithBarActivity<T> implements IbaseView {
    public P mPresenter;

    @Override
    protected void initBaseMvp() {
        super.initBaseMvp();
        mPresenter = (P) initPresenter();
        if (mPresenter!=null){
            mPresenter.attachView(this, this);
        }

    }

    @Override
    protected void onDestroy() {
        if (mPresenter!=null){
            mPresenter.detachView();
            mPresenter = null;
        }
        super.onDestroy();
    }
}
