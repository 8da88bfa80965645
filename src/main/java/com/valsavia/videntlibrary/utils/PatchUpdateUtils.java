/*
 * Loads per-vehicle patch update entries from the bundled patchupdate XML resource into an
 * in-memory list and looks them up by vehicle path. parseConfig must run before
 * getUpdateConfigForPath, which otherwise searches an empty list. Each parse clears the list
 * first, so repeated calls replace the entries rather than append to them.
 */
package com.valsavia.videntlibrary.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.valsavia.videntlibrary.R;
import com.valsavia.videntlibrary.model.PatchUpdateModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PatchUpdateUtils {
    /**
     * Filled only by parseConfig, in document order, and read by getUpdateConfigForPath.
     */
    private List<PatchUpdateModel> patchUpdateConfigs = new ArrayList<>();

    private volatile static PatchUpdateUtils instance;

    private PatchUpdateUtils(){

    }

    public static PatchUpdateUtils getInstance(){
        if (instance == null)
        {
            synchronized (PatchUpdateUtils.class)
            {
                if (instance == null)
                {
                    instance = new PatchUpdateUtils();
                }
            }
        }

        return instance;
    }

    public void parseConfig(Context context){
        XmlResourceParser xr = context.getResources().getXml(R.xml.patchupdate);
        if (xr == null){
            return;
        }
        patchUpdateConfigs.clear();
        // If reading the first event fails, eventType stays 0, which is
        // XmlPullParser.START_DOCUMENT, so the loop still runs and advances with next().
        int eventType = 0;
        try {
            eventType = xr.getEventType();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }

        while (eventType != XmlPullParser.END_DOCUMENT){
            switch (eventType){
                case XmlPullParser.START_TAG:
                    String localName = xr.getName();
                    if ("car".equals(localName)) {
                        final PatchUpdateModel patchUpdateConfig = new PatchUpdateModel();
                        // Attributes are read by position, not by name, so each car element must
                        // list display name, path, vehicle name and version as its first four
                        // attributes, in that order.
                        patchUpdateConfig.setCarDisplayName(xr.getAttributeValue(0));
                        patchUpdateConfig.setCarPath(xr.getAttributeValue(1));
                        patchUpdateConfig.setCarVehicleName(xr.getAttributeValue(2));
                        patchUpdateConfig.setVersion(xr.getAttributeValue(3));
                        patchUpdateConfigs.add(patchUpdateConfig);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    String end = xr.getName();
                    if ("config".equals(end)){

                    }
                    break;
            }

            try {
                eventType = xr.next();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
        }
        // Reached once END_DOCUMENT is seen, releasing the resource parser.
        xr.close();
    }

    /**
     * 根据车型路径获取配置
     */
    public PatchUpdateModel getUpdateConfigForPath(String carPath){
        // Both sides are lowercased with Locale.US, so "Car/A1" finds an entry stored as "car/a1".
        // The first match in XML order wins, and null means no entry. carPath must not be null,
        // since it is lowercased directly.
        for (PatchUpdateModel m : patchUpdateConfigs){
            if (Objects.equals(m.getCarPath().toLowerCase(Locale.US), carPath.toLowerCase(Locale.US))){
                return m;
            }
        }
        return null;
    }

}
