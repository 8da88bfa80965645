/*
 * Shopping cart screen. initView copies the serialized ShopCartModel list from the intent into
 * itemList and shows it in a RecyclerView, and loadData opens an upgrade prompt that leads into a
 * pay dialog. Row taps toggle a row's selection or delete the row, and didChooseAll keeps the
 * select-all icon in step with itemList. Confirming the pay dialog asks the presenter for an
 * order. The presenter's sendOrderToEmail callback then collects an email address, mails the link
 * off the main thread, and on success ends the screen with result 201. When finishBaseActivity
 * runs, it returns result 200 with the software names still in the cart.
 */
package com.valsavia.ismartmobile.ui.appliance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.valsavia.ismartmobile.R;
import com.valsavia.ismartmobile.base.BaseMobileMVPWithBarActivity;
import com.valsavia.ismartmobile.base.presenter.BasePresenter;
import com.valsavia.ismartmobile.databinding.ActivityShoppingCartBinding;
import com.valsavia.ismartmobile.model.ShopCartModel;
import com.valsavia.ismartmobile.presenter.appliance.MobileCartContract;
import com.valsavia.ismartmobile.ui.adapter.MobileShopCartAdapter;
import com.valsavia.ismartmobile.ui.widgets.CustomDialog;
import com.valsavia.ismartmobile.ui.widgets.MobileInputDialog;
import com.valsavia.videntlibrary.dialog.BaseDialog;
import com.valsavia.videntlibrary.utils.GlobalVer;
import com.valsavia.videntlibrary.utils.ThreadUtils;
import com.valsavia.videntlibrary.utils.ToastHelper;
import com.valsavia.videntlibrary.utils.email.EmailUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车页面
 */
public class ShoppingCartActivity extends BaseMobileMVPWithBarActivity<ActivityShoppingCartBinding, MobileCartContract.MobileCartPresenter> implements MobileCartContract.MobileCartDataView, View.OnClickListener {

    private MobileShopCartAdapter mobileShopCartAdapter;
    /**
     * Cart rows used for selection, deletion and the returned result. Child-click positions index
     * both this list and the adapter's data, so the two must stay in the same order.
     */
    private ArrayList<ShopCartModel> itemList;


    @Override
    protected ActivityShoppingCartBinding getViewBinding() {
        return ActivityShoppingCartBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toggleButton:
                didSelectAll();
                break;
            case R.id.sureButton:
                createPayOrder();
                break;
        }
    }

    private void didSelectAll() {
        // With an empty cart the icon is left unchanged.
        if (itemList.size() == 0) return;

        // The icon's current state sets the new state for every row. One tap selects all and the
        // next clears all, whatever the individual rows were.
        boolean isSelect = rootBinding.toggleIcon.isSelected();
        rootBinding.toggleIcon.setSelected(!isSelect);
        for (ShopCartModel model : itemList) {
            model.setSelect(!isSelect);
        }
        mobileShopCartAdapter.notifyDataSetChanged();
    }

    private void createPayOrder() {

        if (itemList.size() == 0) return;
        List<String> orderList = new ArrayList<>();
        for (ShopCartModel model : itemList) {
            if (model.isSelect()) {
                model.getPrice();
            }
        }

        if (orderList.size() == 0) return;

        showPayDialog("", "", 0, false);
    }

    @Override
    protected void loadData() {
        // Opens the upgrade prompt as soon as data loading starts.
        showISmart500Max();
    }

    @Override
    public void finishBaseActivity() {
        // The result is set before the base class finishes, because Android only delivers a result
        // set before finish.
        callBackResult();
        super.finishBaseActivity();

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText(getString(R.string.cart));
        itemList = new ArrayList<>();
        // The extra must be a non-null List of ShopCartModel; addAll on null throws
        // NullPointerException.
        List data = (List) getIntent().getSerializableExtra("data");
        itemList.addAll(data);
        mobileShopCartAdapter = new MobileShopCartAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rootBinding.rcvVehicles.setLayoutManager(layoutManager);
        rootBinding.rcvVehicles.setAdapter(mobileShopCartAdapter);
        // The adapter receives the intent list itself, so itemList is a separate list of the same
        // model objects. Selection flags set through either list are seen by both.
        mobileShopCartAdapter.setNewData(data);
    }

    @Override
    protected void initListener() {
        rootBinding.toggleButton.setOnClickListener(this);
        rootBinding.sureButton.setOnClickListener(this);

        mobileShopCartAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.shopItem:

                    // Toggles the tapped row, redraws, then recomputes the select-all icon.
                    ShopCartModel shopCartModel = itemList.get(position);
                    shopCartModel.setSelect(!shopCartModel.isSelect());
                    mobileShopCartAdapter.notifyDataSetChanged();
                    didChooseAll();
                    break;
                case R.id.item_delete:

                    // Both lists are shortened at the same index so that later positions still
                    // match.
                    itemList.remove(position);
                    mobileShopCartAdapter.remove(position);
                    didChooseAll();
                    break;
            }
        });
    }

    private void didChooseAll() {

        // An empty cart counts as not all selected, so deleting the last row turns the icon off.
        boolean isAll = itemList.size() == 0 ? false : true;
        for (ShopCartModel model : itemList) {
            if (!model.isSelect()) {
                isAll = false;
                break;
            }
        }
        rootBinding.toggleIcon.setSelected(isAll);
    }

    /**
     * Returns getSoftware of every row left in the cart, selected or not, under the key itemList
     * with result code 200.
     */
    private void callBackResult() {
        Intent intent = new Intent();
        ArrayList<String> dataList = new ArrayList<>();
        for (ShopCartModel model : itemList) {
            dataList.add(model.getSoftware());
        }
        intent.putStringArrayListExtra("itemList", dataList);
        setResult(200, intent);
    }

    /**
     * Reached only from the tip shown after the order email is sent. Result 201 carries no data,
     * and finish is called directly rather than through finishBaseActivity.
     */
    private void callPayBackResult() {
        Intent intent = new Intent();
        setResult(201, intent);
        finish();
    }

    //显示支付ISmart 500Max 提示
    private void showISmart500Max() {
        final String showStr = getString(R.string.need_update_max);
        final CustomDialog linkTipsDialog = new CustomDialog(this, showStr);
        linkTipsDialog.setContent(showStr);
        linkTipsDialog.setClickCallBack(new BaseDialog.ClickCallBack() {
            @Override
            public void onSure(Object result) {
                linkTipsDialog.dismiss();
                // Confirming opens the pay dialog in Max mode with an empty order number, empty
                // software and zero time.
                showPayDialog("", "", 0, true);
            }

            @Override
            public void onCancel() {
                linkTipsDialog.dismiss();
            }
        });
        linkTipsDialog.showDialog();
    }

    //显示支付提示框
    private void showPayDialog(String orderNo, final String software, final int needTime, final boolean isMax) {

        // The order number comes first, followed by a blank line; with an empty orderNo the
        // message starts with two line breaks.
        final String showStr = orderNo + "\n\n" + getString(R.string.pay_tips3);
        final CustomDialog linkTipsDialog = new CustomDialog(this, showStr);
        linkTipsDialog.setContent(showStr);
        linkTipsDialog.setCanceledOnTouchOutside(true);
        linkTipsDialog.setClickCallBack(new BaseDialog.ClickCallBack() {
            @Override
            public void onSure(Object result) {
                linkTipsDialog.dismiss();
                // isMax chooses which presenter order request runs. Both requests get the software
                // and needTime passed into this dialog.
                if (isMax) {
                    mPresenter.getPayMaxOrder(software, needTime);
                } else {
                    mPresenter.getPayMulOrder(software, needTime);
                }
            }

            @Override
            public void onCancel() {
                linkTipsDialog.dismiss();
            }
        });
        linkTipsDialog.showDialog();
    }

    @Override
    public BasePresenter<?> initPresenter() {
        mPresenter = new MobileCartContract.MobileCartPresenter();
        return mPresenter;
    }

    /**
     * Presenter callback carrying the order link, which is then sent to an email address the user
     * types.
     */
    @Override
    public void sendOrderToEmail(String url) {
        showInputDiag(url);
    }


    private void showInputDiag(String url) {
        MobileInputDialog mobileInputDialog = new MobileInputDialog(this);
        mobileInputDialog.setClickCallBack(new BaseDialog.ClickCallBack() {
            @Override
            public void onSure(Object result) {
                mobileInputDialog.dismiss();
                String email = result.toString();
                sendUrlToEmail(url, email);
            }

            @Override
            public void onCancel() {
                mobileInputDialog.dismiss();
            }
        });
        mobileInputDialog.showDialog();
    }

    /**
     * 发送邮件
     */
    private void sendUrlToEmail(final String url, final String email) {
        // An empty address stops here with an error toast; any other text is passed on as typed.
        if (email.isEmpty()) {
            ToastHelper.show(GlobalVer.getApp(), getString(R.string.email_error));
            return;
        }
        // The strings are read on the main thread before the task starts, so the worker only
        // chooses between them.
        final String successStr = getString(R.string.send_success);
        final String failStr = getString(R.string.send_fail);
        // The mail is sent inside ThreadUtils.putTask, and the outcome is posted back to the main
        // looper because dialogs and toasts must be shown on the UI thread.
        ThreadUtils.putTask(() -> {
            final boolean isSuccess = EmailUtil.autoSendFileMail(ShoppingCartActivity.this, "PayInfo", url, email, new String[0]);
            final String saveStr = isSuccess ? successStr : failStr;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (isSuccess) {
                    showRefreshDiaglog();
                } else {
                    ToastHelper.show(GlobalVer.getApp(), saveStr);
                }
            });
        });
    }

    private void showRefreshDiaglog() {

        final String showStr = getString(R.string.Tips8);
        final CustomDialog linkTipsDialog = new CustomDialog(this, showStr);
        linkTipsDialog.setContent(showStr);
        // Cancel is disabled, and both callbacks call callPayBackResult, so answering this tip
        // either way ends the screen.
        linkTipsDialog.setCancelBtnEnable(false);
        linkTipsDialog.setClickCallBack(new BaseDialog.ClickCallBack() {
            @Override
            public void onSure(Object result) {
                linkTipsDialog.dismiss();
                callPayBackResult();
            }

            @Override
            public void onCancel() {
                linkTipsDialog.dismiss();
                callPayBackResult();
            }
        });
        linkTipsDialog.showDialog();
    }
}
