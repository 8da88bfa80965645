/*
 * Shows one page of vehicles in a two-column grid and turns a tap into a diagnosis session once
 * several checks pass in order. A tap is first debounced. getIsNewAccount then decides whether the
 * account may go on, vehicleItemMenuClick requires a connected VCI link, and checkDataAuth
 * verifies the vehicle's data before DiagnosisUtils starts diagnosis. The vehicles arrive through
 * the arguments built by newInstance. regDateTime is the state shared between the account check,
 * which stores the server's registration time, and the authorization call that passes it on.
 */
package com.valsavia.ismartmobile.ui.vehicle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valsavia.ismartmobile.R;
import com.valsavia.ismartmobile.ui.adapter.VehiclesAdapter;
import com.valsavia.ismartmobile.ui.vci.BluetoothVciActivity;
import com.valsavia.ismartmobile.ui.widgets.CustomDialog;
import com.valsavia.ismartmobile.utils.CustomNetCallback;
import com.valsavia.ismartmobile.utils.ProductMrg;
import com.valsavia.videntlibrary.diagcore.jni.CommController;
import com.valsavia.videntlibrary.diagcore.tools.net.OkHttp;
import com.valsavia.videntlibrary.diagcore.tools.net.bean.ResultReg;
import com.valsavia.videntlibrary.dialog.BaseDialog;
import com.valsavia.videntlibrary.dialog.ValsaviaDialogFactoryImp;
import com.valsavia.videntlibrary.model.CarItem;
import com.valsavia.videntlibrary.utils.ApkUtil;
import com.valsavia.videntlibrary.utils.DiagnosisUtils;
import com.valsavia.videntlibrary.utils.FileTools;
import com.valsavia.videntlibrary.utils.GlobalVer;
import com.valsavia.videntlibrary.utils.LicenseUtils;
import com.valsavia.videntlibrary.utils.SPUtils;
import com.valsavia.videntlibrary.utils.SecretUtil;
import com.valsavia.videntlibrary.utils.ThreadUtils;
import com.valsavia.videntlibrary.vci.LinkManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VehicleListFragment extends Fragment {
    private RecyclerView recyclerView;
    private VehiclesAdapter vehiclesAdapter;
    /**
     * Vehicles read back from the fragment arguments in onCreate.
     */
    private List<CarItem> menuItemArr;

    //防快速点击
    private Long lastClickTime = 0L;
    /**
     * Minimum gap in milliseconds between accepted taps: with 1000, a tap at 5000 ms is accepted,
     * one at 5800 ms is dropped (gap 800 ≤ 1000) and one at 6001 ms is accepted again.
     */
    private int interval = 1000;

    private ProgressDialog progressDialog;
    /**
     * Registration time last returned by the server in getIsNewAccount; checkDataAuth forwards it
     * to checkUserAuthorization, so it holds a server value only after a successful fetch in this
     * fragment instance.
     */
    private String regDateTime = " ";//注册时间

    public VehicleListFragment() {
    }

    /**
     * Puts a copy of the list into the arguments as a parcelable ArrayList, so onCreate can read
     * the items back after the fragment is recreated; the list must not be null, because copying
     * it would throw.
     */
    public static VehicleListFragment newInstance(List<CarItem> arrayList) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("menuItemArr", new ArrayList<>(arrayList));
        VehicleListFragment fragment = new VehicleListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Replaces what the grid shows without touching menuItemArr; it needs the view to exist,
     * because vehiclesAdapter is only created in initView.
     */
    public void searchValue(List<CarItem> filterData) {
        vehiclesAdapter.setNewData(filterData);
    }

    /**
     * Returns the full list from the arguments, not the filtered data given to searchValue, so
     * callers can filter from the original list each time.
     */
    public List<CarItem> getMenuItemArr() {
        return menuItemArr;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            try {
                // If reading fails, the exception is only printed and menuItemArr stays null,
                // which initView then hands to the adapter.
                menuItemArr = args.getParcelableArrayList("menuItemArr");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_vehicle_menu, container, false);
        initView(rootView);
        initListener();
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView(View rootView) {
        recyclerView = rootView.findViewById(R.id.resVehicles);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        vehiclesAdapter = new VehiclesAdapter();
        recyclerView.setAdapter(vehiclesAdapter);
        vehiclesAdapter.setNewData(menuItemArr);
    }

    private void initListener() {

        vehiclesAdapter.setOnItemClickListener((adapter, view, position) -> {

            long currentTime = System.currentTimeMillis();
            // lastClickTime moves only on accepted taps, so with taps every 500 ms the ones at 0
            // and 1500 ms pass while those at 500 and 1000 ms are dropped.
            if (currentTime - lastClickTime <= interval) {
                return;
            }
            lastClickTime = currentTime;

            // The account check may finish asynchronously, so the position captured here is used
            // only when the callback fires.
            getIsNewAccount(isNewAccount -> {
                if (isNewAccount) {
                    vehicleItemMenuClick(position);
                } else {
                    showAuthErrorDialog(); //注册时间不一致，提示授权错误
                }
            });

        });
    }

    private void showProgressDialog() {
        // One dialog is created lazily and reused for every request; it cannot be cancelled, so
        // the user waits until hideProgressDialog dismisses it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        }
        progressDialog.setMessage("Loading");
        progressDialog.show();
    }

    private void hideProgressDialog() {
        Activity activity = getActivity();
        // Dismissal is skipped when the fragment has no activity or the activity is finishing.
        if (activity != null && !activity.isFinishing()) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Reports through onFreshCurProductSuccess whether the tap may go on. The result is true only
     * when the server returns code 1 with a registration time equal to the one stored under
     * Reg_DateTime. Any other code or a mismatch gives false. On IOException the progress dialog
     * is hidden but the callback is never called, so the tap ends with no message.
     */
    @SuppressLint("CheckResult")
    @SuppressWarnings("all")
    private void getIsNewAccount(CustomNetCallback customNetCallback) {
        // When this product check returns false, no server request is made, the callback allows
        // the tap at once and regDateTime stays unchanged.
        if (!ProductMrg.Companion.checkIsISmartDiag500Fee("")) {
            customNetCallback.onFreshCurProductSuccess(true);
            return;
        }

        showProgressDialog();

        // The stored user name is decoded with SecretUtil.desDecode. The value held in
        // desDecodeUserName is the stored password, decoded and then passed through
        // getMd5ForString before it is sent.
        String UserName = (String) SPUtils.getEx("KEY_LOGIN_USERNAME_DES", "");
        String Password = (String) SPUtils.getEx("KEY_LOGIN_PASSWORD_DES", "");
        String desDecodeUserName = SecretUtil.desDecode(Password);
        UserName = SecretUtil.desDecode(UserName);
        desDecodeUserName = SecretUtil.getMd5ForString(desDecodeUserName);
        final String finalUserName = UserName;
        final String finalPassword = desDecodeUserName;

        // The request runs inside the task given to ThreadUtils.putTask, and every UI step is
        // posted back with runOnUiThread.
        ThreadUtils.putTask(() -> {
            try {
                // 获取网络接口信息
                ResultReg resultReg = OkHttp.getInstance().getUserRegDateTime(finalUserName, finalPassword);
                // If the fragment was detached, or its activity is finishing when the response
                // arrives, the result is dropped and the callback is not called.
                Activity activity = getActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                activity.runOnUiThread(() -> {
                    hideProgressDialog();

                    if (resultReg.getMsgCode() == 1) {
                        // The fetched time is stored before the comparison, so checkDataAuth uses
                        // it even when the comparison fails.
                        regDateTime = resultReg.getMsgInfo();
                        String regDateTimePre = (String) SPUtils.getEx("Reg_DateTime", "");

                        // Plain string equality: any difference from the saved text counts as a
                        // mismatch and leads to the auth error dialog.
                        if (!regDateTimePre.equals(regDateTime)) {
                            customNetCallback.onFreshCurProductSuccess(false);
                            return;
                        } else {
                            customNetCallback.onFreshCurProductSuccess(true);
                            return;
                        }

                    }

                    // Reached for any message code other than 1.
                    customNetCallback.onFreshCurProductSuccess(false);

                });
            } catch (IOException e) {
                e.printStackTrace();
                // 请求失败时关闭加载框
                Activity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(this::hideProgressDialog);
                }
            }
        });
    }


    @SuppressWarnings("all")
    private void vehicleItemMenuClick(int position) {
        // Without a VCI connection the tapped vehicle is not opened; the tip dialog only offers to
        // start BluetoothVciActivity, and the user must tap the vehicle again afterwards.
        if (!LinkManager.getInstance().isConnected()) {
            final CustomDialog linkTips = (CustomDialog) ValsaviaDialogFactoryImp.getInstance().builderVciLinkTipDialog(getContext()).showDialog();
            linkTips.setCancelBtnEnable(false);
            linkTips.setHeight(0.35f);
            //点击事件
            linkTips.setClickCallBack(new BaseDialog.ClickCallBack() {
                @Override
                public void onSure(Object data) {
                    //链接VCI
                    Intent intent = new Intent(getActivity(), BluetoothVciActivity.class);
                    startActivity(intent);
                    linkTips.dismiss();
                }

                @Override
                public void onCancel() {
                    linkTips.dismiss();
                }
            });

        } else {
            vehicleMenuClick(position);
        }
    }

    private void vehicleMenuClick(int position) {
        // position indexes the adapter's current data, which may be a filtered list set by
        // searchValue rather than menuItemArr.
        CarItem item = vehiclesAdapter.getItem(position);
        if (!checkDataAuth(item)) return;
        try {
            // Failures while starting diagnosis are printed and otherwise ignored.
            DiagnosisUtils.getInstance().startDiagnosis(getContext(), item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns whether the native CommController accepts this vehicle's data, and shows the auth
     * error dialog when it does not.
     */
    private boolean checkDataAuth(CarItem carItem) {
        LicenseUtils.compatibleLicenseHandle(carItem);

        File file = new File(GlobalVer.getPathData(), carItem.getCarDatePath());
        String filePath = file.getAbsolutePath();
        // The scan path is the data root joined with the vehicle's data folder, with a trailing
        // slash added.
        CommController.instance().SetScanPath(filePath + "/");
        String[] deviceInfo = LicenseUtils.getDeviceInfo();
        // The library is picked by CPU ABI: arm64-v8a uses the arm64-v8a copy, and every other ABI
        // uses the armeabi-v7a copy.
        String fileName = "arm64-v8a".equals(ApkUtil.getCpuABI()) ? "arm64-v8a/libprogram.so" : "armeabi-v7a/libprogram.so";
        long filesize = 0;
        File fileFull = new File(filePath, fileName);
        // A missing library leaves filesize at 0, which is still passed on, as the string "0".
        if (fileFull.exists()) {
            filesize = FileTools.getFileLength(fileFull);
        }
        boolean dataAuth = false;
        // Same product check as in getIsNewAccount: in this branch the registration time fetched
        // there is part of the authorization; otherwise only device info, data folder and library
        // size are checked.
        if (ProductMrg.Companion.checkIsISmartDiag500Fee("")) {
            dataAuth = CommController.checkUserAuthorization(deviceInfo[1], deviceInfo[2], carItem.getCarDatePath(), filesize + "", regDateTime);
        } else {
            dataAuth = CommController.checkDataAuthorization(deviceInfo[1], deviceInfo[2], carItem.getCarDatePath(), filesize + "");
        }
        if (!dataAuth) {
            showAuthErrorDialog();
        }
        return dataAuth;
    }

    private void showAuthErrorDialog() {
        // Nothing is shown once the host activity is finishing.
        if (getActivity().isFinishing()) return;

        // Both buttons only dismiss the dialog, so it has no effect beyond the message.
        CustomDialog dialog = new CustomDialog(getContext(), getString(R.string.license_error_tips));
        dialog.setCancelBtnEnable(false);
        dialog.setClickCallBack(new BaseDialog.ClickCallBack() {
            @Override
            public void onSure(Object data) {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.showDialog();
    }
}
