/*
 * Holds the data for a fault-code list page: a title, display style, initial highlight, the code
 * items and their buttons. The constructor loads default help and freeze-frame labels. The private
 * initialize then builds the button list and an empty item list, so addItem needs it first. Each
 * addItem builds a TroubleItem whose constructor may add a freeze-frame button to the shared list,
 * and it raises isText when the item asks for a direct call.
 */
package com.valsavia.videntlibrary.diagcore.bean;

import android.text.TextUtils;

import com.valsavia.videntlibrary.R;
import com.valsavia.videntlibrary.utils.GlobalVer;

import java.util.ArrayList;
import java.util.List;

public class TroubleCodeCtrl{
    public static final byte DC_SHOW = 0;
    public static final byte DC_FIND = 1;

    private String mTitle;          //故障码总标题
    private int mStyle;             //故障码参数内容显示方式
    private int mSelect;            //光带初始位置。从0开始。不显示光带则为-1
    public boolean isText;
    List<TroubleItem> mItems;       //故障码列表
    public boolean mOnlyHelp;       //是否只有帮助一个按钮。不包含其它按钮
    public boolean hasClearDtc;     //是否有清除故障码按钮

    public List<CButton> mButtons;  //按钮信息结构体
    private String frameStr;
    private String helpStr;

    /**
     * This is an inner class, so it reads and changes the enclosing page's frameStr and mButtons.
     */
    public class TroubleItem{
        public String code;
        public String status;
        public boolean bDirectCallFun;
        public String content;

        public boolean bHasHelp;
        public boolean bHasFreeze;

        public TroubleItem(String code, String status, String content, boolean bDirectCallFun, boolean bHasHelp, boolean bHasFreeze) {
            this.code = code;
            this.status = status;
            this.bDirectCallFun = bDirectCallFun;
            this.content = content;
            this.bHasHelp = bHasHelp;
            this.bHasFreeze = bHasFreeze;
            // For a frozen item, the frame button is added only when no button with retValue 2
            // exists yet, so at most one is added this way, and it is disabled. E.g. three frozen
            // items after an initialize without a frameButton leave one frame button. The scan
            // needs the mButtons created by initialize.
            boolean hasFun = true;
            if (this.bHasFreeze) {
                if (TextUtils.isEmpty(frameStr)) {
                    frameStr = GlobalVer.getApp().getString(R.string.diagnosis_data_btn_frame);
                }
                for (CButton btn : mButtons) {
                    if (btn.retValue == 2) {
                        hasFun = false;
                        break;
                    }
                }

                if (hasFun) {
                    mButtons.add(new CButton(frameStr, false, 2));
                }
            }

        }

        @Override
        public String toString() {
            return "TroubleItem{" +
                    "code='" + code + '\'' +
                    ", status='" + status + '\'' +
                    ", content='" + content + '\'' +
                    ", bDirectCallFun=" + bDirectCallFun +
                    ", bHasHelp=" + bHasHelp +
                    ", bHasFreeze=" + bHasFreeze +
                    '}';
        }

        public String getFrameStr() {
            return frameStr;
        }

        /**
         * Falls back to the resource help label when helpStr is null or empty.
         */
        public String getHelpStr() {
            if (TextUtils.isEmpty(helpStr)) {
                helpStr = GlobalVer.getApp().getString(R.string.diagnosis_data_btn_help);
            }
            return helpStr;
        }
    }
    /**
     * These labels stay unless initialize gets non-empty replacements.
     */
    public TroubleCodeCtrl(){
        frameStr = GlobalVer.getApp().getString(R.string.diagnosis_data_btn_frame);
        helpStr = GlobalVer.getApp().getString(R.string.diagnosis_data_btn_help);
        isText = false;
        mOnlyHelp = false;
    }

    private void initialize(String title, String helpButton, String frameButton, int style, int select, boolean showClearButton, boolean showMoreButton){
        mTitle = title;
        mSelect = select;
        mStyle = style;
        hasClearDtc = showClearButton;
        mButtons = new ArrayList<>();
        // Escape -1, save 3 and email 4 are always present. Help (1), a disabled frame button (2)
        // and clear-DTC (20479) follow only when their text is non-empty or their flag is set.
        // Each call starts a new list, dropping earlier buttons and, below, earlier items.
        mButtons.add(new CButton(GlobalVer.getApp().getString(R.string.diagnosis_menu_btn_esc), true, -1));
        mButtons.add(new CButton(GlobalVer.getApp().getString(R.string.save), true, 3));
        mButtons.add(new CButton(GlobalVer.getApp().getString(R.string.email), true, 4));

        if (!TextUtils.isEmpty(helpButton)) {
            helpStr = helpButton;
            mButtons.add(new CButton(helpButton, true, 1));
        }

        if (!TextUtils.isEmpty(frameButton)) {
            frameStr = frameButton;
            mButtons.add(new CButton(frameButton, false, 2));
        }

        if (showClearButton) {
            mButtons.add(new CButton(GlobalVer.getApp().getString(R.string.diagnosis_menu_btn_clear_dtc), true, 20479));
        }

        // mOnlyHelp takes the value of showMoreButton exactly as passed.
        mOnlyHelp = showMoreButton;
        mItems = new ArrayList<>();
    }

    private void addItem(String code, String status, String content, boolean bDirectCallFun, boolean bHasHelp, boolean bHasFreeze){
        TroubleItem item = new TroubleItem(code, status, content, bDirectCallFun, bHasHelp, bHasFreeze);
        mItems.add(item);
        // isText never goes back to false here, so one direct-call item marks the whole page.
        if(bDirectCallFun){
            isText = true;
        }
    }

    public String getTitle(){
        return mTitle;
    }

    public int getStyle(){
        return mStyle;
    }

    public int getSelect(){
        return mSelect;
    }

    public List<TroubleItem> getItems(){
        return mItems;
    }

    @Override
    public String toString() {
        // E.g. title "DTC", style 0 and select -1 with one item P0100/Active/false give
        // "DTC:0:-1", a newline, then "P0100|Active|false".
        String result = mTitle + ":" + mStyle + ":" + mSelect;
        if(mItems!=null&&mItems.size() > 0){
            for(int i = 0; i < mItems.size(); i++){
                result += ("\n" + mItems.get(i).code + "|" + mItems.get(i).status + "|" + mItems.get(i).bDirectCallFun);
            }
        }
        return result;
    }
}
