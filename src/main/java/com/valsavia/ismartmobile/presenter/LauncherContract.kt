/*
 * Copies the VIN configuration asset and parses the vehicle menu on an IO thread, then tells the
 * view it is done. Custom products are parsed by product name and language; others by language
 * alone.
 */
package com.valsavia.ismartmobile.presenter

import com.valsavia.ismartmobile.base.presenter.BasePresenter
import com.valsavia.ismartmobile.utils.ProductMrg
import com.valsavia.ismartmobile.utils.vehicle.MobileMenuParser
import com.valsavia.videntlibrary.utils.FileTools
import com.valsavia.videntlibrary.utils.GlobalVer
import com.valsavia.videntlibrary.utils.SettingOperator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LauncherContract {


    interface ILauncherDataView{
        fun initDataFinish()

    }

    class LauncherPresenter : BasePresenter<ILauncherDataView>(){
        fun initData(){
            // GlobalScope ties this job to no lifecycle, so it keeps running after the view
            // detaches; the ?. call at the end skips the callback if the view is gone.
            GlobalScope.launch(Dispatchers.IO) {
                FileTools.copyAsset(mContext, "AutoVinCfg.ctv", GlobalVer.getVinFilePath())
                // Custom products parse a menu file selected by product name; a null product name
                // is passed as is.
                if(ProductMrg.instance.checkIsCustom()){
                    MobileMenuParser.parseFileMenu(
                        mContext, ProductMrg.instance.curProductInfo?.productName, SettingOperator.getSimpleLanguage()
                    )
                }else{
                    MobileMenuParser.parseMenu(
                        mContext, SettingOperator.getSimpleLanguage()
                    )
                }
                // Runs on an IO dispatcher thread, not the main thread.
                mIView?.initDataFinish()
            }

        }
    }
}
