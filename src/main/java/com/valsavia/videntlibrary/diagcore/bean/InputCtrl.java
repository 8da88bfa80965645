/*
 * Holds the setup of an input dialog: a title, one or more input fields, a button list, a
 * rectangle, and display settings such as alignment, drawn text, and keyboard and history flags.
 * initialize must run first, because it creates the five field lists that addItem fills and the
 * button list that addButton appends to. Each field occupies the same index across mstrPromt,
 * mstrMask, mstrDefault, mstrMax and mstrMin. curSelectIndex is static, so every instance reads
 * and writes one shared value.
 */
package com.valsavia.videntlibrary.diagcore.bean;

import android.view.Gravity;

import com.google.gson.Gson;
import com.valsavia.videntlibrary.R;
import com.valsavia.videntlibrary.utils.GlobalVer;

import java.util.ArrayList;
import java.util.List;

public class InputCtrl {
    public String mTitle;

    public List<String> mstrPromt;
    public List<String> mstrMask;
    public List<String> mstrDefault;
    public List<String> mstrMax;
    public List<String> mstrMin;
    public int mPosition;

    public int time;
    public boolean startTimer;
    public List<CButton> mButtons;


    /**
     * Created eagerly, so mRect holds zeros until setRect fills it.
     */
    public CRect mRect = new CRect();



    public class CRect {
        public int top;
        public int left;
        public int right;
        public int bottom;


    }

    private int alignStyle;

    private String mStrDrawText;
    private int mUiShowFmt;
    private boolean mSelectComboReturn;

    private String sparatorString;

    private boolean showkeyboard;

    private boolean saveHistory;


    public boolean ismSelectComboReturn() {
        return mSelectComboReturn;
    }

    /**
     * Shared by all instances and reset to 0 by each initialize call.
     */
    public static int curSelectIndex = 0;

    public static int getCurSelectIndex() {
        return curSelectIndex;
    }

    public static void setCurSelectIndex(int curSelectIndex) {
        InputCtrl.curSelectIndex = curSelectIndex;
    }

    private void initialize(String title, int inputMode, boolean timerStart, String spiltString, boolean show, boolean saveHistory, boolean mSelectComboReturn) {
        // An existing mButtons list is reused, so a second initialize call appends another confirm
        // and cancel pair after the first.
        if (mButtons == null) {
            mButtons = new ArrayList<CButton>();
        }
        curSelectIndex = 0;

        // The confirm and cancel buttons use 5 and 7, the same values MesssageBoxCtrl gives
        // DF_IDOK and DF_IDCANCEL.
        mButtons.add(new CButton(GlobalVer.getApp().getString(R.string.sure), true, 5));
        mButtons.add(new CButton(GlobalVer.getApp().getString(R.string.cancel), true, 7));

        mTitle = title;
        mstrPromt = new ArrayList<String>();
        mstrMask = new ArrayList<String>();
        mstrDefault = new ArrayList<String>();
        mstrMax = new ArrayList<String>();
        mstrMin = new ArrayList<String>();
        mPosition = 0;

        this.time = inputMode;
        this.startTimer = timerStart;
        this.sparatorString = spiltString;


        this.showkeyboard = show;
        this.saveHistory = saveHistory;
        this.mSelectComboReturn = mSelectComboReturn;

    }

    public int getAlignStyle() {
        // Maps the stored code to a Gravity value: 0 gives LEFT, 1 gives CENTER and 2 gives RIGHT,
        // while any other value keeps the CENTER default. Because alignStyle starts at 0, an
        // instance whose alignment was never set aligns left.
        int style = Gravity.CENTER;
        switch (alignStyle) {
            case 0:
                //左对齐
                style = Gravity.LEFT;
                break;
            case 1:
                //居中
                style = Gravity.CENTER;
                break;
            case 2:
                //右对齐
                style = Gravity.RIGHT;
                break;

        }
        return style;
    }

    public String getmStrDrawText() {
        return mStrDrawText;
    }

    public int getmUiShowFmt() {
        return mUiShowFmt;
    }

    /**
     * All five lists grow together so that index i names one field, and adding to a single list
     * would put the others out of step. Throws if initialize has not yet created the lists.
     */
    private void addItem(String promt, String mask, String def, String max, String min) {

        mstrPromt.add(promt);
        mstrMask.add(mask);
        mstrDefault.add(def);
        mstrMax.add(max);
        mstrMin.add(min);
    }

    public void setAlignStyle(int align) {
        alignStyle = align;
    }

    public void setDrawUserText(String str, int format) {

        mStrDrawText = str;
        mUiShowFmt = format;
    }

    private void setRect(int top, int left, int right, int bottom) {
        // Recreates the rectangle only if it was set to null. Otherwise the same CRect object is
        // updated in place.
        if (mRect == null) {
            mRect = new CRect();
        }
        mRect.top = top;
        mRect.left = left;
        mRect.right = right;
        mRect.bottom = bottom;
    }

    private void setPosition(int ret) {
        mPosition = ret;
    }

    public void addButton(String name, int value, boolean enable) {

        // enable is passed as both the second and the fourth CButton argument.
        CButton button = new CButton(name, enable, value, enable);
        mButtons.add(button);
    }


    public String getSparatorString() {
        sparatorString="~\\^";
        return sparatorString;
    }

    public void setSparatorString(String sparatorString) {
        this.sparatorString = sparatorString;
    }

    public boolean isShowkeyboard() {
        return showkeyboard;
    }

    public void setShowkeyboard(boolean showkeyboard) {
        this.showkeyboard = showkeyboard;
    }

    public boolean isSaveHistory() {
        return saveHistory;
    }

    public void setSaveHistory(boolean saveHistory) {
        this.saveHistory = saveHistory;
    }

    @Override
    public String toString() {
        // The lists are written as JSON through Gson, while mButtons relies on the CButton
        // toString.
        return "InputCtrl{" +
                "mTitle='" + mTitle + '\'' +
                ", mstrPromt=" + new Gson().toJson(mstrPromt) +
                ", mstrMask=" + new Gson().toJson(mstrMask) +
                ", mstrDefault=" + new Gson().toJson(mstrDefault) +
                ", mstrMax=" + new Gson().toJson(mstrMax) +
                ", mstrMin=" + new Gson().toJson(mstrMin) +
                ", mPosition=" + mPosition +
                ", time=" + time +
                ", startTimer=" + startTimer +
                ", mButtons=" + mButtons +
                ",mSaveHistory=" + saveHistory +
                ",sparatorString=" + sparatorString +
                ",showkeyboard=" + showkeyboard +
                '}';
    }
}
