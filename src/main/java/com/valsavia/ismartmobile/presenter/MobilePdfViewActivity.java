/*
 * Shows a PDF named by the launching intent. loadData reads a path and an asset flag from the
 * extras, then loads the document into the PDFView either from the app's assets or from a file on
 * disk; initView and initListener do nothing.
 */
package com.valsavia.ismartmobile.presenter;

import android.os.Bundle;

import com.github.barteksc.pdfviewer.PDFView;
import com.valsavia.ismartmobile.R;
import com.valsavia.ismartmobile.base.BaseMobileWithBarActivity;
import com.valsavia.ismartmobile.databinding.ActivityMobilePdfviewBinding;

import java.io.File;

public class MobilePdfViewActivity extends BaseMobileWithBarActivity<ActivityMobilePdfviewBinding> {

    private PDFView pdfView;

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void loadData() {

        // The path extra is an asset name when the asset flag is set, and a filesystem path
        // otherwise.
        String path = getIntent().getStringExtra("pdffile_path");

        boolean isAssert=getIntent().getBooleanExtra("pdffile_ASSET",false);

        pdfView = findViewById(R.id.pdfView);

        // Asset documents get zoomTo(1f) right after loading starts, while file documents get
        // zoomTo(2f) from the onLoad callback, once their pages are known.
        if (isAssert){
            pdfView.fromAsset(path).load();
            pdfView.zoomTo(1f);
        }else{
            File file = new File(path);
            pdfView.fromFile(file).onLoad(nbPages -> pdfView.zoomTo(2f)).load();
        }

    }

    @Override
    protected ActivityMobilePdfviewBinding getViewBinding() {
        return ActivityMobilePdfviewBinding.inflate(getLayoutInflater());
    }


}
