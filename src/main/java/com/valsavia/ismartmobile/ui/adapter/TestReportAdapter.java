/*
 * Lists PDF files, showing each file's name and a bitmap rendered from it by AppTools.pdf2Bitmap.
 */
package com.valsavia.ismartmobile.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valsavia.ismartmobile.R;
import com.valsavia.videntlibrary.utils.AppTools;

import java.io.File;

public class TestReportAdapter extends BaseQuickAdapter<File, BaseViewHolder> {
    public TestReportAdapter() {
        super(R.layout.adapter_test_report_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, File item) {
        helper.setText(R.id.tvFileName, item.getName());
        // The bitmap is rendered again on every bind, on the thread that binds the row.
        helper.setImageBitmap(R.id.pafView, AppTools.pdf2Bitmap(item));
    }
}
