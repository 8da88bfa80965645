/*
 * Hosts a vehicle diagnosis session. It reads the car item and VIN from the launching intent,
 * makes sure storage permission is held, then asks the presenter to start diagnosis. The presenter
 * calls back through the view interface with Android Messages: each show method checks the message
 * payload type, swaps the single container fragment to the matching screen when needed, and hands
 * the message to whichever fragment is current. mCurrentFragment is the shared target for message
 * delivery, back presses and view-info requests. Alongside this, the class keeps one diagnosis
 * history row in the database, drives feedback log saving, stores the battery voltage and looks up
 * a network country code.
 */
package com.valsavia.ismartmobile.ui.diag

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import androidx.core.app.ActivityCompat
import com.valsavia.ismartmobile.R
import com.valsavia.ismartmobile.base.BaseMobileMVPActivity
import com.valsavia.ismartmobile.base.presenter.BasePresenter
import com.valsavia.ismartmobile.databinding.ActivityDiagnosisBinding
import com.valsavia.ismartmobile.permission.PermissionsManager
import com.valsavia.ismartmobile.presenter.diag.DiagContract
import com.valsavia.ismartmobile.ui.feedback.MobileFeedBacKActivity
import com.valsavia.ismartmobile.ui.widgets.AlwaysMarqueeAppCompatButton
import com.valsavia.ismartmobile.utils.show
import com.valsavia.ismartmobile.utils.showIN
import com.valsavia.ismartmobile.utils.InputHistoryHelper
import com.valsavia.videntlibrary.diagcore.bean.ActTestCtrl
import com.valsavia.videntlibrary.diagcore.bean.ActTestObfCtrl
import com.valsavia.videntlibrary.diagcore.bean.BatteryCtrl
import com.valsavia.videntlibrary.diagcore.bean.BatteryListCtrl
import com.valsavia.videntlibrary.diagcore.bean.DtcScanCtrl
import com.valsavia.videntlibrary.diagcore.bean.EcuInfoCtrl
import com.valsavia.videntlibrary.diagcore.bean.FreezeFrameCtrl
import com.valsavia.videntlibrary.diagcore.bean.ImageMenuCtrl
import com.valsavia.videntlibrary.diagcore.bean.InputCtrl
import com.valsavia.videntlibrary.diagcore.bean.MenuCtrl
import com.valsavia.videntlibrary.diagcore.bean.MesssageBoxCtrl
import com.valsavia.videntlibrary.diagcore.bean.MultiSelectCtrl
import com.valsavia.videntlibrary.diagcore.bean.PictureCtrl
import com.valsavia.videntlibrary.diagcore.bean.PowerBalanceCtrl
import com.valsavia.videntlibrary.diagcore.bean.TimeProgressCtrl
import com.valsavia.videntlibrary.diagcore.bean.TroubleCodeCtrl
import com.valsavia.videntlibrary.diagcore.bean.ViewInfoCtrl
import com.valsavia.videntlibrary.diagcore.jni.CommController
import com.valsavia.videntlibrary.diagcore.tools.TroubleCodeSaveHelper
import com.valsavia.videntlibrary.diagcore.tools.diaghistorical.DiagRecordDbManager
import com.valsavia.videntlibrary.diagcore.tools.diaghistorical.DiagRecordModel
import com.valsavia.videntlibrary.diagcore.tools.feedback.FeedbackLogSaveHelper
import com.valsavia.videntlibrary.diagcore.tools.net.OkHttp
import com.valsavia.videntlibrary.diagcore.tools.net.TcpSocket
import com.valsavia.videntlibrary.model.CarItem
import com.valsavia.videntlibrary.utils.DiagnosisUtils
import com.valsavia.videntlibrary.utils.GlobalVer
import com.valsavia.videntlibrary.utils.ThreadUtils
import com.valsavia.videntlibrary.utils.ToastHelper
import com.valsavia.videntlibrary.utils.VersionUtil
import com.valsavia.videntlibrary.vci.LinkManager
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Only one diagnosis screen is shown at a time, inside cts_ctrl_activity_framelayout. Every screen
 * message from the presenter passes through replaceFragment and then updateMessage below.
 */
class DiagnosisActivity : BaseMobileMVPActivity<ActivityDiagnosisBinding, DiagContract.DiagPresenter>(),
    DiagContract.IDiagDataView {
    private var carItem: CarItem? = null
    /**
     * Receives every forwarded message, back press and view-info request. It is reassigned only
     * inside replaceFragment.
     */
    private var mCurrentFragment: DiagBaseFragment<*>? = null
    /**
     * Counts getStreanViewInfo calls made while the data stream screen is not current. It is reset
     * to 0 as soon as that screen is current.
     */
    private var stream = 0
    /**
     * Public array of twenty button slots, all null until a caller fills them.
     */
    var mBts: Array<AlwaysMarqueeAppCompatButton?> = arrayOfNulls(20)
    /**
     * VIN from the launch intent. It is null if the extra is absent, and getVin returns it as is.
     */
    private var vin: String? = ""

    //记录历史选项
    val selectRecordMap = HashMap<String, Int>()

    //记录第一次选项值
    val firstRecordMap = HashMap<String, Int>()

    //记录 title -> select
    val title2SelectMap = HashMap<String?, String?>()

    //记录 title-> pos
    val titlePosMap = HashMap<String, Int>()

    //记录db id
    private var recordId: Long = -1L

    //记录数据
    private var curVin: String = ""
    /**
     * Together with curVin, these hold the last value written for each record column. An identical
     * repeat update is therefore skipped before any database task is queued.
     */
    private var curYear: String = ""
    private var curSub: String = ""
    private var curCode: String = ""


    /**
     * Without a car item there is nothing to diagnose, so the activity finishes at once and skips
     * the permission, history and version setup.
     */
    override fun loadData() {
        carItem = intent.getParcelableExtra(DiagnosisUtils.CARITEM)
        vin = intent.getStringExtra(DiagnosisUtils.VIN)
        if (carItem == null) {
            finish()
            return
        }
        // When permissions are already held, this starts diagnosis right away, before the input
        // history and trouble code version below are set.
        requestExternal()

        InputHistoryHelper.instance.withCar(carItem!!)
        if (carItem != null) {
            // The version is read from the car's carDatePath under the global data path and handed
            // to TroubleCodeSaveHelper.
            val carVersion = VersionUtil.readCarVersion(File(GlobalVer.getPathData(), carItem!!.carDatePath))
            TroubleCodeSaveHelper.setVersion(carVersion)
        }
    }


    private fun requestExternal() {
        val permissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
        )
        // When permission is missing, the request uses code 1. onRequestPermissionsResult checks
        // that code and then calls initDiagData, so diagnosis starts on either path.
        if (!PermissionsManager.getInstance().hasAllPermissions(this, permissions)) {
            ActivityCompat.requestPermissions(this, permissions, 1)
        } else {
            mPresenter.initDiagData()
        }
    }

    override fun initPresenter(): BasePresenter<*> {
        mPresenter = DiagContract.DiagPresenter()
        return mPresenter
    }

    override fun initView(savedInstanceState: Bundle?) {
        // MainDiagCtrlFragment is the first screen. Later screens replace it as presenter messages
        // arrive.
        replaceFragment(MainDiagCtrlFragment())

        // The helper keeps this activity as its context until onDestroy sets it back to null.
        TroubleCodeSaveHelper.setContext(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        TroubleCodeSaveHelper.setContext(null)
        // curViewpagePos is static, so it is reset here; otherwise the next diagnosis session
        // would inherit the old pager position.
        DtcScanParentFragment.curViewpagePos = 0
    }

    override fun initListener() {
        rootBinding.diagnosisLog.setOnClickListener {
            // While logs are being saved, the button opens the feedback screen with the car item
            // under "car_item". Otherwise the first tap only starts saving.
            if (FeedbackLogSaveHelper.isSave()) {
                val intent = Intent(this, MobileFeedBacKActivity::class.java)
                intent.putExtra("car_item", carItem as Parcelable?)
                startActivity(intent)
            } else {
                openFeedbackSave()
            }
        }
        rootBinding.imgIconBack.setOnClickListener {
            // The on-screen back icon always forwards to the current fragment, unlike the system
            // back button, which is gated by allowBack.
            mCurrentFragment?.onBackPressed()
        }
    }

    fun allowBack(): Boolean {
        // Back handling is on exactly when the icon is VISIBLE. Any other visibility state blocks
        // system back in onBackPressed.
        return rootBinding.imgIconBack.visibility == View.VISIBLE
    }

    fun showBack(visible: Boolean) {
        if (visible) {
            rootBinding.imgIconBack.show()
        } else {
            rootBinding.imgIconBack.showIN()

        }
    }


    override fun onResume() {
        super.onResume()
        openFeedbackSave()
        // The VCI indicator is marked selected while the link reports a connection. It is
        // refreshed on every resume.
        rootBinding.diagnosisVci.isSelected = (LinkManager.getInstance().link.isConnected)

    }

    override fun initBaseDiag() {
        // notAllowSave is called before openFeedbackSave, whose early return depends on isSave().
        FeedbackLogSaveHelper.notAllowSave()
        openFeedbackSave()
        //获取电压
        getVoltage()
    }


    private fun openFeedbackSave() {
        // The early return keeps repeated calls from onResume and the log button from restarting
        // recording that is already running.
        if (FeedbackLogSaveHelper.isSave()) {
            return
        }
        FeedbackLogSaveHelper.allowSave()
        FeedbackLogSaveHelper.getInstance().startReComm()
    }

    override fun getLayoutView(): View {
        rootBinding = ActivityDiagnosisBinding.inflate(layoutInflater)
        return rootBinding.root
    }

    override fun notifyVciStatus(linkStatus: Boolean) {
        LinkManager.getInstance().link.isConnected
    }

    fun setDiagTile(diagTile: String?) {
        rootBinding.diagnosisTitle.text = diagTile
    }

    fun setTitleSubText(sub: String?) {
        rootBinding.ctsFragmentSubtitle.text = sub
    }

    open fun setVehicleInfo(vehicleinfo: String) {
        rootBinding.vehicleInfo.text = vehicleinfo
    }

    /**
     * Synchronized on the activity, so deliveries made by the show methods do not interleave with
     * one another.
     */
    @Synchronized
    private fun updateMessage(msg: Message, baseFragment: DiagBaseFragment<*>?) {
        baseFragment?.setMessage(msg)

    }

    override fun getCarItem(): CarItem {
        // The non-null assertion relies on loadData having finished the activity when no car item
        // was passed.
        return carItem!!
    }

    override fun getVin(): String? {
        return vin
    }

    override fun updateMessage(msg: Message) {
        mCurrentFragment?.setMessage(msg)
    }

    override fun activityfinish() {
        finish()
    }

    override fun onBackPressed() {
        // super is never called, so system back never finishes this activity directly. Only the
        // current fragment decides what back does, and only while the back icon is visible.
        if (allowBack()) {
            mCurrentFragment?.onBackPressed()
        }
    }

    override fun showMessageBoxCtrl(msg: Message) {
        // Each show method follows the same steps. It ignores a message whose payload is not the
        // expected control type, creates the matching fragment only when a different type is
        // current, and then delivers the message.
        if (msg.obj !is MesssageBoxCtrl) {
            return
        }
        // Keeping the existing fragment when it is already current preserves its state across
        // repeated messages. Only a change of screen type starts a transaction.
        if (mCurrentFragment !is MessageBoxCtrlFragment) {
            replaceFragment(MessageBoxCtrlFragment())
        }
        updateMessage(msg, mCurrentFragment)
    }

    override fun showInputCtrl(msg: Message) {
        if (msg.obj !is InputCtrl) {
            return
        }
        if (mCurrentFragment !is InputCtrlFragment) {
            replaceFragment(InputCtrlFragment())
        }
        updateMessage(msg, mCurrentFragment)
    }

    override fun showMenuCtrl(msg: Message) {
        if (msg.obj !is MenuCtrl) {
            return
        }
        if (mCurrentFragment !is MenuCtrlFragment) {
            replaceFragment(MenuCtrlFragment())
        }
        updateMessage(msg, mCurrentFragment)
    }

    override fun showEcuInfoCtrl(msg: Message) {
        if (msg.obj !is EcuInfoCtrl) {
            return
        }
        if (mCurrentFragment !is EcuInfoCtrlFragment) {
            replaceFragment(EcuInfoCtrlFragment())
        }
        updateMessage(msg, mCurrentFragment)
    }

    override fun showTroubleCodeCtrl(msg: Message) {
        if (msg.obj !is TroubleCodeCtrl) {
            return
        }
        if (mCurrentFragment !is TroubleCodeCrtlFragment) {
            replaceFragment(TroubleCodeCrtlFragment())
        }
        updateMessage(msg, mCurrentFragment)


    }

    override fun showDataStreamCtrl(msg: Message) {
        // This method does not check the payload type. It forwards any message to the data stream
        // screen.
        if (mCurrentFragment !is DataStreamCtrlFragment) {
            replaceFragment(DataStreamCtrlFragment())
            // When the fragment has just been swapped in, the message is delivered at once and
            // again 300 ms later. By then the asynchronously committed transaction has had time to
            // attach the fragment.
            rootBinding.ctsCtrlActivityFramelayout.postDelayed({
                updateMessage(msg, mCurrentFragment)
            }, 300)

        }
        updateMessage(msg, mCurrentFragment)
    }

    override fun showActTestCtrl(msg: Message) {
        if (msg.obj !is ActTestCtrl) {
            return
        }
        if (mCurrentFragment !is ActTestCtrlFragment1) {
            replaceFragment(ActTestCtrlFragment1())
        }

        updateMessage(msg, mCurrentFragment)
    }

    override fun showActTestObfCtrl(msg: Message) {
        if (msg.obj !is ActTestObfCtrl) {
            return
        }
        if (mCurrentFragment !is ActTestObfCtrlFragment) {
            replaceFragment(ActTestObfCtrlFragment())
        }
        updateMessage(msg, mCurrentFragment)
    }

    override fun showFreezeFrameCtrl(msg: Message) {
        if (msg.obj !is FreezeFrameCtrl) {
            return
        }
        if (mCurrentFragment !is FreezeFrameCtrlFragment) {
            replaceFragment(FreezeFrameCtrlFragment())
        }
        updateMessage(msg, mCurrentFragment)
    }

    override fun showDtcScanCtrl(msg: Message) {
        if (msg.obj !is DtcScanCtrl) {
            return
        }
        // DtcScanParentFragment keeps its page index in a static field, which onDestroy resets.
        if (mCurrentFragment !is DtcScanParentFragment) {
            replaceFragment(DtcScanParentFragment())
        }

        updateMessage(msg, mCurrentFragment)
    }

    override fun showMultiSelect(msg: Message) {
        if (msg.obj !is MultiSelectCtrl) {
            return
        }
        if (mCurrentFragment !is MultSelectCtrlFragment) {
            replaceFragment(MultSelectCtrlFragment())
        }
        updateMessage(msg, mCurrentFragment)
    }

    override fun showPictureCtrl(msg: Message) {
        if (msg.obj !is PictureCtrl) {
            return
        }
        if (mCurrentFragment !is PictureCtrlFragment) {
            replaceFragment(PictureCtrlFragment())
        }
        updateMessage(msg, mCurrentFragment)
    }

    override fun showTimeProgressCtrl(msg: Message) {
        if (msg.obj !is TimeProgressCtrl) {
            return
        }
        if (mCurrentFragment !is TimeProgressCtrlFragment) {
            replaceFragment(TimeProgressCtrlFragment())
        }
        updateMessage(msg, mCurrentFragment)
    }

    override fun showPowerBalanceCtrl(msg: Message) {
        if (msg.obj !is PowerBalanceCtrl) {
            return
        }
        if (mCurrentFragment !is PowerBalanceProgressCrtlFragment) {
            replaceFragment(PowerBalanceProgressCrtlFragment())
        }
        updateMessage(msg, mCurrentFragment)
    }

    override fun showImageMenuCtrl(msg: Message) {
        if (msg.obj !is ImageMenuCtrl) {
            return
        }
        if (mCurrentFragment !is ImageMenuCtrlFragment) {
            replaceFragment(ImageMenuCtrlFragment())
        }
        updateMessage(msg, mCurrentFragment)
    }

    override fun showBatteryCtrl(msg: Message) {
        if (msg.obj !is BatteryCtrl) {
            return
        }
        if (mCurrentFragment !is BatteryCtrlFragment) {
            replaceFragment(BatteryCtrlFragment())
        }
        updateMessage(msg, mCurrentFragment)
    }

    override fun showBatteryListCtrl(msg: Message) {
        if (msg.obj !is BatteryListCtrl) {
            return
        }
        if (mCurrentFragment !is BatteryListCtrlFragment) {
            replaceFragment(BatteryListCtrlFragment())
        }
        updateMessage(msg, mCurrentFragment)

    }

    override fun getViewInfo(msg: Message) {
        if (msg.obj !is ViewInfoCtrl) {
            return
        }
        // Forwards view info to whatever fragment is current, without switching screens.
        mCurrentFragment?.getViewInfo(msg.obj as ViewInfoCtrl)
    }

    override fun getStreanViewInfo(msg: Message) {
        // Until the data stream screen is current, each call increments stream and sends
        // dataStreamInit with indexes 0 to 7. Calls 1 to 7 (stream 1 to 7) pass 0 to
        // setViewInfoEvent. The 8th call and later (stream 8 and up) pass 1.
        if (mCurrentFragment !is DataStreamCtrlFragment) {
            stream++
            CommController.instance().dataStreamInit(intArrayOf(0, 1, 2, 3, 4, 5, 6, 7))
            if (stream < 8) {
                CommController.instance().setViewInfoEvent(0)//继续收集数据流显示信息
            } else {
                CommController.instance().setViewInfoEvent(1)
            }

        } else {
            // Once the data stream screen is current, the counter restarts, so a later return to
            // another screen begins again at 1.
            stream = 0
        }
        // The counting above runs even when the payload is not a ViewInfoCtrl; only the forwarding
        // is skipped.
        if (msg.obj !is ViewInfoCtrl) {
            return
        }
        mCurrentFragment?.getViewInfo(msg.obj as ViewInfoCtrl)
    }

    override fun getCurCtrFragment(): DiagBaseFragment<*>? {
        return mCurrentFragment
    }

    override fun onSendNetData(array: ByteArray, length: Int) {
        didSendNetData(array, length)
    }

    override fun onRecNetData(array: ByteArray) {
        getRecData(array)
    }

    private fun didSendNetData(array: ByteArray, length: Int) {
        // Passes the buffer and the byte count through to TcpSocket unchanged.
        TcpSocket.sendSocketData(array, length)
    }

    private fun getRecData(array: ByteArray) {
        if (array.size == 1) {
            // Kotlin bytes are signed, so 0x99 arrives as -103. Masking with 0xFF gives 153, which
            // matches 0x99. Only a one-byte reply with that value shows the network error toast.
            if ((array[0].toInt() and 0xFF) == 0x99) {
                ToastHelper.show(this, getString(R.string.net_error))
            }
        }
    }

    //DBManager
    override fun addDataRecord() {
        // The insert runs on a background task, so recordId stays -1 until it completes. Update
        // calls made before then return without writing.
        ThreadUtils.putTask {
            val dateStr = SimpleDateFormat("yyyy-MM-dd_HH:mm", Locale.US).format(Date())
            // The pattern contains two hyphens, so splitting gives three parts. The third part
            // holds the day followed by the "_HH:mm" time text.
            val array = dateStr.split("-").toTypedArray()
            val model = DiagRecordModel().also {
                it.carItem = carItem
                it.year = array[0]
                it.month = array[1]
                it.day = array[2]
            }
            val id =
                DiagRecordDbManager.getDiagRecordDb(this).recordDataDao().insert(model)

            // Set from the worker thread. The updateRecord methods read it as the "row exists"
            // guard, with -1 meaning no row.
            recordId = id
        }
    }


    /**
     * vin码更新，形成新的数据
     */
    fun updateRecordVin(vin: String?) {
        // Each update method applies the same three guards in order: no inserted record, empty
        // input, or a value equal to the last one written.
        if (recordId == -1L) {
            return
        }
        if (TextUtils.isEmpty(vin)) {
            return
        }
        if (vin.equals(curVin)) {
            return
        }
        // The cache is updated before the background task runs, so a second identical call returns
        // even if the first write has not finished.
        curVin = vin!!
        ThreadUtils.putTask {
            DiagRecordDbManager.getDiagRecordDb(GlobalVer.getApp()).recordDataDao()
                .updateRecordVin(vin, recordId.toInt())

        }
    }

    /**
     * 故障码更新
     */
    fun updateRecordCodes(codes: String?) {
        if (recordId == -1L) {
            return
        }
        if (TextUtils.isEmpty(codes)) {
            return
        }
        // Codes are compared as one whole string, so the same codes in a different order still
        // count as a change and are written.
        if (codes.equals(curCode)) {
            return
        }
        curCode = codes!!
        ThreadUtils.putTask {
            DiagRecordDbManager.getDiagRecordDb(GlobalVer.getApp()).recordDataDao()
                .updateRecordCodes(codes, recordId.toInt())

        }
    }

    /**
     * 年份
     */
    fun updateRecordCarYear(carYear: String?) {
        if (recordId == -1L) {
            return
        }
        if (TextUtils.isEmpty(carYear)) {
            return
        }
        // TextUtils.isEmpty drops both null and "", so a blank year never replaces a stored one.
        if (carYear.equals(curYear)) {
            return
        }
        curYear = carYear!!
        ThreadUtils.putTask {
            DiagRecordDbManager.getDiagRecordDb(GlobalVer.getApp()).recordDataDao()
                .updateRecordCarYear(carYear, recordId.toInt())

        }
    }

    /**
     * 子车型
     */
    fun updateRecordSubModel(subModel: String?) {
        if (recordId == -1L) {
            return
        }
        if (TextUtils.isEmpty(subModel)) {
            return
        }
        if (subModel.equals(curSub)) {
            return
        }
        curSub = subModel!!
        // The row id is passed as Int, the same as in the other update methods.
        ThreadUtils.putTask {
            DiagRecordDbManager.getDiagRecordDb(GlobalVer.getApp()).recordDataDao()
                .updateRecordCarSubModel(subModel, recordId.toInt())

        }

    }


    private fun replaceFragment(fragment: DiagBaseFragment<*>) {
        // Committing a transaction on a destroyed activity would fail, so the switch is skipped
        // and mCurrentFragment is left unchanged.
        if (isDestroyed) {
            return
        }

        // Assigned before the transaction commits, so the updateMessage call that follows in each
        // show method already targets the new fragment.
        mCurrentFragment = fragment
        var curFragmentStr: String? = null
        if (fragment != null) {
            curFragmentStr = fragment.javaClass.simpleName
        }
        // Read before the new fragment can set its own title, so the log pairs the new screen name
        // with the title that was showing, as "SimpleName>>>title".
        val curTitle: String = rootBinding.diagnosisTitle.text.toString()

        FeedbackLogSaveHelper.getInstance().putViewLog(curFragmentStr + ">>>" + curTitle)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.cts_ctrl_activity_framelayout, fragment)
        // Allows the switch even after the activity's state has been saved, because presenter
        // messages can arrive at any time.
        transaction.commitAllowingStateLoss()

        // Every screen switch retries the country lookup until a code has been stored.
        loadWifiInfo()

    }

    private fun loadWifiInfo() {
        if (!OkHttp.isNetworkConnected()) {
            return
        }
        // Skips the lookup when a code is already stored or a lookup is in flight. isLoading is
        // set before the task is queued, so two quick switches start only one request.
        if (!TextUtils.isEmpty(FeedbackLogSaveHelper.getInstance().curWifiCode)) {
            return
        }
        if (FeedbackLogSaveHelper.getInstance().isLoading) {
            return
        }
        FeedbackLogSaveHelper.getInstance().isLoading = true
        ThreadUtils.putTask {
            val instance = OkHttp.getInstance()
            try {
                val wifiBean = instance.loadWifiInfo

                if (wifiBean != null) {
                    // Only a "success" status stores the country. Any other response leaves the
                    // code empty, so the next switch tries again.
                    if (wifiBean.status == "success") {
                        val curCode = wifiBean.country
                        FeedbackLogSaveHelper.getInstance().curWifiCode = curCode
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            // Reached after both success and a caught exception, so the in-flight flag is always
            // cleared.
            FeedbackLogSaveHelper.getInstance().isLoading = false
        }

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 1 is the request made in requestExternal. Diagnosis starts and the voltage is read
        // whatever the grant results are.
        if (requestCode == 1) {
            mPresenter.initDiagData()
            getVoltage()
        }
    }

    private fun getVoltage() {
        var voltage = 0.0f
        try {
            // If the link throws, voltage stays 0.0.
            voltage = LinkManager.getInstance().link.voltage
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A zero reading is not stored, so the previous curVoltage is kept. Locale.ENGLISH keeps
        // the dot as the decimal mark: 12.46 becomes "12.5V".
        if (voltage != 0.0f) {
            var tempVoltage = String.format(Locale.ENGLISH, "%.1fV", voltage)
            FeedbackLogSaveHelper.getInstance().curVoltage = tempVoltage
        }
    }

    private fun changeDataLogBtn(isSel: Boolean) {

    }


    fun getIntValue(value: Long): Int {
        // toInt keeps only the low 32 bits: 4294967297 becomes 1, and values within the Int range
        // are unchanged.
        return value.toInt()
    }

}
