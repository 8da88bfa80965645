/*
 * Connects a diagnostic screen to the CommController diagnostic core. On start the presenter
 * registers a listener through a WeakReference, while its own field holds the listener strongly so
 * it stays reachable for as long as the presenter lives. Each listener callback checks the type of
 * msg.obj and forwards the message to the matching view method; thread finish resets the
 * controller state and closes the activity. initDiagData either replays the UI event of a session
 * that is still running, or configures the controller and then asks the view to add a data record
 * and initialise. detachView unregisters the same WeakReference that onStart registered.
 */
package com.valsavia.ismartmobile.presenter.diag

import android.os.Build
import android.os.Message
import android.util.Log
import com.valsavia.ismartmobile.base.presenter.BasePresenter
import com.valsavia.ismartmobile.ui.diag.ActTestCtrlFragment1
import com.valsavia.ismartmobile.ui.diag.DiagBaseFragment
import com.valsavia.videntlibrary.diagcore.bean.ActTestCtrl
import com.valsavia.videntlibrary.diagcore.bean.ActTestObfCtrl
import com.valsavia.videntlibrary.diagcore.bean.BatteryCtrl
import com.valsavia.videntlibrary.diagcore.bean.BatteryListCtrl
import com.valsavia.videntlibrary.diagcore.bean.DataStreamCtrl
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
import com.valsavia.videntlibrary.diagcore.jni.CommControllerListener
import com.valsavia.videntlibrary.diagcore.tools.feedback.FeedbackLogSaveHelper
import com.valsavia.videntlibrary.model.CarItem
import com.valsavia.videntlibrary.utils.ApkUtil
import com.valsavia.videntlibrary.utils.GlobalVer
import com.valsavia.videntlibrary.utils.SettingOperator
import java.io.File
import java.lang.ref.WeakReference

class DiagContract {
    /**
     * Implemented by the diagnostic screen; each show method receives a Message whose obj has
     * already passed the type check for that control.
     */
    interface IDiagDataView {
        fun getCarItem(): CarItem
        fun getVin(): String?
        fun initBaseDiag()
        fun addDataRecord()
        fun getViewInfo(msg: Message)
        fun getStreanViewInfo(msg: Message)
        fun activityfinish()
        fun updateMessage(msg: Message)
        fun showMessageBoxCtrl(msg: Message)
        fun showMenuCtrl(msg: Message)
        fun showInputCtrl(msg: Message)
        fun showEcuInfoCtrl(msg: Message)
        fun showTroubleCodeCtrl(msg: Message)
        fun showDataStreamCtrl(msg: Message)
        fun showActTestCtrl(msg: Message)
        fun showActTestObfCtrl(msg: Message)
        fun showFreezeFrameCtrl(msg: Message)
        fun showDtcScanCtrl(msg: Message)
        fun showMultiSelect(msg: Message)
        fun showTimeProgressCtrl(msg: Message)
        fun showPictureCtrl(msg: Message)
        fun showPowerBalanceCtrl(msg: Message)
        fun showImageMenuCtrl(msg: Message)
        fun showBatteryCtrl(msg: Message)
        fun showBatteryListCtrl(msg: Message)
        /**
         * Consulted when an action-test view-info request arrives, to decide whether the view or
         * the controller answers it.
         */
        fun getCurCtrFragment(): DiagBaseFragment<*>?
        fun onSendNetData(buffer: ByteArray, buffer_len: Int)
        fun onRecNetData(buffer: ByteArray)
    }

    class DiagPresenter : BasePresenter<IDiagDataView>() {
        /**
         * The controller receives only this weak reference, so the strong field below is what
         * keeps the listener alive.
         */
        private var weakListener: WeakReference<CommControllerListener>? = null

        /**
         * Any message whose obj is not the expected control type is dropped silently, and the view
         * is not called.
         */
        private val commControllerListener: CommControllerListener = object : CommControllerListener() {
            override fun onUICtsChanged() {}
            override fun onMessageBoxCtrlChanged(msg: Message) {
                if (msg.obj !is MesssageBoxCtrl) return
                // Some callbacks, like this one, skip the view call when no view is attached; the
                // others call mIView directly.
                if (mIView == null) return
                mIView.showMessageBoxCtrl(msg)
            }
            override fun onInputCtrlChanged(msg: Message) {
                if (msg.obj !is InputCtrl) return
                mIView.showInputCtrl(msg)
            }
            override fun onMenuCtrlChanged(msg: Message) {
                if (msg.obj !is MenuCtrl) return
                mIView?.showMenuCtrl(msg)
            }
            override fun onEcuInfoChanged(msg: Message) {
                if (msg.obj !is EcuInfoCtrl) return
                mIView.showEcuInfoCtrl(msg)
            }
            override fun onTroubleCodeCtrlChanged(msg: Message) {
                if (msg.obj !is TroubleCodeCtrl) return
                mIView.showTroubleCodeCtrl(msg)
            }
            override fun onDataStreamCtrlChanged(msg: Message) {
                if (msg.obj !is DataStreamCtrl) return
                if (mIView == null) return
                mIView.showDataStreamCtrl(msg)
            }
            override fun onActTestCtrlChanged(msg: Message) {
                if (msg.obj !is ActTestCtrl) return
                mIView.showActTestCtrl(msg)
            }
            override fun onActTestObfCtrlChanged(msg: Message) {
                if (msg.obj !is ActTestObfCtrl) return
                mIView.showActTestObfCtrl(msg)
            }
            override fun onFreezeFrameCtrlChanged(msg: Message) {
                if (msg.obj !is FreezeFrameCtrl) return
                mIView.showFreezeFrameCtrl(msg)
            }
            override fun onDtcScanCtrlChanged(msg: Message) {
                if (msg.obj !is DtcScanCtrl) return
                if (mIView == null) return
                mIView.showDtcScanCtrl(msg)
            }
            override fun onMultiSelectChanged(msg: Message) {
                if (msg.obj !is MultiSelectCtrl) return
                mIView.showMultiSelect(msg)
            }
            override fun onPictureCtrlChanged(msg: Message) {
                if (msg.obj !is PictureCtrl) return
                mIView.showPictureCtrl(msg)
            }
            override fun onTimeProgressCtrlChanged(msg: Message) {
                if (msg.obj !is TimeProgressCtrl) return
                mIView.showTimeProgressCtrl(msg)
            }
            override fun onPowerBalanceCtrlChanged(msg: Message) {
                if (msg.obj !is PowerBalanceCtrl) return
                mIView.showPowerBalanceCtrl(msg)
            }
            override fun onImageMenuCtrlChanged(msg: Message) {
                if (msg.obj !is ImageMenuCtrl) return
                mIView.showImageMenuCtrl(msg)
            }
            override fun onBatteryCtrlChanged(msg: Message) {
                if (msg.obj !is BatteryCtrl) return
                mIView.showBatteryCtrl(msg)
            }
            override fun onBatteryListCtrlChanged(msg: Message) {
                if (msg.obj !is BatteryListCtrl) return
                mIView.showBatteryListCtrl(msg)
            }
            override fun onGetViewInfo(msg: Message) {
                if (msg.obj !is ViewInfoCtrl) return
                mIView.getViewInfo(msg)
            }
            override fun onGetViewInfo(msg: Message, what: Int) {
                if (msg.obj !is ViewInfoCtrl) return
                // For EV_UI_ACTTEST_INFO, view info goes to the view only when the current fragment
                // is ActTestCtrlFragment1. In every other case the controller is answered directly
                // with setViewInfoEvent(0).
                if (what == CommControllerListener.EV_UI_ACTTEST_INFO && mIView.getCurCtrFragment() !is ActTestCtrlFragment1) {
                    CommController.instance()
                        .setViewInfoEvent(0)
                } else {
                    mIView.getViewInfo(msg)
                }
            }
            override fun onGetStreanViewInfo(msg: Message) {
                // Unlike the other callbacks, this one forwards the message without checking the
                // type of msg.obj.
                mIView?.getStreanViewInfo(msg)
            }
            override fun onSendNetData(buffer: ByteArray, buffer_len: Int) {
                mIView.onSendNetData(buffer, buffer_len)
            }
            override fun onRecNetData(buffer: ByteArray, buffer_len: Int) {
                // Only the buffer is forwarded; buffer_len is not passed on, so the view receives
                // the whole array.
                mIView.onRecNetData(buffer)
            }
            // Outgoing communication data is ignored here.
            override fun onCommSendData(buffer: ByteArray, buffer_len: Int) {}
            // Clears the old-sub-thread flag, marks the core app inactive and frees the feedback
            // log helper before the view finishes the activity, so that a later initDiagData
            // starts a fresh session.
            override fun onThreadFinish() {
                CommController.setHasOldSubThread(false, null)
                CommController.instance().SetVehicleCoreAppStatus(false)
                FeedbackLogSaveHelper.getInstance().freed()
                mIView.activityfinish()
            }
        }

        override fun onStart() {
            super.onStart()
            // A new WeakReference is made on each start; postOldUIEvent and removeDvrListener use
            // this same reference.
            weakListener = WeakReference(commControllerListener)
            CommController.instance().registerDvrListener(weakListener)
        }

        fun initDiagData() {
            // A session still marked as running is reattached by replaying its UI event to this
            // listener; no setup runs, and addDataRecord and initBaseDiag are not called.
            if (CommController.isHasOldSubThread()) {
                CommController.postOldUIEvent(weakListener)
                return
            }

            // Marks a session as running for the current car before any configuration;
            // onThreadFinish clears the flag again with a null car.
            CommController.setHasOldSubThread(true, mIView.getCarItem())

            // cpu type
            val isArm64 = "arm64-v8a" == ApkUtil.getCpuABI()
            // The CPU type is 1 only for the "arm64-v8a" ABI; any other value, for example
            // "armeabi-v7a", gives 0.
            if (isArm64) {
                CommController.instance().SetCpuType(1)
            } else {
                CommController.instance().SetCpuType(0)
            }

            // copy path
            val copyPath: String = mContext.filesDir.absolutePath
            CommController.instance().SetCopyPath(copyPath)
            Log.d("DiagnosisActivity", "scanPath:$copyPath")

            // sdk version
            CommController.instance().SetSdkVersion(Build.VERSION.SDK_INT)

            // scan path
            val file = File(GlobalVer.getPathData(), mIView.getCarItem().carDatePath)
            val absolutePath: String = file.absolutePath
            // A trailing "/" is appended, so the controller receives the car's data directory
            // under the data path as a path ending in a separator.
            CommController.instance().SetScanPath("$absolutePath/")
            Log.d("DiagnosisActivity", "scanPath:$absolutePath")

            CommController.instance().SetDebugLibPath("")

            // language
            CommController.instance().SetCurLanguage(SettingOperator.getLanguageNumber())

            // vehicle brand
            CommController.instance().SetVehicleBrand(mIView.getCarItem().carVehicleName)
            // The VIN comes from the view and may be null.
            CommController.instance().SetVinCode(mIView.getVin())
            CommController.instance().SetVehicleEngine("")
            CommController.instance().SetVehicleModel("")
            CommController.instance().SetSubVehicleModel("")
            CommController.instance().SetVehicleYear("")
            // Set to true here and back to false in onThreadFinish.
            CommController.instance().SetVehicleCoreAppStatus(true)

            // data stream init
            val num = intArrayOf(
                0x0000,
                0x0001,
                0x0002,
                0x0003,
                0x0004,
                0x0005,
                0x0006,
                0x0007,
                0x0008,
                0x0009,
                0x000A,
                0x000B,
                0x000C,
                0x000D,
                0x000E,
                0x000F
            )
            // Passes sixteen ids, 0x0000 through 0x000F in ascending order.
            CommController.instance().dataStreamInit(num)

            // The view steps run only after the controller is fully configured, with the data
            // record added before the base diagnostic setup.
            mIView.addDataRecord()

            mIView.initBaseDiag()
        }

        override fun detachView() {
            super.detachView()
            // Unregistering uses the reference created in onStart, so the controller stops calling
            // this presenter's listener once the view is detached.
            CommController.instance().removeDvrListener(weakListener)
        }
    }
}
