/*
 * Reads the build channel from the MTA_CHANNEL manifest meta-data and answers device-family
 * questions by comparing it against fixed channel strings. getChannelName is the single source,
 * and each predicate calls it again, so a compound predicate repeats the package-manager lookup
 * once per channel it tests. The grouping predicates (isOEM, isSCAN800Class, onExternalStorageType
 * and others) are OR or AND combinations of the single-channel checks, and getDeviceType maps
 * channels onto a small set of display names.
 */
package com.valsavia.videntlibrary.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ChannelUtils {
    //此处填写的内容一定要和清单文件中MTA_CHANNEL渠道的key一致
    public static final String DIAGMY="my",DIAGIMMO = "immo", DIAGISMART800BT = "ismart800bt",
            DIAGUDIAGPLUS = "UDIAGPlus", DIAGUDIAG = "UDIAG", DIAGNEUTRAL = "neutral", DIAGNEUTRALCable = "neutralCable",
            DIAG810ELITE = "ismart810elite", DIAGSAS = "udiagSAS",DIAGAUTOSCAN="AutoXScan",DIAGSCAN800="iscan800",DIAGR800PRO="r800pro",
            DIAGNEUTRALL = "neutrall", neutrallUDIAG = "neutrallUDIAG", DIAGR800PROBT = "r800probt",
            DIAGISMART810ONLINE = "iSmart810Online", DIAGR810ELITEPRO = "ismart810elitepro", DIAGR820SAPPHIRE = "ismart820sapphire", ISMART800ProIM = "ismart800ProIM", ISMART800ProBtIM = "ismart800ProBtIM",
                        XD001="udiagplusXd001",KOENG="KOENG",ISMART920="ismart920",ISMART920IM="ismart920IM",ISMART920EV="ismart920EV";

    /**
     * These, like the constants above, must equal the manifest value exactly, because every
     * comparison uses case-sensitive equals.
     */
    public static final String rs850 = "rs850";
    public static final String rs850pro = "rs850pro";

    //ismart600、ismart600pro、ismart600max  rs850、rs850pro
    public static final String ismart600="ismart600", ismart600Pro="ismart600Pro", ismart600Max="ismart600Max",DIAGAllMenu="allmenu";

    /**
     * 获取渠道名称
     */
    public static String getChannelName(Context cx){
        // A null context gives null, while a missing package manager or missing meta-data gives
        // "".
        if (cx == null){
            return null;
        }
        String channelName ="";
        try{
            PackageManager packageManager = cx.getPackageManager();
            if (packageManager != null){
                //注意此处为ApplicationInfo 不是ActivityInfo
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(cx.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null){
                    if (applicationInfo.metaData != null){
                        // Bundle.getString returns null when the key is missing or holds a
                        // non-string value, so a numeric channel value reads as null.
                        channelName = applicationInfo.metaData.getString("MTA_CHANNEL");
                    }
                }
            }
        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        return channelName;
    }

    public static boolean isMyDiag(Context context) {
        // The constant is the receiver of equals, so a null channel gives false instead of a
        // NullPointerException.
        return DIAGMY.equals(getChannelName(context));
    }

    public static boolean isUDIAGSAS(Context context) {
        return DIAGSAS.equals(getChannelName(context));
    }

    public static boolean isSCAN800(Context context) {
        return DIAGSCAN800.equals(getChannelName(context));
    }

    public static boolean isAutoScan(Context context) {
        return DIAGAUTOSCAN.equals(getChannelName(context));
    }

    public static boolean isISMART920(Context context) {
        return ISMART920.equals(getChannelName(context));
    }

    public static boolean isSCAN800BT(Context context) {
        return DIAGISMART800BT.equals(getChannelName(context));
    }

    public static boolean isSCAN810ONLINE(Context context) {
        return DIAGISMART810ONLINE.equals(getChannelName(context));
    }

    public static boolean isISmart800ProIM(Context context) {
        return ISMART800ProIM.equals(getChannelName(context));
    }

    public static boolean isISmart800ProBtIM(Context context) {
        return ISMART800ProBtIM.equals(getChannelName(context));
    }

    public static boolean isISmart920IM(Context context) {
        return ISMART920IM.equals(getChannelName(context));
    }

    public static boolean isISmart920EV(Context context) {
        return ISMART920EV.equals(getChannelName(context));
    }

    public static boolean isKOENG(Context context) {
        return KOENG.equals(getChannelName(context));
    }

    public static String getDeviceType(Context context) {
        String deviceName;
        String channelName = getChannelName(context);
        // A switch on a null String throws, so null is mapped to "" here and then lands in
        // default.
        switch (channelName == null ? "" : channelName) {
            // For example, "ismart810elitepro" resolves to "iSmart810" here, and "neutral"
            // resolves to "iSmart920" below.
            case DIAGR810ELITEPRO:
            case DIAGISMART810ONLINE:
            case  DIAGR820SAPPHIRE:
            case DIAGAllMenu:
                deviceName = "iSmart810";
                break;
            case ISMART920:
            case ISMART920EV:
            case ISMART920IM:
            case DIAGNEUTRAL:
                deviceName = "iSmart920";
                break;
            case KOENG:
                deviceName = "UDIAGPlus";
                break;
            case DIAGIMMO:
            case DIAGSCAN800:
            case DIAGISMART800BT:
            case DIAGR800PRO:
            case DIAGNEUTRALL:
            case DIAGNEUTRALCable:
            case DIAG810ELITE:
            case ISMART800ProIM:
            case ISMART800ProBtIM:
                deviceName = "iSmart800 Pro";
                break;
            default:
                // Channels not listed, such as "UDIAG", are returned unchanged; a null or empty
                // channel comes back as null or "".
                deviceName = getChannelName(context);
                break;
        }
        return deviceName;

    }

    public static boolean isIMMO(Context context) {
        // True for the plain IMMO channel and the three IM variants of the 800 Pro and 920.
        return isDIAGIMMO(context)||isISmart800ProIM(context)||isISmart800ProBtIM(context)||isISmart920IM(context);
    }

    public static boolean isDIAGIMMO(Context context) {
        return DIAGIMMO.equals(getChannelName(context));
    }

    public static boolean isODOAndIMMO(Context context) {
        // Covers only ismart920 and my, not the 920 IM or EV variants.
        return isISMART920(context)||isMyDiag(context);
    }

    public static boolean isUDIAGX90Plus(Context context) {
        return isUDIAGPLUS(context)||isUDIAGPLUSXD001(context)||isKOENG(context);
    }

    public static boolean oneMachine(Context context) {
        return isSCAN800(context)||isNR800PRO(context)||isNEUTRALCABLE(context)||isISmart800ProIM(context);
    }

    public static boolean onExternalStorageType(Context context) {
        // The trailing is5InchOnSdcard term adds the three ismart600 channels and both rs850
        // channels.
        return isSCAN800(context) ||isSCAN800BT(context)|| isNR800PROBT(context)|| isNR800PRO(context)|| isUDIAG(context)
                || isUDIAGSAS(context)|| isNEUTRALL(context)|| isNEUTRALLUDIAG(context)|| isNEUTRALCABLE(context)
                || is810ELITE(context)|| is810ELITEPRO(context)|| is820SAPPHIRE(context)
                || isAutoScan(context) || isISmart800ProIM(context) || isISmart800ProBtIM(context)||
                is5InchOnSdcard(context);
    }

    public static boolean isSCAN800Class(Context context){
        // This differs from isSCAN123Class only in that it includes iSmart810Online and leaves out
        // the two 800 Pro IM channels; neutral is in both sets, the other through isNEUTRALLIMG.
        return isSCAN800(context) ||isSCAN800BT(context)|| isNR800PROBT(context)|| isNR800PRO(context)|| isUDIAG(context)
                || isNEUTRALL(context)|| isNEUTRALLUDIAG(context)|| isNEUTRALCABLE(context)
                || is810ELITE(context)|| is810ELITEPRO(context)|| is820SAPPHIRE(context) || isSCAN810ONLINE(context)
                || isAutoScan(context) || isNEUTRAL(context);
    }

    public static boolean onNativeStorageType(Context context) {
        return isSCAN810ONLINE(context)||isNEUTRAL(context);
    }

    public static boolean isSCAN123Class(Context context){
        return isSCAN800(context) ||isSCAN800BT(context)|| isUDIAG(context)|| isAutoScan(context)||isNR800PRO(context) || is810ELITEPRO(context)|| is810ELITE(context)||isNEUTRALCABLE(context)||isNEUTRALL(context)||isNEUTRALLUDIAG(context) || isNR800PROBT(context)||is820SAPPHIRE(context)||isNEUTRALLIMG(context)||isISmart800ProIM(context)||isISmart800ProBtIM(context);
    }
    public static boolean isHASINSKAM(Context context){
        // Negative logic makes this true for every other channel, including an unknown, empty or
        // null one; for example, "my" gives true.
        return !isSCAN800(context) &&!isNR800PRO(context)&&!isNEUTRALCABLE(context) ;
    }

    public static boolean isUDIAGMY(Context context) {
        // Compares against the same constant as isMyDiag, so the two always agree.
        return DIAGMY.equals(getChannelName(context));
    }


    public static boolean isUDIAG(Context context) {
        return DIAGUDIAG.equals(getChannelName(context));
    }

    public static boolean isUDIAGPLUS(Context context) {
        return DIAGUDIAGPLUS.equals(getChannelName(context));
    }

    public static boolean isUDIAGPLUSXD001(Context context) {
        return XD001.equals(getChannelName(context));
    }

    public static boolean isNEUTRAL(Context context) {
        return DIAGNEUTRAL.equals(getChannelName(context));
    }

    public static boolean isNEUTRALCABLE(Context context) {
        return DIAGNEUTRALCable.equals(getChannelName(context));
    }

    public static boolean isNEUTRALL(Context context) {
        return DIAGNEUTRALL.equals(getChannelName(context));
    }

    public static boolean isNEUTRALLUDIAG(Context context) {
        return neutrallUDIAG.equals(getChannelName(context));
    }

    public static boolean is810ELITE(Context context) {
        return  DIAG810ELITE.equals(getChannelName(context));
    }

    public static boolean is810ELITEPRO(Context context) {
        return  DIAGR810ELITEPRO.equals(getChannelName(context));
    }

    public static boolean is820SAPPHIRE(Context context) {
        return  DIAGR820SAPPHIRE.equals(getChannelName(context));
    }

    public static boolean isNR800PRO(Context context) {
        return  DIAGR800PRO.equals(getChannelName(context));
    }

    public static boolean isNR800PROBT(Context context) {
        return  DIAGR800PROBT.equals(getChannelName(context));
    }

    public static boolean isActCutType(Context context) {
        return isDIAGIMMO(context) || isSCAN800(context) || isSCAN800BT(context)
                || isISmart800ProIM(context) || isISmart800ProBtIM(context)|| is810ELITE(context)|| isNR800PROBT(context)|| isUDIAG(context);
    }

    public static boolean isOEM(Context context) {
        // The is5InchOem term adds rs850 and rs850pro to the OEM set.
        return isUDIAG(context)  || isUDIAGPLUS(context)|| isUDIAGPLUSXD001(context) || isUDIAGSAS(context)|| isNEUTRAL(context)
                || isNEUTRALL(context)|| isNEUTRALCABLE(context)|| isNEUTRALLUDIAG(context)|| isNR800PRO(context)|| isNR800PROBT(context)
                ||isAutoScan(context) || isKOENG(context) ||is5InchOem(context);
    }


    public static boolean isDiagDataPath(Context context) {
        // True for UDIAGPlus, its Xd001 variant, neutral and KOENG.
        return isUDIAGPLUSXD001(context)||isUDIAGPLUS(context)||isNEUTRAL(context)||isKOENG(context);
    }

    public static boolean isUDIAGIMG(Context context) {
        return isUDIAG(context)||isUDIAGPLUS(context)||isNEUTRALLUDIAG(context)||isUDIAGSAS(context)||isUDIAGPLUSXD001(context)||isKOENG(context);
    }

    public static boolean isNEUTRALLIMG(Context context) {
        return isNEUTRAL(context)||isNEUTRALL(context)||isNEUTRALCABLE(context)||isNR800PROBT(context);
    }

    public static boolean isMobile(Context context) {
        // These channel names are literals with no matching constant, and the channel is read up
        // to three times.
        return "specialty".equals(getChannelName(context)) || "master".equals(getChannelName(context)) || "autoxscanMobile".equals(getChannelName(context));
    }

    public static boolean is5InchOnSdcard(Context context){
        // This combines the three ismart600 channels with the two rs850 channels.
        return isISmart600Sys(context) || is5InchOem(context);
    }

    public static boolean isISmart600Sys(Context context){
        return isISmart600(context)|| isISmart600Max(context) || isISmart600Pro(context);
    }

    public static boolean isISmart600(Context context){
        return ismart600.equals(getChannelName(context));
    }

    public static boolean isISmart600Max(Context context){
        return ismart600Max.equals(getChannelName(context));
    }

    public static boolean isISmart600Pro(Context context){
        return ismart600Pro.equals(getChannelName(context));
    }

    public static boolean is5InchOem(Context context){
        // The 5-inch OEM set is exactly the two rs850 channels.
        return isRS850Oem(context);
    }

    public static boolean isRS850Oem(Context context){
        return isRs850pro(context) || isRs850(context);
    }

    public static boolean isRs850pro(Context context){
        return rs850pro.equals(getChannelName(context));
    }

    public static boolean isRs850(Context context){
        return rs850.equals(getChannelName(context));
    }

    public static boolean is5InchDevice(Context context){
        // Unlike is5InchOnSdcard, this leaves out the rs850 channels, so rs850 gives false here.
        return isISmart600Sys(context);
    }
}
