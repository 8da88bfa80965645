/*
 * Builds the list of installed vehicles for an uninstall screen and hands it to the view once,
 * when the presenter starts. Car items come from the regular car menu and, when checkIODOMASTER
 * holds, also from the ODO menu. A car counts as installed when its data directory holds the so
 * file or the version file. For custom or ISmartDiag500Max products the installed cars are grouped
 * by icon, and each group collapses into its first car, whose display name becomes the group's
 * names joined by newlines.
 */
package com.valsavia.ismartmobile.presenter.appliance

import com.valsavia.ismartmobile.base.presenter.BasePresenter
import com.valsavia.ismartmobile.utils.ProductMrg
import com.valsavia.ismartmobile.utils.vehicle.MobileMenuParser
import com.valsavia.videntlibrary.diagcore.tools.net.bean.ResultProductInfo
import com.valsavia.videntlibrary.model.CarItem
import com.valsavia.videntlibrary.utils.GlobalVer
import com.valsavia.videntlibrary.utils.UpdateParser
import java.io.File
import java.util.Locale

class UninstallContract {
    /**
     * Receives the finished list through a single setCarsData call at the end of loadData.
     */
    interface UninstallDataView {
        fun setCarsData(data: MutableList<CarItem>)
    }

    class UninstallPresenter : BasePresenter<UninstallDataView>() {
        /**
         * Result list passed to the view; the contains checks below keep a car that is already
         * present from being added again.
         */
        private var uninstall: MutableList<CarItem> = ArrayList()
        /**
         * Icon name mapped to the installed cars that share it; filled only in the grouped mode.
         */
        private var dataMap: HashMap<String, MutableList<CarItem>>? = null

        override fun onStart() {
            super.onStart()
            loadData()
        }

        private fun loadData() {
            val carMenu = MobileMenuParser.getCarMenu()
            val carList = ArrayList<CarItem>()
            // With no car menu, loadData returns here and the view never receives setCarsData.
            val groupList = carMenu?.groupList ?: return
            for (group in groupList) {
                carList.addAll(group.carItemList)
            }

            if (ProductMrg.instance.checkIODOMASTER()) {
                val odoCarMenu = MobileMenuParser.getOdoCarMenu()
                odoCarMenu?.let {
                    for (group in it.groupList) {
                        for (car in group.carItemList) {
                            // Renames the menu's own CarItem objects; for example, "X" becomes
                            // "ODO-X" so these entries are told apart in the list.
                            car.carDisplayName = "ODO-" + car.carDisplayName
                        }
                        carList.addAll(group.carItemList)
                    }
                }
            }

            var path = GlobalVer.getUpdateRelativePath()
            var isISmartDiag500MaxMany = false
            if (ProductMrg.instance.checkIsCustom()) {
                val item: ResultProductInfo.ProductInfoBean = ProductMrg.instance.curProductInfo!!
                val productFile =
                    ProductMrg.getProductFile(item.getProductName())
                path = GlobalVer.getManyUpdateRelativePath(productFile)
                isISmartDiag500MaxMany = true
            }
            // Checked after the custom case, so when both checks hold, this path replaces the
            // product-specific one.
            if (ProductMrg.instance.checkIsISmartDiag500Max()) {
                path = GlobalVer.getManyUpdateRelativePath()
                isISmartDiag500MaxMany = true
            }

            val updateBeanList =
                UpdateParser.parserUpdate(mContext, path)

            dataMap = HashMap<String, MutableList<CarItem>>()

            for (car in carList) {
                val carPath = GlobalVer.getPathData()
                val carDir =
                    File(carPath, car.carDatePath)
                val soFile = File(carDir, GlobalVer.getSoFileName())
                val verFile = File(carDir, GlobalVer.getVersionFileName())
                // Either file is enough for the car to count as installed.
                if (soFile.exists() || verFile.exists()) {
                    var icon = car.carIconName
                    val bean =
                        updateBeanList[car.carDatePath.lowercase(Locale.US)]
                    if (bean?.icon != null) {
                        icon = bean.icon
                    }

                    // Grouped mode defers adding to uninstall until every car has been sorted by
                    // icon.
                    if (isISmartDiag500MaxMany) {
                        var list = dataMap!![icon]
                        if (list == null) {
                            list = ArrayList()
                            dataMap!![icon!!] = list
                        }
                        if (!list.contains(car)) {
                            list.add(car)
                        }
                    } else {
                        if (!uninstall.contains(car)) uninstall.add(car)
                    }
                }
            }

            if (isISmartDiag500MaxMany) {
                for (iconName in dataMap!!.keys) {
                    val list = dataMap!![iconName]
                    // A list is created only when a car is added to it, so index 0 always exists.
                    val car = list!![0]

                    // Append display names
                    var name = ""
                    // Joins names with newlines between them and none at the end; for example,
                    // cars "A", "B" and "C" give "A\nB\nC".
                    for (i in list.indices) {
                        name = name + list[i].carDisplayName
                        if (i + 1 < list.size) {
                            name += "\n"
                        }
                    }
                    // The first car of the group is modified in place and stands for the whole
                    // group in the result.
                    car.carIconName = iconName
                    car.carDisplayName = name

                    if (!uninstall.contains(car)) uninstall.add(car)
                }
            }
            mIView.setCarsData(uninstall)
        }
    }
}
