/*
 * Lists the stored diagnosis records in a grid, newest first, reading them from the database on a
 * worker thread and building the adapter back on the UI thread. A tap starts diagnosis for that
 * record's vehicle and VIN, but only when a VCI link is connected and the data authorization check
 * passes. Otherwise it shows a dialog that leads to the Bluetooth VCI screen, or an authorization
 * error. A long press switches to edit mode, and the isCanEdit flag then turns taps into checkbox
 * toggles and enables select-all, delete and cancel.
 */
package com.valsavia.ismartmobile.ui.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valsavia.ismartmobile.R;
import com.valsavia.ismartmobile.base.BaseMobileWithBarActivity;
import com.valsavia.ismartmobile.databinding.ActivityHistoryBinding;
import com.valsavia.ismartmobile.ui.adapter.NewHistoryAdapter;
import com.valsavia.ismartmobile.ui.vci.BluetoothVciActivity;
import com.valsavia.ismartmobile.ui.widgets.CustomDialog;
import com.valsavia.ismartmobile.utils.vehicle.MobileMenuParser;
import com.valsavia.videntlibrary.diagcore.jni.CommController;
import com.valsavia.videntlibrary.diagcore.tools.diaghistorical.DiagRecordDbManager;
import com.valsavia.videntlibrary.diagcore.tools.diaghistorical.DiagRecordModel;
import com.valsavia.videntlibrary.dialog.BaseDialog;
import com.valsavia.videntlibrary.dialog.ValsaviaDialogFactoryImp;
import com.valsavia.videntlibrary.model.CarItem;
import com.valsavia.videntlibrary.utils.ApkUtil;
import com.valsavia.videntlibrary.utils.DiagnosisUtils;
import com.valsavia.videntlibrary.utils.FileTools;
import com.valsavia.videntlibrary.utils.GlobalVer;
import com.valsavia.videntlibrary.utils.LicenseUtils;
import com.valsavia.videntlibrary.utils.ThreadCarUtils;
import com.valsavia.videntlibrary.vci.LinkManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 历史界面.
 */
public class HistoryActivity extends BaseMobileWithBarActivity<ActivityHistoryBinding> implements View.OnClickListener {
  private LinearLayout setLayout;
  private ImageView selectImageView;
  private GridView gridView;

  /**
   * True while edit mode is on; it decides whether a tap toggles a checkbox or starts diagnosis.
   */
  private boolean isCanEdit;
  private BaseDialog linkTipsDialog;

  private CustomDialog tipDialog;

  private NewHistoryAdapter historyAdapter;

  /**
   * Replaced as a whole on the worker thread by resetHistoryData; the adapter is only built from
   * it after that.
   */
  private List<DiagRecordModel> historicalList;

  private void loadGridData() {
    // An empty list is in place until the background load finishes.
    historicalList = new ArrayList<>();
    setGridViewListener();
    loadListData();
  }

  private void loadListData() {
    showProgressDialog(getString(R.string.load_program_wait_tips));
    // The query runs off the UI thread; hiding the progress dialog and attaching the adapter are
    // posted back, since Android views may only be touched on the UI thread.
    ThreadCarUtils.putTask(() -> {
      resetHistoryData();
      runOnUiThread(() -> {
        hideProgressDialog();
        historyAdapter = new NewHistoryAdapter(HistoryActivity.this, historicalList);
        gridView.setAdapter(historyAdapter);
      });
    });

  }

  private void resetHistoryData() {
    List<DiagRecordModel> mlistData = new ArrayList<>();
    List<DiagRecordModel> allRecord = DiagRecordDbManager.getDiagRecordDb(this).recordDataDao().getAllRecord();
    // Reverses the order returned by getAllRecord, so the last record returned is shown first.
    Collections.reverse(allRecord);
    mlistData.addAll(allRecord);
    historicalList = mlistData;
  }

  private void setGridViewListener() {
    gridView.setOnItemClickListener((parent, view, position, id) -> {
      NewHistoryAdapter gridViewAdapter = (NewHistoryAdapter) gridView.getAdapter();
      DiagRecordModel diagRecordModel = (DiagRecordModel) gridViewAdapter.getItem(position);

      CarItem selCarItem = diagRecordModel.getCarItem();
      if (isCanEdit) {
        gridViewAdapter.didChangeCheckBox(diagRecordModel);
      } else {
        itemClick(selCarItem, diagRecordModel.getVin());
      }
    });

    gridView.setOnItemLongClickListener((parent, view, position, id) -> {
      // Returning true consumes the long press, so the same touch does not also fire the item
      // click.
      didCanEdit();
      return true;
    });
  }

  private void didCanEdit() {
    // Repeated long presses while already editing do nothing.
    if (isCanEdit) {
      return;
    }

    isCanEdit = true;
    setLayout.setVisibility(View.VISIBLE);
    historyAdapter.updateEditData(true);
  }

  private void didCancelEdit() {
    if (!isCanEdit) {
      return;
    }
    isCanEdit = false;
    setLayout.setVisibility(View.GONE);
    historyAdapter.updateEditData(false);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_cancel:
        selectImageView.setSelected(false);
        didCancelEdit();
        break;
      case R.id.iv_delete:
        // Deletion runs on a worker thread; the adapter refresh is posted to the UI thread
        // afterwards, and edit mode stays on.
        ThreadCarUtils.putTask(() -> {
          historyAdapter.deleteRecord();
          runOnUiThread(() -> historyAdapter.notifyDataSetChanged());
        });
        break;
      case R.id.iv_select:
        // The selected state of the icon records whether select-all is active; cancel resets it as
        // well.
        if (selectImageView.isSelected()) {
          selectImageView.setSelected(false);
          historyAdapter.clearSelectAll();
        } else {
          selectImageView.setSelected(true);
          historyAdapter.selectAll();
        }
        break;
      default:
        break;
    }
  }

  private void itemClick(CarItem carItem, String vin) {
    // Counts as connected only when a link object exists and reports isConnected.
    boolean mConntectTag = LinkManager.getInstance().getLink() != null && LinkManager.getInstance().getLink().isConnected();
    if (mConntectTag) {
      //验证数据授权.
      if (checkDataAuth(carItem)) {

        // Exceptions from starting diagnosis are printed and swallowed, so the user stays on this
        // screen.
        try {
          DiagnosisUtils.getInstance().startDiagnosis(HistoryActivity.this, carItem, vin);
        } catch (Exception e) {
          e.printStackTrace();
        }

      } else {
        showAuthErrorDialog();
      }
    } else {
      // The dialog's cancel button is disabled; confirming opens the Bluetooth VCI screen and
      // dismisses the dialog.
      linkTipsDialog = ValsaviaDialogFactoryImp.getInstance().builderVciLinkTipDialog(HistoryActivity.this).showDialog();
      ((CustomDialog) linkTipsDialog).setCancelBtnEnable(false);
      linkTipsDialog.setClickCallBack(new BaseDialog.ClickCallBack<Object>() {
        @Override
        public void onSure(Object o) {
          Intent intent = new Intent(HistoryActivity.this, BluetoothVciActivity.class);
          startActivity(intent);
          linkTipsDialog.dismiss();
        }

        @Override
        public void onCancel() {
        }
      });
    }
  }

  /**
   * 授权检查.
   */
  private boolean checkDataAuth(CarItem carItem) {
    // Fails early when the vehicle's language config is missing. Otherwise it sets the native scan
    // path with a trailing slash, gets the byte length of libprogram.so for the device's CPU ABI,
    // and passes that length with device info entries 1 and 2 to checkDataAuthorization.
    LicenseUtils.compatibleLicenseHandle(carItem);
    File mCarDirFile = new File(GlobalVer.getPathData(), carItem.getCarDatePath());
    String carDataPath = mCarDirFile.getAbsolutePath();

    // 检查语种配置是否存在.
    if (!MobileMenuParser.hasLangCfg(carItem.getCarDatePath())) {
      return false;
    }

    CommController.instance().SetScanPath(carDataPath + "/");
    String[] duidHmacMd5 = LicenseUtils.getDeviceInfo();
    long length = 0;
    // On arm64 a missing library leaves the length at 0.
    if ("arm64-v8a".equals(ApkUtil.getCpuABI())) { //64位
      File libprogram = new File(carDataPath, "arm64-v8a/libprogram.so");
      if (libprogram.exists()) {
        length = FileTools.getFileLength(libprogram);
      }
    } else {  //32位
      length = FileTools.getFileLength(new File(carDataPath, "armeabi-v7a/libprogram.so"));
    }

    // The length is passed as a decimal string, e.g. 1048576 bytes becomes "1048576".
    String thirdMd5 = String.valueOf(length);
    return CommController.checkDataAuthorization(duidHmacMd5[1], duidHmacMd5[2], carItem.getCarDatePath(), thirdMd5);

  }

  private void showAuthErrorDialog() {
    // Skips the dialog while the activity is finishing.
    if (isFinishing()) {
      return;
    }

    // The dialog is built once and reused on later failures; both buttons only dismiss it.
    if (tipDialog == null) {
      tipDialog = new CustomDialog(this, getString(R.string.license_error_tips));
      tipDialog.setCancelBtnEnable(false);
      tipDialog.setClickCallBack(new BaseDialog.ClickCallBack<Object>() {
        @Override
        public void onSure(Object o) {
          tipDialog.dismiss();
        }

        @Override
        public void onCancel() {
          tipDialog.dismiss();
        }
      });
    }
    tipDialog.showDialog();
  }

  @Override
  protected ActivityHistoryBinding getViewBinding() {
    return ActivityHistoryBinding.inflate(getLayoutInflater());
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    // The views are bound before loadGridData, which attaches the click listeners to gridView.
    setLayout = rootBinding.settingTop;
    selectImageView = rootBinding.ivSelect;
    gridView = rootBinding.hisCarContainer;
    loadGridData();
    setTitleText(getString(R.string.cts_input_history));
  }

  @Override
  protected void initListener() {
    rootBinding.ivDelete.setOnClickListener(this);
    rootBinding.ivSelect.setOnClickListener(this);
    rootBinding.ivCancel.setOnClickListener(this);
  }

  @Override
  protected void loadData() {
  }
}
