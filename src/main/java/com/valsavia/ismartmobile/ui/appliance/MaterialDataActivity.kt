/*
 * Technical-data screen whose three text views each open an external website through an
 * ACTION_VIEW intent, leaving the choice of app to the system. initListener registers the activity
 * as the click listener for all three views, and onClick picks the address by view id. Other ids
 * and a null view do nothing.
 */
package com.valsavia.ismartmobile.ui.appliance

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.valsavia.ismartmobile.R
import com.valsavia.ismartmobile.base.BaseMobileWithBarActivity
import com.valsavia.ismartmobile.databinding.ActivityMeteriadataBinding

class MaterialDataActivity : BaseMobileWithBarActivity<ActivityMeteriadataBinding>(), View.OnClickListener {
    override fun getViewBinding(): ActivityMeteriadataBinding {
       return ActivityMeteriadataBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitleText(R.string.main_technical_data)

    }

    override fun initListener() {
        rootBinding.tvTecAll.setOnClickListener(this)
        rootBinding.tvTecAuto.setOnClickListener(this)
        rootBinding.tvTecValsavia.setOnClickListener(this)
    }

    override fun loadData() {}

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvTecAll -> {
                // Each branch builds its own intent and sets the address as its data, so the three
                // links are independent of one another.
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://www.alldata.com")
                startActivity(intent)
            }
            R.id.tvTecAuto -> {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://www.autodata-group.com")
                startActivity(intent)
            }
            R.id.tvTecValsavia -> {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("http://www.maker.example")
                startActivity(intent)
            }
        }
    }

}
