/*
 * Collects the feedback form fields from the view, plus app, device and environment details, into
 * an ordered map keyed by the view's labels. It then either saves the log locally or uploads it.
 * Both paths run saveVehicleInfo first and stop when the VIN check fails. The map lives as long as
 * the presenter, so earlier entries stay unless overwritten.
 */
package com.valsavia.ismartmobile.presenter

import android.content.Context
import android.text.TextUtils
import com.valsavia.ismartmobile.R
import com.valsavia.ismartmobile.base.presenter.BasePresenter
import com.valsavia.videntlibrary.diagcore.tools.feedback.FeedbackLogSaveHelper
import com.valsavia.videntlibrary.utils.ApkUtil
import com.valsavia.videntlibrary.utils.GlobalVer
import com.valsavia.videntlibrary.utils.LicenseUtils
import com.valsavia.videntlibrary.utils.SPUtils
import com.valsavia.videntlibrary.utils.ToastHelper
import com.valsavia.videntlibrary.utils.UpdateEncryptICUtils

class FeedbackContract {


    interface IFeedbackDataView{
        fun getTestVehicleLable(): String
        fun getTestVehicle(): String
        fun getVehicleYearLable(): String
        fun getVehicleYear(): String
        fun getEngineLable(): String
        fun getEngine(): String
        fun getVinLable(): String
        fun getVin(): String
        fun getSoftwareInfoLable(): String
        fun getSoftwareInfo(): String?
        fun getCauseLable(): String
        fun getCause(): String?
        fun getDeviceSnLable(): String
        fun getDeviceSn(): String
        fun finishView()

    }

    class FeedBackPresenter : BasePresenter<IFeedbackDataView>() {

        /**
         * Insertion order decides entry order. The map is never cleared, so a key from an earlier
         * call, such as Voltage, stays even when a later call skips it.
         */
        private val vehicleMap: MutableMap<String, String> = LinkedHashMap()

        /**
         * 保存日志
         */
        fun saveFeedBack() {
            if (!saveVehicleInfo()) return
            FeedbackLogSaveHelper.getInstance()
                .startSaveLog(vehicleMap)
            // The view is finished right after the save is requested.
            mIView.finishView()
        }

        /**
         * 提交反馈
         */
        fun submitFeedBack() {
            if (!saveVehicleInfo()) return
            val success = mContext.getString(R.string.uploaded_successfully)
            val fail = mContext.getString(R.string.upload_failed)
            FeedbackLogSaveHelper.getInstance()
                .startUploadLog(vehicleMap) { result: Int ->
                    val tip = if (result == 1) success else fail
                    if (mIView != null) {
                        mIView!!.finishView()
                        ToastHelper.show(mContext, tip)
                    } else {
                        // With no view attached, the toast uses the application context instead of
                        // mContext.
                        ToastHelper.show(GlobalVer.getApp() as Context, tip)
                    }
                }
        }

        /**
         * 保存设备信息到map中
         */
        private fun saveVehicleInfo(): Boolean {

            // The app version name is stored under a string-resource label.
            vehicleMap[mContext.getString(R.string.update_download_app_hint)] =
                ApkUtil.getSelfVersionName(mContext)

            // A null cause or software info is stored as an empty string.
            vehicleMap[mIView.getCauseLable()] = mIView?.getCause() ?: ""
            vehicleMap[mIView.getSoftwareInfoLable()] = mIView.getSoftwareInfo() ?: ""
            vehicleMap[mIView.getVehicleYearLable()] = mIView.getVehicleYear()
            vehicleMap[mIView.getTestVehicleLable()] = mIView.getTestVehicle()
            vehicleMap[mIView.getDeviceSnLable()] = mIView.getDeviceSn()
            var vin = mIView.getVin()

            // Trims every char with code at or below space from both ends, so " ABC " becomes
            // "ABC" before the length check.
            vin = vin.trim { it <= ' ' }
            // An empty VIN is accepted. A non-empty one must be exactly 17 characters, else a
            // toast is shown and nothing is saved or sent.
            if (!TextUtils.isEmpty(vin) && vin.length != 17) {
                ToastHelper.show(mContext, mContext.getString(R.string.vin_length_error))
                return false
            }
            vehicleMap[mIView.getVinLable()] = vin
            vehicleMap[mIView.getEngineLable()] = mIView.getEngine()
            // Optional details below are added only when non-empty or non-null.
            val diagnoType = SPUtils.getEx("KEY_Diagnosis_Type", "")
            if (!TextUtils.isEmpty(diagnoType)) {
                vehicleMap["Diagnosis Type"] = diagnoType
            }
            val deviceNum = LicenseUtils.getDeviceInfo()
            // The first element of the device info is recorded as the hardware version.
            if (!TextUtils.isEmpty(deviceNum[0])) {
                vehicleMap["Hardware Version"] = deviceNum[0]
            }
            if (!TextUtils.isEmpty(UpdateEncryptICUtils.getChipType())) {
                vehicleMap["Chip Type"] = UpdateEncryptICUtils.getChipType()
            }

            // Voltage info
            if (FeedbackLogSaveHelper.getInstance()
                    .getCurVoltage() != null
            ) {
                vehicleMap["Voltage"] = FeedbackLogSaveHelper.getInstance()
                    .getCurVoltage()
            }
            // WIFI country code
            val countryCode = FeedbackLogSaveHelper.getInstance()
                .getCurWifiCode()
            if (!TextUtils.isEmpty(countryCode)) {
                vehicleMap["Country"] = countryCode
            }
            return true
        }
    }
}
