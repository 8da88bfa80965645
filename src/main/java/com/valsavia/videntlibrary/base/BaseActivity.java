/*
 * Passes every new base context through MobileAttachBaseContextHelper.initContext before the
 * activity attaches it, so subclasses such as the PDF page get the wrapped context.
 */
package com.valsavia.videntlibrary.base;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.valsavia.videntlibrary.multilang.MobileAttachBaseContextHelper;

public class BaseActivity  extends AppCompatActivity {
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MobileAttachBaseContextHelper.initContext(newBase));
    }
}
