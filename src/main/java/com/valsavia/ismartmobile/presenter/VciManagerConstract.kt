/*
 * Checks whether the VCI framework and the IC data firmware need upgrading, then reports both
 * flags to the attached view. checkUpdate runs the two checks one after the other on a GlobalScope
 * coroutine. Each check first copies a bundled asset to a path from GlobalVer and then queries
 * CommController. detachView cancels the stored job.
 */
package com.valsavia.ismartmobile.presenter

import com.valsavia.ismartmobile.base.presenter.BasePresenter
import com.valsavia.ismartmobile.utils.ProductMrg
import com.valsavia.videntlibrary.diagcore.jni.CommController
import com.valsavia.videntlibrary.utils.FileTools
import com.valsavia.videntlibrary.utils.GlobalVer
import com.valsavia.videntlibrary.utils.UpdateVciFirmwareUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class VciManagerConstract {


    interface VciManagerDataView {

        fun checkUpdateResult(vciUpdate : Boolean,icUpdate:Boolean)
    }

    class VciManagerVciPresenter : BasePresenter<VciManagerDataView>() {

        var checkJob: Job? = null

        fun checkUpdate(){

            // GlobalScope is not tied to the presenter's lifetime, so the job is kept in checkJob
            // for detachView to cancel.
            checkJob  = GlobalScope.launch {

                val vciResult = checkVciUpdate()

                val icResult = checkDatVciFirmwareUpdate()

                // The view callback is switched to the main dispatcher, and mIView?. skips the
                // call when no view is attached.
                launch(Dispatchers.Main) {
                    mIView?.checkUpdateResult(vciResult,icResult)
                }
            }
        }

        private  fun checkVciUpdate() : Boolean{

            // The asset name depends on the product model, but both names are copied to the same
            // destination path.
            val datPath = if(ProductMrg.instance.checkIsISmartDiag500Big()){
                "VidentmBle.ctv"
            } else {
                "Valsavia_Ble.ctv"
            }
            FileTools.copyAsset(mContext,datPath, GlobalVer.getValsaviaVciDatPath())


            CommController.checkUpdateVciFrameWork() .apply {
                // Only a result of HASUPDATE reports an update; every other value returns false.
                if(this==UpdateVciFirmwareUtils.HASUPDATE) {
                    return true
                }
            }
            return false

        }
        /**检查 valsavia_dat.ctv 固件是否需要升级
         *
         */
        private  fun checkDatVciFirmwareUpdate() : Boolean{

            val datPath = "valsavia_dat.ctv"

            FileTools.copyAsset(mContext,datPath,GlobalVer.getValsaviaDatPath())

                var encryptVer = CommController.getEncryptVersion()
                var dataVer = CommController.getIcDatFileVersion()
                var icVersion = 0
                // Up to ten reads, stopping at the first nonzero version. If every read returns 0,
                // icVersion stays 0 and any positive dataVer counts as newer.
                for (i in 1..10) {
                    icVersion = CommController.getIcVersion()
                    if (icVersion != 0)
                        break
                }

                // Both conditions must hold. For example, encryptVer 1, dataVer 5 and icVersion 3
                // give true. Any encryptVer other than 1 gives false, whatever the versions are.
                if ((encryptVer == 1) && (dataVer > icVersion)) {
                    return true
                }
            return false
        }

        override fun detachView() {
            super.detachView()

            // The child coroutine launched on Main belongs to this job, so cancelling checkJob
            // also cancels a result delivery that has not run yet.
            checkJob?.cancel()
        }
    }
}
