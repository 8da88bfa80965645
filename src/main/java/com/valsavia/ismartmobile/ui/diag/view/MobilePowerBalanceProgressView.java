/*
 * Shows one power-balance reading as a name, a bracketed unit, a colored value and a progress bar
 * with four evenly spaced scale labels. The constructors chain to the three-argument one, which
 * inflates the layout into this view and then binds the child views that setData writes to.
 */
package com.valsavia.ismartmobile.ui.diag.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valsavia.ismartmobile.R;
import com.valsavia.videntlibrary.diagcore.bean.PowerBalanceCtrl;

public class MobilePowerBalanceProgressView extends ConstraintLayout {
    private TextView nameView;
    private TextView unitView;
    private TextView valueView;
    private TextView progressView1;
    private TextView progressView2;
    private TextView progressView3;
    private TextView progressView4;
    private ProgressBar progressBar;

    public MobilePowerBalanceProgressView(Context context) {
        this(context, null);
    }

    public MobilePowerBalanceProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MobilePowerBalanceProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.diagview_power_balance_progress, this);
        initView();
    }

    private void initView() {
        nameView = findViewById(R.id.power_name);
        unitView = findViewById(R.id.power_unit);
        valueView = findViewById(R.id.power_value);
        progressView1 = findViewById(R.id.power_progress1);
        progressView2 = findViewById(R.id.power_progress2);
        progressView3 = findViewById(R.id.power_progress3);
        progressView4 = findViewById(R.id.power_progress4);
        progressBar = findViewById(R.id.power_bar);
    }

    public void setData(PowerBalanceCtrl.PowerProgress progress) {
        Log.e("ProgressView", "setData progress:" + progress);

        nameView.setText(progress.name);
        String unit = "("+progress.unit+")";
        unitView.setText(unit);
        valueView.setTextColor(progress.valueColor);
        valueView.setText(String.valueOf(progress.value));

        // The bar is set to value's position in [min, max] as a whole percentage: min 0, max 200
        // and value 50 give 25. When min equals max, the bar keeps its previous progress.
        if (progress.max != progress.min) {
            int newProgress = (progress.value - progress.min) * 100 / (progress.max - progress.min);
            progressBar.setProgress(newProgress);
        }

        progressView1.setText(String.valueOf(progress.min));
        // The quarter labels use integer division: min 0 and max 10 give labels of 0, 2, 8 and 10.
        progressView2.setText(String.valueOf(progress.min + (progress.max - progress.min) / 4));
        progressView3.setText(String.valueOf(progress.max - (progress.max - progress.min) / 4));
        progressView4.setText(String.valueOf(progress.max));


    }
}
