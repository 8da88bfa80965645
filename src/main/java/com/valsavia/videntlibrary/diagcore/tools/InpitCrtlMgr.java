/*
 * Holds the input state for one prompt as a process-wide singleton: a control object, two text
 * lists and an optional index map, filled through setters and read by getViewInfo. getViewInfo
 * forwards the chosen text and an event number to CommController. initInpitCrtlMgr nulls all four
 * fields, so getViewInfo returns at once until a new InputCtrl is set.
 */
package com.valsavia.videntlibrary.diagcore.tools;

import android.util.Log;

import com.valsavia.videntlibrary.diagcore.bean.InputCtrl;
import com.valsavia.videntlibrary.diagcore.bean.ViewInfoCtrl;
import com.valsavia.videntlibrary.diagcore.jni.CommController;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class InpitCrtlMgr {


    private InputCtrl inputCtrl;

    public InputCtrl getInputCtrl() {
        return inputCtrl;
    }

    public void setInputCtrl(InputCtrl inputCtrl) {
        this.inputCtrl = inputCtrl;
    }

    public List<String> getSingleText() {
        return singleText;
    }

    public void setSingleText(List<String> singleText) {
        this.singleText = singleText;
    }

    private List<String> singleText;

    private int[] mSelectIndex;

    public int[] getMSelectIndex() {
        return mSelectIndex;
    }

    public void setMSelectIndex(int[] mSelectIndex) {
        this.mSelectIndex = mSelectIndex;
    }

    public List<String> getAdpterText() {
        return adpterText;
    }

    public void setAdpterText(List<String> adpterText) {
        this.adpterText = adpterText;
    }

    private List<String> adpterText;

    private static volatile InpitCrtlMgr instance;

    /**
     * Double-checked locking; the volatile field keeps another thread from seeing a partly built
     * instance.
     */
    public static InpitCrtlMgr getInstance() {
        if (instance == null) {
            synchronized (InpitCrtlMgr.class) {
                if (instance == null) {
                    instance = new InpitCrtlMgr();
                }
            }
        }
        return instance;
    }

    private InpitCrtlMgr(){

    }

    public void getViewInfo(ViewInfoCtrl viewInfoCtrl){

        int i = viewInfoCtrl.value;
        Log.e("getViewInfo",i + "");
        if (inputCtrl == null){
            return;
        }

        List<String> mTexts;

        // More than one prompt reads adpterText, exactly one reads singleText, and none uses an
        // empty list, which the bounds check below always rejects.
        if (inputCtrl.mstrPromt.size() > 1){
            mTexts = adpterText;
        }else {
            if (inputCtrl.mstrPromt.size() > 0){
                mTexts = singleText;
            }else {
                mTexts = new ArrayList<>();
            }

        }

        if (i >= mTexts.size() || i < 0) {
            return;
        }
        String strInfo = mTexts.get(i);

        Log.e("getViewInfo",strInfo);

        CommController.instance().setViewInfoData(strInfo.getBytes(StandardCharsets.UTF_8));
        // The text is sent before the event. With mSelectIndex {5,7,9} and value 2 the event is 9;
        // if the map is null or has no entry at 2, the raw index 2 is sent.
        if (mSelectIndex != null && i >= 0 && i < mSelectIndex.length){

            CommController.instance().setViewInfoEvent(mSelectIndex[i]);
        }else {

            CommController.instance().setViewInfoEvent(i);
        }

    }

    public void initInpitCrtlMgr(){
        // clear() empties the list object itself, so a caller still holding the list passed to a
        // setter sees it emptied as well.
        if (singleText != null) {
            singleText.clear();
            singleText = null;
        }

        if (adpterText != null) {
            adpterText.clear();
            adpterText = null;
        }

        if (mSelectIndex != null) {
            mSelectIndex = null;
        }

        inputCtrl = null;
    }
}
