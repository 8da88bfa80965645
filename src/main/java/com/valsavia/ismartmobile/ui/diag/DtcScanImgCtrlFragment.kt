/*
 * Shows a trouble-code scan as up to five bus panels plus a combined body view, rebuilt from each
 * DtcScanCtrl that arrives through onUiMessage. onDtcScanCtrlChanged drops updates until initView
 * has run, or when a finished scan repeats the same item values. resetDtcScanSysData then gives
 * each system a status and scan position and groups systems by bus, and mockData turns that
 * grouping into panel lists. Taps on a system go through itemClick to CommController, which either
 * selects a scan index or sends a touch event for the one already selected.
 */
package com.valsavia.ismartmobile.ui.diag

import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.valsavia.ismartmobile.databinding.FragmentDtcscanImgctrlBinding
import com.valsavia.ismartmobile.ui.diag.view.DtcScanBodyItemView
import com.valsavia.ismartmobile.ui.diag.view.DtcScanImgItemView
import com.valsavia.ismartmobile.ui.diag.view.DtcScanLineView
import com.valsavia.ismartmobile.ui.diag.view.EcusetBean
import com.valsavia.videntlibrary.diagcore.bean.DtcScanCtrl
import com.valsavia.videntlibrary.diagcore.bean.ViewInfoCtrl
import com.valsavia.videntlibrary.diagcore.jni.CommController

class DtcScanImgCtrlFragment : DiagBaseFragment<FragmentDtcscanImgctrlBinding>() {
    private var bodyItemView: DtcScanBodyItemView? = null
    private var scanLineView: DtcScanLineView? = null
    /**
     * Bus number to its systems, filled in sysNos order; mockData relies on the map's insertion
     * order to assign panels.
     */
    private lateinit var canBus2SysNoMap: MutableMap<String, MutableList<DtcScanCtrl.DtcScanSYSItem>>
    private lateinit var sysNOs: MutableList<DtcScanCtrl.DtcScanSYSItem>
    /**
     * The five bus panels bound in initView; slot i shows the i-th key of canBus2SysNoMap.
     */
    private lateinit var tItems: Array<DtcScanImgItemView?>
    var listItems: List<DtcScanCtrl.DtcScanItem> = mutableListOf()

    // var used for process
    private var isPause = false
    /**
     * Taken from the first button's enable state; while true the scan line is stopped, taps are
     * accepted and systems that did not finish scanning show status -1.
     */
    private var isActivity = false
    /**
     * Bus key of the system currently being scanned; mockData highlights the panel whose title
     * equals it.
     */
    private var curScanSys: String? = null
    private var clickEcuUnit: EcusetBean? = null
    /**
     * Last scan position sent through selectIndex, -1 before any selection, so a second tap on the
     * same system sends a touch event instead.
     */
    private var curIndexPos = -1
    private var isFinishLoad = false
    /**
     * Synchronized so overlapping updates do not interleave while clearing and refilling the
     * shared list and map.
     */
    @Synchronized
    private fun onDtcScanCtrlChanged(scanCtrl: DtcScanCtrl?) {
        // The lateinit collections and views exist only after initView, so earlier updates are
        // dropped.
        if(!isLoaded){
            return
        }
        if (scanCtrl?.sysNos != null) {
            curScanSys = ""
            // The highlight is reset before this check, so a skipped duplicate update still leaves
            // curScanSys empty.
            if (isSameList(scanCtrl)) return
            listItems = scanCtrl.mItems
            sysNOs.clear()
            canBus2SysNoMap.clear()
            isActivity = scanCtrl.mButtons[0].enable
            isPause = scanCtrl.isPause
            if (isActivity) {
                scanLineView!!.stopAnimation()
            } else {
                scanLineView!!.startAnimation()
            }
            resetDtcScanSysData(scanCtrl)
        }
    }

    /**
     * Counts as unchanged only when the scan has reached its total count and every item value
     * matches by position; two empty lists also count as unchanged.
     */
    private fun isSameList(scanCtrl: DtcScanCtrl): Boolean {
        scanCtrl.mItems ?: return false
        if (scanCtrl.mCurrentScanIndex != scanCtrl.mTotalScanCount) {
            return false
        }
        if (scanCtrl.mItems.size != listItems.size) {
            return false
        }
        val size = listItems.size - 1
        if (size < 0) {
            return true
        }
        for (index in 0..size) {
            val preItem = listItems[index]
            val newItem = scanCtrl.mItems[index]
            if (preItem.value != newItem.value) {
                return false
            }
        }
        return true
    }

    override fun loadData() {

    }

    /**
     * A message with a null obj is ignored; any other obj is cast to DtcScanCtrl.
     */
    override fun onUiMessage(message: Message?) {
        message?.obj?.let {
            onDtcScanCtrlChanged(it as DtcScanCtrl)
        }
    }

    override fun getIsHadLoaded(): Boolean {
        return isLoaded
    }
    private var isLoaded = false
    /**
     * Marks the fragment as loaded and creates the collections and panel references that every
     * later update writes into.
     */
    override fun initView() {
        isLoaded=true
        sysNOs = mutableListOf()
        canBus2SysNoMap = mutableMapOf();
        bodyItemView = rootBinding.canvasItem
        scanLineView = rootBinding.canvasLine
        tItems= arrayOfNulls(5);
        tItems[0] = rootBinding.datalist1
        tItems[1] = rootBinding.datalist2
        tItems[2] = rootBinding.datalist3
        tItems[3] = rootBinding.datalist4
        tItems[4] = rootBinding.datalist5
    }

    override fun initListener() {

    }

    /**
     * Remembers the position and sends it to CommController as a one-element index array.
     */
    private fun selectIndex(selectIndexPos: Int) {
        curIndexPos=selectIndexPos
        val selectPoss = intArrayOf(selectIndexPos)
        CommController.instance().setSeleteIndexes(selectPoss)
    }

    /**
     * Each sysNos entry is split on "&" and needs at least three parts: index 1 is the bus key and
     * the last part the system name, so "x&2&Engine" gives bus "2" and system "Engine"; shorter
     * entries are skipped.
     */
    private fun resetDtcScanSysData(scanCtrl: DtcScanCtrl) {
        for (sysBus in scanCtrl.sysNos) {
            val split: Array<String> = Regex("&").split(sysBus).toTypedArray()
            if (split.size > 2) {
                val sysName= split[split.size - 1]
                var sysStatus = -1
                // Counts the items before the first one whose name contains the system name; this
                // count becomes the system's scan position.
                var mPos = 0
                var endScan = false//是否走完扫描
                val canBusNo = split[1]
                scanCtrl.mItems?.takeIf { it.isNotEmpty() }?.let {
                    val lastPos = scanCtrl.mItems.size - 1
                    // mItems is not empty here; an empty list takes the no-items branch below.
                    val lastItem =scanCtrl.mItems.get(lastPos)
                    val lastSysItemName = lastItem.name
                    val isLastSys = isSameText(lastSysItemName, sysName)
                    var found = false
                    for (dtcScanItem in scanCtrl.mItems){
                            // While a scan continues and the last item belongs to this system,
                            // that system's bus becomes the highlighted one, even when no item
                            // matches.
                            if (scanCtrl.isContinue && isLastSys) {
                                curScanSys = split[1]
                            }
                                if (isSameText(dtcScanItem.name, sysName)) {
                                    found = true
                                    // A continuing scan on the last system gives 0, a paused one
                                    // -1, otherwise 1 without trouble codes and 2 with them.
                                    sysStatus = if (scanCtrl.isContinue && isLastSys) {
                                        0
                                    } else if (isPause && isLastSys) {
                                        -1
                                    } else if (!dtcScanItem.hasDTC) 1 else 2
                                    // An item with no codes and value "-!-" is forced to -1 and
                                    // not counted as having finished scanning.
                                    if (!dtcScanItem.hasDTC && dtcScanItem.value == "-!-") {
                                        sysStatus = -1 // handle not related ecu
                                    } else {
                                        endScan = true
                                    }
                                    break
                                }

                                mPos++

                    }
                    // no scan item belongs to this system: status 0 at the last position
                    if (!found) {
                        sysStatus = 0
                        mPos = lastPos
                    }
                } ?: run {
                    sysStatus = 0
                }

                // Once the scan is inactive, any system that did not finish scanning shows -1.
                if (isActivity && !endScan) {
                    sysStatus = -1
                }
                if (!canBus2SysNoMap.containsKey(canBusNo)) {
                    val tList = mutableListOf<DtcScanCtrl.DtcScanSYSItem>()
                    val sysItem = DtcScanCtrl.DtcScanSYSItem(split[0], sysName, sysStatus, mPos)
                    tList.add(sysItem)
                    canBus2SysNoMap[canBusNo] = tList
                } else {
                    val sysItem = DtcScanCtrl.DtcScanSYSItem(split[0], sysName, sysStatus, mPos)
                    sysNOs.add(sysItem)
                    canBus2SysNoMap[canBusNo]!!.add(sysItem)
                }
            }
        }
        mockData()
    }

    /**
     * Containment, not equality: an item named "Engine 2" matches the system "Engine".
     */
    private fun isSameText(a: String, b: String): Boolean {
        return a.contains(b)
    }


    override fun onPerformBack() {

    }

    /**
     * Builds one panel per bus, giving its systems ids of the form bus-number-then-index, so the
     * third system on the second bus gets "2-3".
     */
    private fun mockData() {

        val busUnitList = mutableListOf<EcusetBean>()
        var index=0
        var indexMax=1
        for (key in canBus2SysNoMap.keys) {
            indexMax=index+1
            val ecuUnitList = mutableListOf<EcusetBean>()
            val itemView = tItems[index]!!
            itemView.visibility = View.VISIBLE
            itemView.setIsScan(curScanSys.equals(key))
            itemView.setTitleTxt(key)
            val curList = canBus2SysNoMap[key]!!
            var nStatus = 0
            for (itemE in curList) {
                ecuUnitList.add(EcusetBean(indexMax, itemE.name, "$indexMax-${ecuUnitList.size+1}" , itemE.value, itemE.status, itemE.mPos))
                // The bus status follows each system's status until one is 2, then stays 2:
                // statuses 1, 2, -1 give 2, while 1, -1 give -1.
                if (nStatus != 2) {
                    nStatus = itemE.status
                }
            }
            busUnitList.add(
                EcusetBean(
                    indexMax,
                    key,
                    "$indexMax-${ecuUnitList.size+1}",
                    key,
                    nStatus,
                    indexMax
                )
            )
            itemView.updateList(ecuUnitList)
            itemView.setOnSelectListener { ecuUnitBean ->
                ecuUnitBean?.let { itemClick(it) }
            }
            index++
        }
        // Hides the panels left over when there are fewer than five buses.
        for (i in index until tItems.size) {
            tItems[i]?.visibility = View.GONE
        }
        bodyItemView!!.reload(busUnitList)
        isFinishLoad=true
    }

    /**
     * Acts only while the scan is inactive, and only for systems with HASCODE or NOTCODE status.
     */
    private fun itemClick(ecuBean: EcusetBean) {
        if (isActivity) {
            if (ecuBean.status == DtcScanCtrl.DtcScanSYSItem.HASCODE || ecuBean.status == DtcScanCtrl.DtcScanSYSItem.NOTCODE) {
                clickEcuUnit = ecuBean
                val curSysScan = ecuBean.scanPos
                if (diagActivity != null) {
                    // Records the chosen scan position under this fragment's TAG in the activity's
                    // selection map.
                    diagActivity!!.selectRecordMap?.put(TAG, curSysScan)
                }
                if (curSysScan!=curIndexPos){
                    selectIndex(curSysScan)
                }else CommController.instance().setUITouchEvent(8, curSysScan)
            }
        }
    }

    override fun getViewInfo(viewInfo: ViewInfoCtrl?) {
        // Reports the last tapped system's scan position, or -1 if none has been tapped.
        CommController.instance().setViewInfoEvent(clickEcuUnit?.scanPos?:-1)
    }

    override fun initViewBind(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentDtcscanImgctrlBinding {
        return FragmentDtcscanImgctrlBinding.inflate(inflater,
            container,false)
    }
}
