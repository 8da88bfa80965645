/*
 * Compares the update packages offered by the server with the packages recorded locally, and turns
 * the differences into download tasks plus one callback on the main thread. invoke first picks the
 * local update path by product kind and parses the local list. It then requests the remote list.
 * The outcome is reported through one of four callbacks launched on the given scope: request
 * failed, no reply, account rejected or data result. Tasks live in the shared
 * DownloadManager.taskMap keyed by icon name, so tasks from earlier runs can be reused.
 */
package com.valsavia.ismartmobile.presenter.appliance

import com.valsavia.ismartmobile.utils.ChannelUtils
import com.valsavia.ismartmobile.utils.MobileOsDownLoadTask
import com.valsavia.ismartmobile.utils.MobileUpdateParser
import com.valsavia.ismartmobile.utils.MobileVersionDownloadTask
import com.valsavia.ismartmobile.utils.ProductMrg
import com.valsavia.ismartmobile.utils.VersionUpdateUtils
import com.valsavia.videntlibrary.diagcore.tools.net.OkHttp
import com.valsavia.videntlibrary.diagcore.tools.net.bean.ResultRemoteVersion
import com.valsavia.videntlibrary.update.task.DownloadManager
import com.valsavia.videntlibrary.utils.GlobalVer

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * usernameDes and snid are shared reference cells that are read only when the request is made, so
 * the caller must fill them before invoke runs.
 */
internal class RemotesDataCoroutine(
    private val http: OkHttp,
    private val usernameDes: Ref.ObjectRef<String>,
    private val snid: Ref.ObjectRef<Int>,
    val presenter: MobileDownloadContract.MobileDownloadPresenter,
    val isISmart500: Boolean,
) {
    suspend operator fun invoke(scope: CoroutineScope) {

        var localUpdatePath = GlobalVer.getUpdateRelativePath()
        // A custom product takes its path from its product file. The 500 Max check below runs
        // afterwards, so when both checks hold the shared path is used.
        if (ProductMrg.instance.checkIsCustom()) {
            val productName = ProductMrg.instance.curProductInfo!!.productName
            localUpdatePath = GlobalVer.getManyUpdateRelativePath(ProductMrg.getProductFile(productName))
        }
        // 500 Max reads the shared update path
        if (ProductMrg.instance.checkIsISmartDiag500Max()) {
            localUpdatePath = GlobalVer.getManyUpdateRelativePath()
        }

        val localUpdateBeans =
            MobileUpdateParser.parserUpdate(GlobalVer.getApp(), localUpdatePath)

        // A null snid.element throws inside this try, so it is reported as remotesRequestFailed like
        // any failed request.
        val resultRemoteVersion = try {
            // 获取远程版本
            http.getRemoteVersionEX(usernameDes.element, snid.element!!)
        } catch (e: Exception) {
            e.printStackTrace()
            scope.launch(Dispatchers.Main) { remotesRequestFailed(presenter) }
            return
        }
        // A null response gives remotesNoReply. A msgCode other than 1 gives remotesAccountRejected.
        if (resultRemoteVersion == null) {
            scope.launch(Dispatchers.Main) { remotesNoReply(presenter) }
            return
        }

        if (resultRemoteVersion.msgCode == 1) {
            val updateBeanList =
                ResultRemoteVersion.filterUpdateBean(resultRemoteVersion.updateBeanList)
            // remove disuse list
            val filterList = presenter.getFilterList(updateBeanList)


            // need update soft,进去有数据
            var baseNeedUpdate = filterList.isNotEmpty()


            var remoteOsVersion = ""
            var remoteOsLink = ""
            // Takes the first ANDROID-SOFTWARE entry from updateBeanList rather than from
            // filterList, so it is found even when getFilterList removes it. If there is no such
            // entry, the version and link keep their initial values.
            run getSoft@{
                for (updateBean in updateBeanList) {
                    if (updateBean.software == "ANDROID-SOFTWARE") {
                        remoteOsVersion = updateBean.version
                        remoteOsLink = updateBean.filePath
                        return@getSoft
                    }
                }
            }

            // Once an OS task is added, every later non-OS package in filterList is skipped.
            // Vehicle packages listed before the OS entry are still processed.
            var osDownloadTaskAdded = false

            run {
                for (remoteBean in filterList) {
                    val software = remoteBean.software
                    // app and tool packages are not handled here
                    if (software == "IOS-SOFTWARE"
                        || software == "ANDROID-SOFTWARE"
                        || software == "UPDATETOOLS"
                    ) {
                        continue
                    }

                    if ("OS-SOFTWARE" == software) {
                        // skip update os
                        if (ChannelUtils.isSPECIALTY(presenter.mContext)) {
                            continue
                        }
                        val isNeedUpdate = presenter.osNeedUpdate(remoteBean)
                        if (isNeedUpdate) {
                            var task = DownloadManager.taskMap["os_soft.png"]
                            // The OS task is read out before the map is cleared, so all other
                            // queued tasks are dropped and only the OS task (reused or new) is
                            // left.
                            DownloadManager.taskMap.clear()
                            if (task == null) {
                                task = MobileOsDownLoadTask(presenter.mContext, remoteBean)
                                task.setIcon("os_soft.png")
                            }
                            DownloadManager.taskMap.put("os_soft.png", task)
                            // If isUpdate is false, the OS task stays in the map without this
                            // package, and osDownloadTaskAdded stays false, so vehicle packages
                            // are not skipped.
                            if (remoteBean.isUpdate) {
                                task.addUpdateBeanList(remoteBean)
                                osDownloadTaskAdded = true
                            } else {
                                // goes on with the later entries, as CheckTask does
                                continue
                            }
                        }

                    } else {
                        if (osDownloadTaskAdded) continue

                        // vehicle update
                        view@ for (localUpdateBean in localUpdateBeans) {
                            // Only the first local entry for the same vehicle counts, because
                            // every branch below breaks out of this loop.
                            if (!presenter.getIsSameVehicle(remoteBean, localUpdateBean, isISmart500)) continue

                            val icon = localUpdateBean.icon
                            if (VersionUpdateUtils.carNeedUpdate(remoteBean, localUpdateBean)) {

                                var mobileVersionDownloadTask =
                                    DownloadManager.taskMap[localUpdateBean.icon]
                                // task exist and has mark
                                var taskReused = false
                                // An existing task is reused unless the remote package has an
                                // SD-card path and the task has none. In that case return@task
                                // leaves taskReused false, and a new task replaces the old one in
                                // the map.
                                if (mobileVersionDownloadTask != null) run task@{
                                    if (remoteBean.sdPath.isNotEmpty()) {
                                        // an SD-card package needs a task with an SD-card path
                                        val sdcardPathString =
                                            mobileVersionDownloadTask.sdcardPathString()
                                        if (sdcardPathString.isNullOrEmpty()) {
                                            return@task
                                        }
                                    }
                                    //已经存在了
                                    if (!mobileVersionDownloadTask.isUpdate) {
                                        mobileVersionDownloadTask.addUpdateBeanList(remoteBean)
                                    }
                                    taskReused = true
                                }
                                if (!taskReused) {
                                    mobileVersionDownloadTask = MobileVersionDownloadTask(remoteBean)
                                    mobileVersionDownloadTask.setIcon(icon)
                                    mobileVersionDownloadTask.setVehicles(localUpdateBean.carNameList)
                                    DownloadManager.taskMap[icon] = mobileVersionDownloadTask
                                }
                                // The task goes to the view only when a view exists. Either way
                                // the loop ends at this first matching entry.
                                val mIView = presenter.mIView
                                if (mIView != null) {
                                    mIView.didDownloadCurTask(mobileVersionDownloadTask!!)
                                    break@view
                                } else {
                                    break@view
                                }
                            } else {
                                // This clears the overall flag for the whole list, even when other
                                // vehicles still need an update.
                                baseNeedUpdate = false
                                break@view
                            }
                        }
                    }
                }
            }


            // Runs on the main thread after all tasks are built. The OS version and link come from
            // updateBeanList and the flag comes from the loop above.
            scope.launch(Dispatchers.Main) {
                remotesDataResult(presenter, remoteOsVersion, remoteOsLink, baseNeedUpdate)
            }
        } else {
            scope.launch(Dispatchers.Main) { remotesAccountRejected(presenter) }
        }
    }
}
