/*
 * Collects a feedback report about a vehicle diagnosis session and hands submitting or saving it
 * to FeedBackPresenter. initView prefills the form from the CarItem passed in the intent, the
 * device information, the version file under the car's data folder and the vehicle values held by
 * CommController, and gives the same CarItem to FeedbackLogSaveHelper. loadData fills the ten
 * cause strings that the bottom dialog offers, and the chosen one is kept in curCause. The
 * presenter reads the form back through the getters: the Lable methods return field captions and
 * the others return the entered values.
 */
package com.valsavia.ismartmobile.ui.feedback

import android.os.Bundle
import android.widget.ArrayAdapter

import com.valsavia.ismartmobile.R
import com.valsavia.ismartmobile.base.BaseMobileMVPWithBarActivity
import com.valsavia.ismartmobile.base.presenter.BasePresenter
import com.valsavia.ismartmobile.databinding.ActivityMobileFeedbackBinding
import com.valsavia.ismartmobile.presenter.FeedbackContract
import com.valsavia.ismartmobile.ui.widgets.BottomListSelectDialog
import com.valsavia.videntlibrary.diagcore.jni.CommController
import com.valsavia.videntlibrary.diagcore.tools.feedback.FeedbackLogSaveHelper
import com.valsavia.videntlibrary.model.CarItem
import com.valsavia.videntlibrary.utils.GlobalVer
import com.valsavia.videntlibrary.utils.LicenseUtils
import com.valsavia.videntlibrary.utils.VersionUtil

import java.io.File

class MobileFeedBacKActivity :
    BaseMobileMVPWithBarActivity<ActivityMobileFeedbackBinding, FeedbackContract.FeedBackPresenter>(),
    FeedbackContract.IFeedbackDataView {
    // 车型信息
    private var carItem: CarItem? = null

    /**
     * This is filled only in loadData. showProblemSelect reads it, so loadData must run before the
     * problem row is tapped.
     */
    private lateinit var causes: Array<String>
    private var curCause: String? = null

    private var bottomSelectDialog: BottomListSelectDialog? = null

    override fun getViewBinding(): ActivityMobileFeedbackBinding {
        return ActivityMobileFeedbackBinding.inflate(layoutInflater)
    }

    override fun loadData() {
        // Each string's index is the position the dialog reports, so causes[position] maps a tap
        // straight back to its text. Adding a cause needs a larger array and a new index.
        causes = Array(10) {
            ""
        }.apply {
            this[0] = getString(R.string.feedback_scarcity_problem)
            this[1] = getString(R.string.feedback_vin_problem)
            this[2] = getString(R.string.feedback_system_enter_problem)
            this[3] = getString(R.string.feedback_read_code_problem)
            this[4] = getString(R.string.feedback_clear_code_problem)
            this[5] = getString(R.string.feedback_read_stream_problem)
            this[6] = getString(R.string.feedback_action_test_problem)
            this[7] = getString(R.string.feedback_special_function_problem)
            this[8] = getString(R.string.feedback_programming_problem)
            this[9] = getString(R.string.feedback_other_problem)
        }
        initSpinner()
    }

    override fun initPresenter(): BasePresenter<*> {
        mPresenter = FeedbackContract.FeedBackPresenter()
        return mPresenter
    }

    override fun initView(savedInstanceState: Bundle?) {
        carItem = intent.getParcelableExtra("car_item")
        // Index 1 of the device info is used as the serial number.
        val deviceValue: Array<String> = LicenseUtils.getDeviceInfo()
        // The version is read from a folder named by the car item inside the global data path.
        val carVer = VersionUtil.readCarVersion(File(GlobalVer.getPathData(), carItem?.carDatePath))
        setTitleText(getString(R.string.data_record_upload))
        rootBinding.etDeviceSn.setText(deviceValue[1])
        rootBinding.etSoftwareInfo.setText(carVer)
        // VIN, year and engine are taken from CommController as they stand when the screen opens.
        rootBinding.etVin.setText(CommController.instance().GetVinCode())
        rootBinding.etVehicleYear.setText(CommController.instance().GetVehicleYear())
        rootBinding.etEngineType.setText(CommController.instance().GetVehicleEngine())
        rootBinding.etTestVehicle.setText(carItem?.carDisplayName)
        rootBinding.etDeviceSn.setText(deviceValue[1])
        // 设置车辆信息到反馈模块
        FeedbackLogSaveHelper.getInstance().setCurCarItem(carItem)
    }

    override fun initListener() {
        rootBinding.tvConfirm.setOnClickListener {
            // Both buttons hand off to the presenter: this one submits the report, while the
            // second saves it instead of sending it.
            mPresenter.submitFeedBack()
        }
        rootBinding.tvConcel.setOnClickListener {
            mPresenter.saveFeedBack()
        }
        rootBinding.rlProblem.setOnClickListener {
            showProblemSelect()
        }
    }

    fun showProblemSelect() {
        // The dialog is built once and reused, so its item listener is set only on first use.
        if (bottomSelectDialog == null) {
            bottomSelectDialog = BottomListSelectDialog(this)
            bottomSelectDialog?.setOnItemClickListener { adapter, view, position ->
                curCause = causes[position]
                rootBinding.tvCauseSelect.text = curCause
                bottomSelectDialog!!.dismiss()
            }
        }
        // The item list is handed to the dialog again on every show.
        bottomSelectDialog!!.setContentItem(causes.toMutableList())
        bottomSelectDialog!!.show()
    }

    // The adapter is prepared but not attached to any view
    private fun initSpinner() {
        val spinnerAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, causes)
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }

    override fun finishView() {
        // Lets the presenter close the screen through the view contract.
        finish()
    }

    /**
     * Captions come from the label TextViews, so the report can pair each value with its on-screen
     * name.
     */
    override fun getCauseLable(): String {
        return rootBinding.tvCause.text.toString()
    }

    override fun getSoftwareInfoLable(): String {
        return rootBinding.tvSoftwareInfo.text.toString()
    }

    override fun getVehicleYearLable(): String {
        return rootBinding.tvVehicleYear.text.toString()
    }

    override fun getTestVehicleLable(): String {
        return rootBinding.tvTestVehicle.text.toString()
    }

    override fun getDeviceSnLable(): String {
        return rootBinding.tvDeviceSn.text.toString()
    }

    override fun getVinLable(): String {
        return rootBinding.tvVin.text.toString()
    }

    override fun getEngineLable(): String {
        return rootBinding.tvEngine.text.toString()
    }

    override fun getCause(): String? {
        // Returns null when no cause has been chosen.
        return curCause
    }

    override fun getSoftwareInfo(): String {
        // Only CRLF pairs are removed, so "A\r\nB" becomes "AB" while a lone "\n" is kept.
        return rootBinding.etSoftwareInfo.text.toString().replace("\r\n", "")
    }

    override fun getVehicleYear(): String {
        return rootBinding.etVehicleYear.text.toString()
    }

    override fun getTestVehicle(): String {
        return rootBinding.etTestVehicle.text.toString()
    }

    override fun getDeviceSn(): String {
        return rootBinding.etDeviceSn.text.toString()
    }

    override fun getVin(): String {
        return rootBinding.etVin.text.toString()
    }

    override fun getEngine(): String {
        return rootBinding.etEngineType.text.toString()
    }
}
