/*
 * Maps a VIN to a vehicle brand and either starts diagnosis or hands the outcome to callbacks. The
 * first three VIN characters go to the native controller, which returns comma-separated family
 * names. These are matched case-insensitively against the vehicle list. A per-call callback
 * handles several matches. A static listener, shared by all callers and set through
 * setBrandEmptyShow, is told about no match or a finished single-match start.
 */
package com.valsavia.videntlibrary.utils;

import android.content.Context;

import com.valsavia.videntlibrary.diagcore.jni.CommController;
import com.valsavia.videntlibrary.model.CarItem;
import com.valsavia.videntlibrary.vehicle.MenuParser;

import java.util.ArrayList;
import java.util.List;

/**
 * VIN解析的工具类
 */

public class VinParseUtIls {

    /**
     * 解析到多个品牌回调
     */
    public interface MultipleBrandShow {
        void onShowMultipleBrand(List<CarItem> carItemList);
    }

    /**
     * 没有解析到品牌回调
     */
    public interface BrandEmptyShow {
        void onEmptyShow(String vin);
    }

    /**
     * Static and shared by every caller, so the last setter wins. It is also notified after a
     * successful single-brand start, not only on an empty result.
     */
    private static BrandEmptyShow brandEmptyShow;

    public static void setBrandEmptyShow(BrandEmptyShow brandEmptyShow) {
        VinParseUtIls.brandEmptyShow = brandEmptyShow;
    }


    /**
     * 解析VIN
     *
     * @param context           c
     * @param vin               vin
     * @param multipleBrandShow 当解析到多个品牌的时候，回调接口，去选择品牌
     */
    public static void parseVin(Context context, String vin, MultipleBrandShow multipleBrandShow) {
        List<CarItem> allVehicle = MenuParser.getAllVehicle();
        parseVinWithList(context, vin, allVehicle, multipleBrandShow);
    }


    /**
     * 解析VIN
     *
     * @param context c
     * @param vin     vin
     * @param list    车系列表
     */
    public static void parseVinWithList(Context context, String vin, List<CarItem> list, MultipleBrandShow multipleBrandShow) {
        String vehicleFamily;
        // A VIN of three characters or fewer yields an empty family. Splitting that gives [""],
        // which can only match an item whose name is empty. A null VIN throws.
        if (vin.length() > 3) {
            String s = vin.substring(0, 3);
            vehicleFamily = CommController.instance().parseVin(s);
        } else {
            vehicleFamily = "";
        }
        String[] splitBrand = vehicleFamily.split(",");
        List<CarItem> carItems = new ArrayList<>();
        for (int i = 0; i < splitBrand.length; i++) {
            for (CarItem carItem : list) {
                if (splitBrand[i].equalsIgnoreCase(carItem.getCarVehicleName())) {
                    // Deduplicates by CarItem equality, so a family name listed twice, or matching
                    // the same item twice, is counted once.
                    if (!carItems.contains(carItem)) {
                        carItems.add(carItem);
                    }
                }
            }
        }
        if (carItems.size() > 1) {
            if (multipleBrandShow != null) {
                multipleBrandShow.onShowMultipleBrand(carItems);
            }
        } else if (carItems.size() < 1) {
            if (brandEmptyShow != null) {
                brandEmptyShow.onEmptyShow("");
            }
        } else {
            try {
                CarItem carItem = carItems.get(0);
                // Diagnosis gets the full VIN, while only its three-character prefix was used to
                // choose the brand.
                DiagnosisUtils.getInstance().startDiagnosis(context, carItem, vin);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (brandEmptyShow != null) {
                    // Runs in finally, so the listener gets the full VIN even when startDiagnosis
                    // throws. It gets "" only when nothing matched.
                    brandEmptyShow.onEmptyShow(vin);
                }
            }

        }
    }

}
