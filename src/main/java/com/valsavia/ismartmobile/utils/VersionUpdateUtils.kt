/*
 * Decides whether an offline vehicle package must be downloaded by matching a remote UpdateBean
 * against locally scanned packages. Both overloads read the local version from the package folder
 * under the data path and require a download when the version comparison is negative or the
 * language package is missing. Where checkIsNoManyDiag holds, the vehicle list must also name the
 * local car. Either overload may write sdPath into the bean.
 */
package com.valsavia.ismartmobile.utils

import com.valsavia.ismartmobile.utils.vehicle.MobileMenuParser
import com.valsavia.videntlibrary.diagcore.tools.net.bean.ResultRemoteVersion
import com.valsavia.videntlibrary.utils.GlobalVer
import com.valsavia.videntlibrary.utils.UpdateParser
import com.valsavia.videntlibrary.utils.VersionUtil
import java.io.File
import java.util.Locale

object VersionUpdateUtils {
    /**
     * 通过对比下载回来的和扫描回来的，来决定是否要下载离线包
     * 是否下载
     */
    fun carNeedUpdate(
        updateBean: ResultRemoteVersion.UpdateBean,
        path2IconMap: List<UpdateParser.LocalUpdateBean>
    ): Boolean {
        val needDown: Boolean
        var needDownloadLangPackge = false
        // Not an update: copy the path of a local package that lists software as a car name,
        // ignoring case. Break leaves only the inner loop, so the last match wins, and the answer
        // is always true.
        if (!updateBean.isUpdate) {
            for (localUbi in path2IconMap) {
                for (car in localUbi.carNameList) {
                    if (car.lowercase(Locale.US) == updateBean.software.lowercase(Locale.US)) {
                        updateBean.sdPath = localUbi.path
                        break
                    }
                }
            }
            needDown = true
        } else {
            val samePathBeans: MutableList<UpdateParser.LocalUpdateBean> = ArrayList()
            for (value in path2IconMap) {
                // Paths compare case-insensitively, and a null sdPath matches any package whose
                // path is also null.
                if (updateBean.sdPath?.lowercase(Locale.US) == value.path?.lowercase(Locale.US)) {
                    samePathBeans.add(value)
                }
            }

            val localVersion = VersionUtil.readCarVersion(File(GlobalVer.getPathData(), updateBean.sdPath))
            val hasLangPkg =
                VersionUtil.hasLangPkg(updateBean.sdPath, updateBean.language)

            needDown = VersionUtil.versionCompare(localVersion, updateBean.version) < 0 || !hasLangPkg

            if (ProductMrg.instance.checkIsNoManyDiag()) {
                val vehicles = MobileMenuParser.readVehicles(updateBean.sdPath)
                if (!needDown && vehicles != null) {
                    for (bean in samePathBeans) {
                        // Assumes each same-path package has at least one car name; the first one,
                        // lowercased, must be in the vehicle list.
                        if (!vehicles.contains(bean.carNameList[0].lowercase(Locale.US))) {
                            needDownloadLangPackge = true
                            break
                        }
                    }
                }
            }
        }

        return needDown || needDownloadLangPackge
    }

    fun carNeedUpdate(updateBean: ResultRemoteVersion.UpdateBean, localUpdateBean: UpdateParser.LocalUpdateBean): Boolean {
        var needDown: Boolean

        //非更新状态下的维护包无需下载
        if (!updateBean.isUpdate && updateBean.software.contains("MAINTENANCE_")) {
            return false
        }

        // A missing sdPath is replaced by an empty string, and a download is required.
        if (updateBean.sdPath == null) {
            updateBean.sdPath = ""
            needDown = true
        } else {
            // A null local version returns true at once, before the language or vehicle checks.
            val localVersion: String = VersionUtil.readCarVersion(File(GlobalVer.getPathData(), updateBean.sdPath)) ?: return true
            val hasLangPkg =
                VersionUtil.hasLangPkg(updateBean.sdPath, updateBean.language)

            needDown = VersionUtil.versionCompare(localVersion, updateBean.version) < 0 || !hasLangPkg

            if (ProductMrg.instance.checkIsNoManyDiag()) {
                val vehicles = MobileMenuParser.readVehicles(updateBean.sdPath)
                if (!needDown) {
                    // Unlike the list overload, an unreadable vehicle list here forces a download.
                    needDown = vehicles == null || !vehicles.contains(localUpdateBean.carNameList[0].lowercase(Locale.US))
                }
            }
        }

        return needDown
    }

    const val VEHICLES = "valsavia_vehicle_file.ctv"
}
