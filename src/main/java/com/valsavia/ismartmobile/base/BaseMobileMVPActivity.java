package com.valsavia.ismartmobile.base;

import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.base.presenter.BasePresenter;
import com.valsavia.ismartmobile.base.presenter.IbaseView;

/**
 * desc   : Activity 的基类, 带mvp
 */
public abstract class BaseMobileMVPActivity<T extends ViewBinding, P extends BasePresenter>
        extends BaseMobileActivity<T> implements IbaseView {
    /**
     * Assigned in initBaseMvp and cleared in onDestroy, so it is null before setup and after
     * teardown.
     */
    protected P mPresenter;

    @Override
    protected void initBaseMvp() {
        super.initBaseMvp();
        //创建presenter
        mPresenter = (P) initPresenter();
        // initPresenter may return null for screens without a presenter. attachView also runs the presenter's onStart.
        if (mPresenter != null) {
            mPresenter.attachView(this, this);
        }
    }

    @Override
    protected void onDestroy() {
        // Detach before super.onDestroy so the presenter lets go of this activity.
        if (mPresenter!=null){
            mPresenter.detachView();
            mPresenter = null;
        }
        super.onDestroy();
    }
}
