/*
 * Builds the home screen of entry tiles and routes taps to the diagnosis, maintenance or
 * adjustment screens. initView first registers the MAC address through UUIDManager, then uses two
 * ProductMrg product checks to choose which tiles are visible. onClick later relies on the
 * isOnlyDiag flag that initView sets. Every navigation path writes a localized title under the
 * SPUtils key KEY_Diagnosis_Type before it starts its activity, so the next screen can read which
 * mode was chosen.
 */
package com.valsavia.ismartmobile.ui.home

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valsavia.ismartmobile.R
import com.valsavia.ismartmobile.base.BaseFragment
import com.valsavia.ismartmobile.databinding.FragmentHomeBinding
import com.valsavia.ismartmobile.ui.MaintenanceActivity
import com.valsavia.ismartmobile.ui.OdoVehicleMenuActivity
import com.valsavia.ismartmobile.ui.VehicleMenuActivity
import com.valsavia.ismartmobile.utils.ProductMrg
import com.valsavia.ismartmobile.utils.UUIDManager
import com.valsavia.videntlibrary.utils.SPUtils

class HomeFragment : BaseFragment<FragmentHomeBinding>(), View.OnClickListener {

    /**
     * Set once in initView; it decides whether the odorlDiagnosis tile opens diagnosis or
     * adjustment.
     */
    private var isOnlyDiag = false
    override fun initViewBind(inflater: LayoutInflater, container: ViewGroup?): FragmentHomeBinding {
        return FragmentHomeBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        initMacAddress()
        isOnlyDiag = ProductMrg.instance.checkIsISmartDiag500Big()

        // When the ODOMASTER check passes, the odotrad block is shown and diagLayout stays as
        // inflated; otherwise didShowDiagnosisUI may reuse the odotrad block.
        if (ProductMrg.instance.checkIODOMASTER()) {
            rootBinding.odotradRoot.visibility = View.VISIBLE
        } else {
            didShowDiagnosisUI()
        }
    }

    //ISMART_DIAG_500
    private fun didShowDiagnosisUI() {
        // Turns the odotrad tile into a diagnosis tile and hides the separate diag layout, so only
        // one diagnosis entry is visible.
        if (isOnlyDiag) {
            rootBinding.odotradRoot.visibility = View.VISIBLE
            rootBinding.diagLayout.visibility = View.GONE

            rootBinding.odoivTxt.setText(R.string.main_diagnosis)
            rootBinding.odoivEobd.setImageResource(R.drawable.icon_diag_big)
        }
    }

    override fun initListener() {
        rootBinding.odorlDiagnosis.setOnClickListener(this)
        rootBinding.rlDiagnosis.setOnClickListener(this)
        rootBinding.rlMaintenance.setOnClickListener(this)
    }

    override fun loadData() {
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rlDiagnosis->{
                didOpenDiagnosis()
            }
            R.id.rlMaintenance -> {
                val title = getString(R.string.main_maintenance)
                putDiagnosisType(title)
                val maintenance = Intent(context, MaintenanceActivity::class.java)
                startActivity(maintenance)
            }
            R.id.odorlDiagnosis -> {
                // Example: when isOnlyDiag is true this tap goes to diagnosis; otherwise it stores
                // the adjust title and opens OdoVehicleMenuActivity.
                if (isOnlyDiag) {
                    didOpenDiagnosis()
                } else {
                    val title = getString(R.string.main_adjust)
                    putDiagnosisType(title)
                    val adjustmentIntent = Intent(context, OdoVehicleMenuActivity::class.java)
                    startActivity(adjustmentIntent)
                }
            }
        }
    }

    private fun didOpenDiagnosis() {
        val title = getString(R.string.main_diagnosis)
        putDiagnosisType(title)
        val diagnosisIntent = Intent(context, VehicleMenuActivity::class.java)
        startActivity(diagnosisIntent)
    }
    /**
     * Each call overwrites the previous value, so only the latest tile choice is kept.
     */
    private fun putDiagnosisType(type: String) {
        SPUtils.put("KEY_Diagnosis_Type", type)
    }

    private fun initMacAddress() {
        UUIDManager.installMacAddress(context)
    }
}
