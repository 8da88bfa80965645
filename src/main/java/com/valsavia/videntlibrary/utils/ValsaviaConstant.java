package com.valsavia.videntlibrary.utils;

/**
 * 一些常量
 */

public class ValsaviaConstant {

    /***
     * VCI 数据流 数据记录
     */
    public static final String STREAMRECORD = "stream_record";
    /**
     * PDF文件 路径
     */
    public static final String PDFFILEPATH = "pdffile_path";
    /**
     * PDF 定位
     */
    public static final String PDFZOOM = "pdf_zoom";
    /***
     * PDF是否 ASSET 文件夹下
     */
    public static final String PDFFISASSET = "pdffile_ASSET";
    /**
     * 退出诊断
     */
    public static final String INTENT_EXIT_DIAGNOSIS = "com.valsavia.exit.diagnosis";

    /**
     * These action strings are matched by exact value. Changing one breaks any sender or receiver
     * still using the old text.
     */
    public static final String INTENT_FRESH_MENU = "com.valsavia.fresh.menu";

    public static final String INTENT_VCI_DISCONNECTED = "com.valsavia.vci.disconnected";

    public static final String Refresh_User = "com.valsavia.fresh.userInfo";

    public static final String Refresh_Soft = "com.valsavia.fresh.soft";

    public static final String Refresh_SN = "com.valsavia.fresh.sn";
    public static final String Refresh_VCICount = "com.valsavia.fresh.vciCount";

    public static final String Refresh_downCount = "com.valsavia.fresh.downCount";

    /**
     * Unlike its neighbours this value lacks the com.valsavia prefix; it must keep this exact text
     * to match the other side.
     */
    public static final String Shut_Down = "shutdown.zysd.now";

    /**
     * sleep_on and sleep_off form a pair; keep both values distinct.
     */
    public static final String sleep_on = "com.valsavia.sleep_on";

    public static final String sleep_off = "com.valsavia.sleep_off";

    /**
     * 关机
     */
    public static final String Valsavia_Shut_Down = "com.valsavia.shutdown";

    /**
     * 车系参数key,Bundle里面的key
     */
    public static final String VEHICLEBEAN = "car_item";

    /***
     * 主界面标志位，用于区别是否首次启动的标志
     */
    public static final String FIRSTLAUNCH = "first_launch";

    /**
     * 数据流字体大小
     */
    public static final String SPFONTSIZE = "SP_font_size";

    /***
     * 解码文本 修理车间信息
     */
    public static final String SPREPAIRSHOP = "SP_Repair_Shop";

    /***
     * 解码文本 修理车间电话
     */
    public static final String SPTELEPHONE = "SP_telePhone";

    /***
     * 解码文本 修理车间邮箱
     */
    public static final String SPEMAIL = "SP_email";

    /***
     * 解码文本 传真
     */
    public static final String SPFAX = "SP_fax";

    /**
     * 数据更新字段
     */
    public static final String VIDENTDATUPDATE = "valsavia_dat";

}
