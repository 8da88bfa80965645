/*
 * Holds the data for a timed progress page: a title, total seconds, direction, current position,
 * the texts above and below with their formats, and a success text. The private initialize sets
 * the core fields and the buttons, and setText fills the text fields separately.
 */
package com.valsavia.videntlibrary.diagcore.bean;

import com.valsavia.videntlibrary.R;
import com.valsavia.videntlibrary.utils.GlobalVer;

import java.util.ArrayList;
import java.util.List;

public class TimeProgressCtrl {
    public interface initListener{
        public void onInit();
    }

    public String   mTitle;		    //进度条提示字串
    public int mTotalSeconds;	//总时间。单位是秒
    public String mAboveTxt;	//上提示字串
    public int mAbovFmt;		//上提示字串format
    public String mBelowTxt;	//下提示字串
    public int mBelowFmt;		//下提示字串format
    public int mMode;		    //进度条是向上走还是向下走(0:UP 1:Down)
    public boolean         mEnableBackButton;
    public long            mCurPos;
    public String		  mSuccessTxt;
    public int 			mSuccessFmt;

    public List<CButton> mList;

    private void initialize(String title, int time, int mode, boolean mEnableBackButton, int pos){
        this.mTitle = title;
        this.mTotalSeconds = time;
        this.mMode = mode;
        this.mEnableBackButton = mEnableBackButton;
        // The int pos is widened into the long field.
        this.mCurPos = pos;

        mList = new ArrayList<>();
        // The escape button's enabled flag follows mEnableBackButton, while the OK button, tagged
        // 1, is always enabled; each call rebuilds the list.
        mList.add(new CButton(GlobalVer.getApp().getString(R.string.diagnosis_menu_btn_esc), mEnableBackButton, -1));
        mList.add(new CButton(GlobalVer.getApp().getString(R.string.diagnosis_menu_btn_ok), true, 1));
    }

    private void setText(String aboveTxt, int abovFmt, String belowTxt, int belowFmt, String sucTxt, int sucFmt){
        this.mAboveTxt = aboveTxt;
        this.mAbovFmt  = abovFmt;
         this.mBelowTxt = belowTxt;
        this.mBelowFmt = belowFmt;

        this.mSuccessFmt = sucFmt;
        this.mSuccessTxt = sucTxt;
    }

    @Override
    public String toString() {
        // Leaves out the mode, the back-button flag and the three format values.
        return "mTitle:" + mTitle + "\n" +
                "mTotalSeconds:" + mTotalSeconds + "\n" +
                "mAboveTxt:" + mAboveTxt + "\n"  +
                "mBelowTxt:" + mBelowTxt + "\n" +
                "mSuccessTxt:" + mSuccessTxt + "\n" +
                "pos:" + mCurPos;
    }

}
