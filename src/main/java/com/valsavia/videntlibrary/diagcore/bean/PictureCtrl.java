/*
 * Holds the data for one picture or file info page. The private initialize fills the title, name,
 * caption, colour, format and close time. It also creates the button list with an escape entry and
 * the empty text and rectangle lists, so addPicText, setTxtRect, getTexts and getRects rely on it
 * running first. setRect and setTxtRect fill the image and text areas, while setBtnStatus writes
 * static arrow flags shared by every instance.
 */
package com.valsavia.videntlibrary.diagcore.bean;

import android.util.Log;

import com.valsavia.videntlibrary.R;
import com.valsavia.videntlibrary.utils.GlobalVer;

import java.util.ArrayList;
import java.util.List;

/*
*图片/文件信息页面结构体
*/
public class PictureCtrl{
    public static final int PICTURE_FULL_SCREEN = 0;
    public static final int PICTURE_FORWARD = 1;
    public static final int PICTURE_NEXT = 2;
    public static final int PICTURE_SHOW_CENTER = 1;
    public static final int PICTURE_SHOW_RECT = 2;
    /**
     * These are static, so each setBtnStatus call updates them for all instances: ivLast from
     * button type 1 and ivNext from type 2.
     */
    public static  boolean ivNext =false, ivLast =false;
    public String   mTitle;             //页面标题
    public String   mFileName;          //文件名称
    public String   mPictureTxt;        //图片说明文字
    public int      mExtendPic;         //图片/文件标志。图片时，固定传值为1。文件时，传值不确定，是文件的顺序号
    public int      mTextColor;         //图片中文字的高层颜色。
    public int      mFormat;	        //图片说明文字显示模式。0 图片全屏显示；1 图片上方显示文字，中心区域显示图片；2图片上方显示文字，指定区域显示图片
    public CRect    mRect = null;       //指定图片显示区域
    public CRect    mTxtRect = null;    //指定文字显示区域
    public List<CButton> mButtons;      //箭头及功能按钮控制
    public int      mBtnType;           //哪个箭头按钮,0：首项和末项功能按钮 //1：”向前”箭头按钮 //2：”向后”箭头按钮
    public boolean mBtnEnable;          //禁用此按钮
    public boolean mBtnVisible;         //隐藏此按钮
    public int 	 	mCloseTime;         //经过此时间后退到上一页面。单位是秒

    public PictureCtrl(){

    }

    private void initialize(String mTitle,String fileName, String pictureTxt, int mExtendPic,int textColor, int format, int time){

        this.mTitle         = mTitle;
        this.mFileName      = fileName;
        this.mPictureTxt    = pictureTxt;
        this.mExtendPic     = mExtendPic;
        this.mTextColor     = textColor;
        this.mFormat        = format;
        this.mCloseTime     = time;

        mButtons = new ArrayList<>();
        mButtons.add(new CButton(GlobalVer.getApp().getString(R.string.diagnosis_menu_btn_esc), true, -1));
        texts = new ArrayList<>();
        Rects = new ArrayList<>();
    }

    private List<String> texts;//显示在文件分行
    private List<CRect> Rects;

    private void addPicText(String text) {
        texts.add(text);
    }

    /**
     * Reuses mRect once it exists, so a later call overwrites the area instead of adding another
     * one.
     */
    private void setRect(int mTop, int mleft, int mRight, int mbottom) {
        if (mRect == null) {
            mRect = new CRect();
        }
        mRect.top = mTop;
        mRect.left = mleft;
        mRect.right = mRight;
        mRect.bottom = mbottom;
    }

    private void setTxtRect(int mTop, int mleft, int mRight, int mbottom) {//显示文字区域
        // Once mTxtRect is stored in Rects, a fresh CRect is made, so each call appends a separate
        // area; after two calls Rects holds two entries and mTxtRect is the second.
        if (mTxtRect == null || Rects.contains(mTxtRect)) {
            mTxtRect = new CRect();
        }
        mTxtRect.top = mTop;
        mTxtRect.left = mleft;
        mTxtRect.right = mRight;
        mTxtRect.bottom = mbottom;
        Rects.add(mTxtRect);
    }

    /**
     * Button types other than 1 and 2 change nothing, and mBtnVisible is only logged, never
     * stored.
     */
    public static void setBtnStatus(int btnType, boolean mBtnEnable, boolean mBtnVisible){
        if(btnType == 1){
            ivLast = mBtnEnable;
        }

        if(btnType == 2){
            ivNext = mBtnEnable;
        }

        Log.e("wx","mBtnType:"+btnType+"    mBtnEnable:"+mBtnEnable+"           mBtnVisible:"+mBtnVisible);

    }

    //显示在文件分行
    public List<String> getTexts() {
        return texts;
    }

    public List<CRect> getRects() {//显示文字区域
        return Rects;
    }

    //矩形
    public class CRect{
        public int left;
        public int top;
        public int right;
        public int bottom;

    }

    @Override
    public String toString() {
        // The format follows the colour with no colon between them; e.g. "T", "a.png", 1, "x", 255
        // and 2 give "T:a.png:1:x:255pos:2".
        return mTitle + ":" + mFileName + ":" + mExtendPic + ":" + mPictureTxt + ":" + mTextColor + "pos:" + mFormat;
    }
}
