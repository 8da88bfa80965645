/*
 * Builds localized vehicle menus from XML resources and caches each one in a static field. Each
 * public parse method picks a language-specific XML resource by code, falling back to English. It
 * hands the parser to a private walker that turns group and car tags into CarGroup and CarItem
 * objects, keeps only cars whose data folder holds a config file for the current language, sorts
 * the groups and stores the menu in its field. The parse methods return null, so callers read
 * results through the getters, and a getter yields null until its parse method has finished a
 * document once. getAllVehicle flattens the main menu built by parseMenu.
 */
package com.valsavia.videntlibrary.vehicle;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.valsavia.videntlibrary.R;
import com.valsavia.videntlibrary.model.CarGroup;
import com.valsavia.videntlibrary.model.CarItem;
import com.valsavia.videntlibrary.model.CarMenu;
import com.valsavia.videntlibrary.multilang.LangHelper;
import com.valsavia.videntlibrary.utils.ChannelUtils;
import com.valsavia.videntlibrary.utils.GlobalVer;
import com.valsavia.videntlibrary.utils.SettingOperator;
import com.valsavia.videntlibrary.utils.VersionUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds no instance state: every menu lives in a static field shared by all callers, and each
 * successful parse replaces one field with a newly built menu.
 */
public class MenuParser {
    /**
     * Main menu, set by parseMenu through parserMenu; getAllVehicle reads it without a null check,
     * so parseMenu must have completed first.
     */
    private static CarMenu carMenu ;
    /**
     * Set by parseEvCarMenu; stays null until that call walks a document to its end.
     */
    private static CarMenu evCarMenu ;
    /**
     * Set by parseBMSCarMenu, where every car shares the version and language check of the first
     * car tag.
     */
    private static CarMenu bmsCarMenu ;
    /**
     * Set by parseImmoMenu through parseAntiTheftMenu and read by getAntiTheftMenu.
     */
    private static CarMenu AntiTheftMenu ;
    /**
     * Set by parseODOMenu through parserAdjustMenu and read by getAdjustMenu.
     */
    private static CarMenu AdjustMenu ;
    /**
     * Set by parseUnLockMenu through parserUnLockMenu and read by getUnLockMenu.
     */
    private static CarMenu RFIDMenu ;
    /**
     * Set by parseEEpromMenu through parserEEpromMenu and read by getEEPromMenu.
     */
    private static CarMenu EEPMenu ;

    /**
     * Each getter returns the same CarMenu object the parser stored, so all callers share it until
     * the next parse of that kind replaces the field.
     */
    public static CarMenu getAntiTheftMenu(){
        return AntiTheftMenu;
    }

    public static CarMenu getAdjustMenu(){
        return AdjustMenu;
    }

    /**
     * Returns EEPMenu, which parseEEpromMenu fills.
     */
    public static CarMenu getEEPromMenu(){
        return EEPMenu;
    }

    /**
     * Returns RFIDMenu, which parseUnLockMenu fills.
     */
    public static CarMenu getUnLockMenu(){
        return RFIDMenu;
    }

    public static CarMenu getCarMenu() {
        return carMenu;
    }

    public static CarMenu getEvCarMenu() {
        return evCarMenu;
    }

    public static CarMenu getBmsCarMenu() {
        return bmsCarMenu;
    }

    /**
     * Gathers the cars of every group of the main menu into a new list, group by group in the
     * order left by the sort in parserMenu. Throws NullPointerException if parseMenu has not
     * completed, because carMenu is still null then.
     */
    public static List<CarItem> getAllVehicle(){
        List<CarItem> carList = new ArrayList<>();
        List<CarGroup> groups = carMenu.getGroupList();;
        for(CarGroup item : groups){
            // Only cars that passed the language-config check are present, since the others were
            // never added to a group.
            carList.addAll(item.getCarItemList());
        }
        return carList;
    }
    /**
     * Delegates to the two-argument form with the same context and language code; the BMS menu is
     * built separately by parseBMSCarMenu.
     */
    public static CarMenu parseMenu(Context context, String langCode, boolean isBMS) {
        return parseMenu(context, langCode);
    }

    /**
     * Builds the main menu from the XML resource chosen for langCode and stores it in carMenu; the
     * return value is always null, so callers read the menu with getCarMenu afterwards.
     */
    public static CarMenu parseMenu(Context context, String langCode) {
        XmlResourceParser parser  = null;
        // A switch on a String throws NullPointerException for a null langCode. The default arm,
        // though written first, runs only when no case matches, so an unknown code such as "xx"
        // loads the English resource. Every arm assigns parser, so the finally block below never
        // sees null.
        switch (langCode) {
            default:
                parser = context.getResources().getXml(R.xml.menu_en);
                break;
            case "cn":
                parser = context.getResources().getXml(R.xml.menu_cn);
                break;
            case "es":
                parser = context.getResources().getXml(R.xml.menu_es);
                break;
            case "sk":
                parser = context.getResources().getXml(R.xml.menu_sk);
                break;
            case "hu":
                parser = context.getResources().getXml(R.xml.menu_hu);
                break;
            case "pl":
                parser = context.getResources().getXml(R.xml.menu_pl);
                break;
            case "fr":
                parser = context.getResources().getXml(R.xml.menu_fr);
                break;
            case "it":
                parser = context.getResources().getXml(R.xml.menu_it);
                break;
            case "th":
                parser = context.getResources().getXml(R.xml.menu_th);
                break;
            case "de":
                parser = context.getResources().getXml(R.xml.menu_de);
                break;
            case "ru":
                parser = context.getResources().getXml(R.xml.menu_ru);
                break;
            case "pt":
                parser = context.getResources().getXml(R.xml.menu_pt);
                break;
            case "nl":
                parser = context.getResources().getXml(R.xml.menu_nl);
                break;
            case "tr":
                parser = context.getResources().getXml(R.xml.menu_tr);
                break;
            case "kr":
                parser = context.getResources().getXml(R.xml.menu_kr);
                break;
            case "jp":
                parser = context.getResources().getXml(R.xml.menu_jp);
                break;
            case "se":
                parser = context.getResources().getXml(R.xml.menu_se);
                break;
            case "hk":
                parser = context.getResources().getXml(R.xml.menu_hk);
                break;
        }

        // Checked parse errors are printed and swallowed. parserMenu assigns carMenu only after
        // reaching END_DOCUMENT, so a failed parse leaves the previous menu, or null, in place.
        try {
            parserMenu(parser);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the resource parser whether parsing finished, failed
            // with a checked exception or threw an unchecked one.
            parser.close();
        }

        return null;
    }

    /**
     * Same flow as parseMenu for the anti-theft resources, with the result landing in
     * AntiTheftMenu. This switch has no "tr" case, so "tr" loads the English resource here while
     * parseMenu has a Turkish one.
     */
    public static CarMenu parseImmoMenu(Context context, String langCode) {
        XmlResourceParser parser  = null;
        switch (langCode) {
            default:
                parser = context.getResources().getXml(R.xml.immo_menu_en);
                break;
            case "cn":
                parser = context.getResources().getXml(R.xml.immo_menu_cn);
                break;
            case "es":
                parser = context.getResources().getXml(R.xml.immo_menu_es);
                break;
            case "sk":
                parser = context.getResources().getXml(R.xml.immo_menu_sk);
                break;
            case "hu":
                parser = context.getResources().getXml(R.xml.immo_menu_hu);
                break;
            case "pl":
                parser = context.getResources().getXml(R.xml.immo_menu_pl);
                break;
            case "fr":
                parser = context.getResources().getXml(R.xml.immo_menu_fr);
                break;
            case "it":
                parser = context.getResources().getXml(R.xml.immo_menu_it);
                break;
            case "th":
                parser = context.getResources().getXml(R.xml.immo_menu_th);
                break;
            case "de":
                parser = context.getResources().getXml(R.xml.immo_menu_de);
                break;
            case "ru":
                parser = context.getResources().getXml(R.xml.immo_menu_ru);
                break;
            case "pt":
                parser = context.getResources().getXml(R.xml.immo_menu_pt);
                break;
            case "nl":
                parser = context.getResources().getXml(R.xml.immo_menu_nl);
                break;
            case "kr":
                parser = context.getResources().getXml(R.xml.immo_menu_kr);
                break;
            case "jp":
                parser = context.getResources().getXml(R.xml.immo_menu_jp);
                break;
            case "se":
                parser = context.getResources().getXml(R.xml.immo_menu_se);
                break;
            case "hk":
                parser = context.getResources().getXml(R.xml.immo_menu_hk);
                break;
        }

        // On a checked parse error AntiTheftMenu keeps its previous value.
        try {
            parseAntiTheftMenu(parser);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            parser.close();
        }

        return null;
    }

    /**
     * Loads the odo_menu resource for the language and fills AdjustMenu through parserAdjustMenu;
     * read it back with getAdjustMenu. "tr" has no case here and loads English.
     */
    public static CarMenu parseODOMenu(Context context, String langCode) {
        XmlResourceParser parser  = null;
        switch (langCode) {
            default:
                parser = context.getResources().getXml(R.xml.odo_menu_en);
                break;
            case "cn":
                parser = context.getResources().getXml(R.xml.odo_menu_cn);
                break;
            case "es":
                parser = context.getResources().getXml(R.xml.odo_menu_es);
                break;
            case "sk":
                parser = context.getResources().getXml(R.xml.odo_menu_sk);
                break;
            case "hu":
                parser = context.getResources().getXml(R.xml.odo_menu_hu);
                break;
            case "pl":
                parser = context.getResources().getXml(R.xml.odo_menu_pl);
                break;
            case "fr":
                parser = context.getResources().getXml(R.xml.odo_menu_fr);
                break;
            case "it":
                parser = context.getResources().getXml(R.xml.odo_menu_it);
                break;
            case "th":
                parser = context.getResources().getXml(R.xml.odo_menu_th);
                break;
            case "de":
                parser = context.getResources().getXml(R.xml.odo_menu_de);
                break;
            case "ru":
                parser = context.getResources().getXml(R.xml.odo_menu_ru);
                break;
            case "pt":
                parser = context.getResources().getXml(R.xml.odo_menu_pt);
                break;
            case "nl":
                parser = context.getResources().getXml(R.xml.odo_menu_nl);
                break;
            case "kr":
                parser = context.getResources().getXml(R.xml.odo_menu_kr);
                break;
            case "jp":
                parser = context.getResources().getXml(R.xml.odo_menu_jp);
                break;
            case "se":
                parser = context.getResources().getXml(R.xml.odo_menu_se);
                break;
            case "hk":
                parser = context.getResources().getXml(R.xml.odo_menu_hk);
                break;
        }

        try {
            parserAdjustMenu(parser);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            parser.close();
        }

        return null;
    }

    /**
     * Fills EEPMenu from the menu_eeprom resource; as with the other parse methods the return
     * value is null and "tr" falls to English.
     */
    public static CarMenu parseEEpromMenu(Context context, String langCode) {
        XmlResourceParser parser  = null;
        switch (langCode) {
            default:
                parser = context.getResources().getXml(R.xml.menu_eeprom_en);
                break;
            case "cn":
                parser = context.getResources().getXml(R.xml.menu_eeprom_cn);
                break;
            case "es":
                parser = context.getResources().getXml(R.xml.menu_eeprom_es);
                break;
            case "sk":
                parser = context.getResources().getXml(R.xml.menu_eeprom_sk);
                break;
            case "hu":
                parser = context.getResources().getXml(R.xml.menu_eeprom_hu);
                break;
            case "pl":
                parser = context.getResources().getXml(R.xml.menu_eeprom_pl);
                break;
            case "fr":
                parser = context.getResources().getXml(R.xml.menu_eeprom_fr);
                break;
            case "it":
                parser = context.getResources().getXml(R.xml.menu_eeprom_it);
                break;
            case "th":
                parser = context.getResources().getXml(R.xml.menu_eeprom_th);
                break;
            case "de":
                parser = context.getResources().getXml(R.xml.menu_eeprom_de);
                break;
            case "ru":
                parser = context.getResources().getXml(R.xml.menu_eeprom_ru);
                break;
            case "pt":
                parser = context.getResources().getXml(R.xml.menu_eeprom_pt);
                break;
            case "nl":
                parser = context.getResources().getXml(R.xml.menu_eeprom_nl);
                break;
            case "kr":
                parser = context.getResources().getXml(R.xml.menu_eeprom_kr);
                break;
            case "jp":
                parser = context.getResources().getXml(R.xml.menu_eeprom_jp);
                break;
            case "se":
                parser = context.getResources().getXml(R.xml.menu_eeprom_se);
                break;
            case "hk":
                parser = context.getResources().getXml(R.xml.menu_eeprom_hk);
                break;
        }

        try {
            parserEEpromMenu(parser);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            parser.close();
        }
        return null;
    }

    /**
     * Fills RFIDMenu from the menu_unlock resource, read back by getUnLockMenu; language selection
     * matches parseEEpromMenu.
     */
    public static CarMenu parseUnLockMenu(Context context, String langCode) {
        XmlResourceParser parser  = null;
        switch (langCode) {
            default:
                parser = context.getResources().getXml(R.xml.menu_unlock_en);
                break;
            case "cn":
                parser = context.getResources().getXml(R.xml.menu_unlock_cn);
                break;
            case "es":
                parser = context.getResources().getXml(R.xml.menu_unlock_es);
                break;
            case "sk":
                parser = context.getResources().getXml(R.xml.menu_unlock_sk);
                break;
            case "hu":
                parser = context.getResources().getXml(R.xml.menu_unlock_hu);
                break;
            case "pl":
                parser = context.getResources().getXml(R.xml.menu_unlock_pl);
                break;
            case "fr":
                parser = context.getResources().getXml(R.xml.menu_unlock_fr);
                break;
            case "it":
                parser = context.getResources().getXml(R.xml.menu_unlock_it);
                break;
            case "th":
                parser = context.getResources().getXml(R.xml.menu_unlock_th);
                break;
            case "de":
                parser = context.getResources().getXml(R.xml.menu_unlock_de);
                break;
            case "ru":
                parser = context.getResources().getXml(R.xml.menu_unlock_ru);
                break;
            case "pt":
                parser = context.getResources().getXml(R.xml.menu_unlock_pt);
                break;
            case "nl":
                parser = context.getResources().getXml(R.xml.menu_unlock_nl);
                break;
            case "kr":
                parser = context.getResources().getXml(R.xml.menu_unlock_kr);
                break;
            case "jp":
                parser = context.getResources().getXml(R.xml.menu_unlock_jp);
                break;
            case "se":
                parser = context.getResources().getXml(R.xml.menu_unlock_se);
                break;
            case "hk":
                parser = context.getResources().getXml(R.xml.menu_unlock_hk);
                break;
        }

        try {
            parserUnLockMenu(parser);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            parser.close();
        }

        return null;
    }

    /**
     * Fills evCarMenu from the ev_menu resource; "tr" falls to English.
     */
    public static CarMenu parseEvCarMenu(Context context, String langCode) {
        XmlResourceParser parser  = null;
        switch (langCode) {
            default:
                parser = context.getResources().getXml(R.xml.ev_menu_en);
                break;
            case "cn":
                parser = context.getResources().getXml(R.xml.ev_menu_cn);
                break;
            case "es":
                parser = context.getResources().getXml(R.xml.ev_menu_es);
                break;
            case "sk":
                parser = context.getResources().getXml(R.xml.ev_menu_sk);
                break;
            case "hu":
                parser = context.getResources().getXml(R.xml.ev_menu_hu);
                break;
            case "pl":
                parser = context.getResources().getXml(R.xml.ev_menu_pl);
                break;
            case "fr":
                parser = context.getResources().getXml(R.xml.ev_menu_fr);
                break;
            case "it":
                parser = context.getResources().getXml(R.xml.ev_menu_it);
                break;
            case "th":
                parser = context.getResources().getXml(R.xml.ev_menu_th);
                break;
            case "de":
                parser = context.getResources().getXml(R.xml.ev_menu_de);
                break;
            case "ru":
                parser = context.getResources().getXml(R.xml.ev_menu_ru);
                break;
            case "pt":
                parser = context.getResources().getXml(R.xml.ev_menu_pt);
                break;
            case "nl":
                parser = context.getResources().getXml(R.xml.ev_menu_nl);
                break;
            case "kr":
                parser = context.getResources().getXml(R.xml.ev_menu_kr);
                break;
            case "jp":
                parser = context.getResources().getXml(R.xml.ev_menu_jp);
                break;
            case "se":
                parser = context.getResources().getXml(R.xml.ev_menu_se);
                break;
            case "hk":
                parser = context.getResources().getXml(R.xml.ev_menu_hk);
                break;
        }

        try {
            parserEvCarMenu(parser);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            parser.close();
        }

        return null;
    }

    /**
     * Fills bmsCarMenu from the bms_menu resource; unlike the other secondary menus, this switch
     * has a "tr" case.
     */
    public static CarMenu parseBMSCarMenu(Context context, String langCode) {
        XmlResourceParser parser  = null;
        switch (langCode) {
            default:
                parser = context.getResources().getXml(R.xml.bms_menu_en);
                break;
            case "cn":
                parser = context.getResources().getXml(R.xml.bms_menu_cn);
                break;
            case "es":
                parser = context.getResources().getXml(R.xml.bms_menu_es);
                break;
            case "sk":
                parser = context.getResources().getXml(R.xml.bms_menu_sk);
                break;
            case "hu":
                parser = context.getResources().getXml(R.xml.bms_menu_hu);
                break;
            case "pl":
                parser = context.getResources().getXml(R.xml.bms_menu_pl);
                break;
            case "fr":
                parser = context.getResources().getXml(R.xml.bms_menu_fr);
                break;
            case "it":
                parser = context.getResources().getXml(R.xml.bms_menu_it);
                break;
            case "th":
                parser = context.getResources().getXml(R.xml.bms_menu_th);
                break;
            case "de":
                parser = context.getResources().getXml(R.xml.bms_menu_de);
                break;
            case "ru":
                parser = context.getResources().getXml(R.xml.bms_menu_ru);
                break;
            case "pt":
                parser = context.getResources().getXml(R.xml.bms_menu_pt);
                break;
            case "nl":
                parser = context.getResources().getXml(R.xml.bms_menu_nl);
                break;
            case "tr":
                parser = context.getResources().getXml(R.xml.bms_menu_tr);
                break;
            case "kr":
                parser = context.getResources().getXml(R.xml.bms_menu_kr);
                break;
            case "jp":
                parser = context.getResources().getXml(R.xml.bms_menu_jp);
                break;
            case "se":
                parser = context.getResources().getXml(R.xml.bms_menu_se);
                break;
            case "hk":
                parser = context.getResources().getXml(R.xml.bms_menu_hk);
                break;
        }

        // parserBmsCarMenu decides which cars to keep differently from the other walkers; see its
        // own comments.
        try {
            parserBmsCarMenu(parser);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            parser.close();
        }

        return null;
    }

    /**
     * Walks the pull-parser events of one menu document. A group start tag opens a new current
     * group, a car start tag is attached to the current group if the car's data folder holds a
     * language config, and the group end tag appends the current group to the menu. Attributes are
     * read by position, so their order in the XML is part of the format: for a group it is icon,
     * id, name; for a car it is icon, display name, data path, vehicle name.
     */
    private static void parserMenu(XmlResourceParser parser) throws XmlPullParserException, IOException {
        // Read once per document and passed to every hasLangCfg call, so the device class is not
        // looked up again for each car.
        boolean isSCAN800 = ChannelUtils.isSCAN800Class(GlobalVer.getApp());
        // A null parser returns before any state changes, leaving carMenu as it was.
        if (parser == null) return;
        int eventType = parser.getEventType();
        // Stays null until the first group tag, so a car tag before any group fails the carGroup
        // check below and is dropped.
        CarGroup carGroup = null;

        // Built fresh on each call, so parsing another language replaces the menu rather than
        // merging into it.
        CarMenu menu = new CarMenu() ;
        while (eventType != XmlResourceParser.END_DOCUMENT){

            String nodeName = "";
            switch (eventType){
                case XmlResourceParser.START_DOCUMENT:
                    break;

                case XmlResourceParser.START_TAG :
                    // Tags other than group and car, such as a root element, fall through with no
                    // effect.
                    nodeName = parser.getName() ;
                    if ("group".equals(nodeName)){
                        carGroup = new CarGroup();
                        // Index 2 is the group name, which also becomes each car's group label;
                        // index 0 is the icon and index 1 the id.
                        carGroup.setGroupName(parser.getAttributeValue(2));
                        carGroup.setIcon(parser.getAttributeValue(0));
                        carGroup.setGroupId(parser.getAttributeValue(1));
                    }  else if ("car".equals(nodeName)){
                        CarItem carItem = new CarItem() ;
                        // Attribute 2 is the data path relative to the data root; it drives both
                        // the config check and the version lookup.
                        String datePath = parser.getAttributeValue(2);
                        // The null check comes first, so a car outside any group never reaches
                        // hasLangCfg.
                        boolean hasLangCfg = carGroup != null && hasLangCfg(isSCAN800, datePath);
                        if(hasLangCfg) {
                            carItem.setCarIconName(parser.getAttributeValue(0));
                            carItem.setCarDisplayName(parser.getAttributeValue(1));
                            carItem.setCarDatePath(datePath);
                            carItem.setCarVehicleName(parser.getAttributeValue(3));
                            // Here the version file is read only after the language check passes,
                            // so a dropped car costs no file read; the other walkers read the
                            // version for every car first.
                            carItem.setCarVersion(VersionUtil.readCarVersion(new File(GlobalVer.getPathData(), datePath)));
                            // The car keeps its group's name as a string, not a reference to the
                            // group object.
                            carItem.setGroup(carGroup.getGroupName());
                            carGroup.getCarItemList().add(carItem) ;
                        }
                    }
                    break;

                case XmlResourceParser.END_TAG :
                    nodeName = parser.getName() ;
                    if ("group".equals(nodeName)){
                        // A group is appended at its end tag even when none of its cars passed, so
                        // the menu can hold empty groups.
                        menu.getGroupList().add(carGroup);
                    }
                    break;
            }

            // next() moves to the following event; reaching END_DOCUMENT ends the loop.
            eventType = parser.next() ;

        }

        // The field is set before sorting, but both refer to the same list, so the stored menu
        // ends up sorted; the order comes from CarGroup's own comparison.
        carMenu = menu;
        Collections.sort(carMenu.getGroupList());
    }

    /**
     * Same walk as parserMenu for the anti-theft document, except that each car's version is read
     * before the language check, so the version file is read even for cars that are then dropped.
     */
    private static void parseAntiTheftMenu(XmlResourceParser parser) throws XmlPullParserException, IOException {
        boolean isSCAN800 = ChannelUtils.isSCAN800Class(GlobalVer.getApp());
        if (parser == null) return;
        int eventType = parser.getEventType();
        CarGroup carGroup = null;

        CarMenu menu = new CarMenu() ;
        while (eventType != XmlResourceParser.END_DOCUMENT){

            String nodeName = "";
            switch (eventType){
                case XmlResourceParser.START_DOCUMENT:
                    break;

                case XmlResourceParser.START_TAG :
                    nodeName = parser.getName() ;
                    if ("group".equals(nodeName)){
                        carGroup = new CarGroup();
                        carGroup.setGroupName(parser.getAttributeValue(2));
                        carGroup.setIcon(parser.getAttributeValue(0));
                        carGroup.setGroupId(parser.getAttributeValue(1));
                    }  else if ("car".equals(nodeName)){
                        CarItem carItem = new CarItem() ;
                        carItem.setCarIconName(parser.getAttributeValue(0));
                        carItem.setCarDisplayName(parser.getAttributeValue(1));
                        carItem.setCarDatePath(parser.getAttributeValue(2));
                        carItem.setCarVehicleName(parser.getAttributeValue(3));
                        // The version comes from the car's data folder under the data root, and is
                        // read for every car tag, inside or outside a group.
                        carItem.setCarVersion(VersionUtil.readCarVersion(new File(GlobalVer.getPathData(), carItem.getCarDatePath())));
                        boolean hasLangCfg = carGroup != null && hasLangCfg(isSCAN800, carItem.getCarDatePath());
                        if(hasLangCfg) {
                            carItem.setGroup(carGroup.getGroupName());
                            carGroup.getCarItemList().add(carItem);
                        }
                    }
                    break;

                case XmlResourceParser.END_TAG :
                    nodeName = parser.getName() ;
                    if ("group".equals(nodeName)){
                        menu.getGroupList().add(carGroup);
                    }
                    break;
            }

            eventType = parser.next() ;

        }

        // Assigned only after END_DOCUMENT, so an exception during the walk leaves the previous
        // anti-theft menu in place.
        AntiTheftMenu = menu;
        Collections.sort(AntiTheftMenu.getGroupList());
    }

    /**
     * Walker for the odometer document, with the same steps as parseAntiTheftMenu; the result goes
     * to AdjustMenu.
     */
    private static void parserAdjustMenu(XmlResourceParser parser) throws XmlPullParserException, IOException {
        boolean isSCAN800 = ChannelUtils.isSCAN800Class(GlobalVer.getApp());
        if (parser == null) return;
        int eventType = parser.getEventType();
        CarGroup carGroup = null;

        CarMenu menu = new CarMenu() ;
        while (eventType != XmlResourceParser.END_DOCUMENT){

            String nodeName = "";
            switch (eventType){
                case XmlResourceParser.START_DOCUMENT:
                    break;

                case XmlResourceParser.START_TAG :
                    nodeName = parser.getName() ;
                    if ("group".equals(nodeName)){
                        carGroup = new CarGroup();
                        carGroup.setGroupName(parser.getAttributeValue(2));
                        carGroup.setIcon(parser.getAttributeValue(0));
                        carGroup.setGroupId(parser.getAttributeValue(1));
                    }  else if ("car".equals(nodeName)){
                        CarItem carItem = new CarItem() ;
                        carItem.setCarIconName(parser.getAttributeValue(0));
                        carItem.setCarDisplayName(parser.getAttributeValue(1));
                        carItem.setCarDatePath(parser.getAttributeValue(2));
                        carItem.setCarVehicleName(parser.getAttributeValue(3));
                        carItem.setCarVersion(VersionUtil.readCarVersion(new File(GlobalVer.getPathData(), carItem.getCarDatePath())));
                        // On a SCAN800-class device, hasLangCfg accepts the
                        // Scan/Vehicles/Maintenance/ODOMETER path whenever that folder exists, so
                        // that entry appears without a language config.
                        boolean hasLangCfg = carGroup != null && hasLangCfg(isSCAN800, carItem.getCarDatePath());
                        if(hasLangCfg) {
                            carItem.setGroup(carGroup.getGroupName());
                            carGroup.getCarItemList().add(carItem);
                        }
                    }
                    break;

                case XmlResourceParser.END_TAG :
                    nodeName = parser.getName() ;
                    if ("group".equals(nodeName)){
                        menu.getGroupList().add(carGroup);
                    }
                    break;
            }

            eventType = parser.next() ;

        }

        AdjustMenu = menu;
        Collections.sort(AdjustMenu.getGroupList());
    }

    /**
     * Walker for the EEPROM document, with the same steps as parseAntiTheftMenu; the result goes
     * to EEPMenu.
     */
    private static void parserEEpromMenu(XmlResourceParser parser) throws XmlPullParserException, IOException {
        boolean isSCAN800 = ChannelUtils.isSCAN800Class(GlobalVer.getApp());
        if (parser == null) return;
        int eventType = parser.getEventType();
        CarGroup carGroup = null;

        CarMenu menu = new CarMenu() ;
        while (eventType != XmlResourceParser.END_DOCUMENT){

            String nodeName = "";
            switch (eventType){
                case XmlResourceParser.START_DOCUMENT:
                    break;

                case XmlResourceParser.START_TAG :
                    nodeName = parser.getName() ;
                    if ("group".equals(nodeName)){
                        carGroup = new CarGroup();
                        carGroup.setGroupName(parser.getAttributeValue(2));
                        carGroup.setIcon(parser.getAttributeValue(0));
                        carGroup.setGroupId(parser.getAttributeValue(1));
                    }  else if ("car".equals(nodeName)){
                        CarItem carItem = new CarItem() ;
                        carItem.setCarIconName(parser.getAttributeValue(0));
                        carItem.setCarDisplayName(parser.getAttributeValue(1));
                        carItem.setCarDatePath(parser.getAttributeValue(2));
                        carItem.setCarVehicleName(parser.getAttributeValue(3));
                        carItem.setCarVersion(VersionUtil.readCarVersion(new File(GlobalVer.getPathData(), carItem.getCarDatePath())));
                        boolean hasLangCfg = carGroup != null && hasLangCfg(isSCAN800, carItem.getCarDatePath());
                        if(hasLangCfg) {
                            carItem.setGroup(carGroup.getGroupName());
                            carGroup.getCarItemList().add(carItem);
                        }
                    }
                    break;

                case XmlResourceParser.END_TAG :
                    nodeName = parser.getName() ;
                    if ("group".equals(nodeName)){
                        menu.getGroupList().add(carGroup);
                    }
                    break;
            }

            eventType = parser.next() ;

        }

        EEPMenu = menu;
        Collections.sort(EEPMenu.getGroupList());
    }

    /**
     * Walker for the unlock document, with the same steps as parseAntiTheftMenu; the result goes
     * to RFIDMenu.
     */
    private static void parserUnLockMenu(XmlResourceParser parser) throws XmlPullParserException, IOException {
        boolean isSCAN800 = ChannelUtils.isSCAN800Class(GlobalVer.getApp());
        if (parser == null) return;
        int eventType = parser.getEventType();
        CarGroup carGroup = null;

        CarMenu menu = new CarMenu() ;
        while (eventType != XmlResourceParser.END_DOCUMENT){

            String nodeName = "";
            switch (eventType){
                case XmlResourceParser.START_DOCUMENT:
                    break;

                case XmlResourceParser.START_TAG :
                    nodeName = parser.getName() ;
                    if ("group".equals(nodeName)){
                        carGroup = new CarGroup();
                        carGroup.setGroupName(parser.getAttributeValue(2));
                        carGroup.setIcon(parser.getAttributeValue(0));
                        carGroup.setGroupId(parser.getAttributeValue(1));
                    }  else if ("car".equals(nodeName)){
                        CarItem carItem = new CarItem() ;
                        carItem.setCarIconName(parser.getAttributeValue(0));
                        carItem.setCarDisplayName(parser.getAttributeValue(1));
                        carItem.setCarDatePath(parser.getAttributeValue(2));
                        carItem.setCarVehicleName(parser.getAttributeValue(3));
                        carItem.setCarVersion(VersionUtil.readCarVersion(new File(GlobalVer.getPathData(), carItem.getCarDatePath())));
                        boolean hasLangCfg = carGroup != null && hasLangCfg(isSCAN800, carItem.getCarDatePath());
                        if(hasLangCfg) {
                            carItem.setGroup(carGroup.getGroupName());
                            carGroup.getCarItemList().add(carItem);
                        }
                    }
                    break;

                case XmlResourceParser.END_TAG :
                    nodeName = parser.getName() ;
                    if ("group".equals(nodeName)){
                        menu.getGroupList().add(carGroup);
                    }
                    break;
            }

            eventType = parser.next() ;

        }

        RFIDMenu = menu;
        Collections.sort(RFIDMenu.getGroupList());
    }

    /**
     * Walker for the EV document, with the same steps as parseAntiTheftMenu; here the list is
     * sorted before the field is assigned.
     */
    private static void parserEvCarMenu(XmlResourceParser parser) throws XmlPullParserException, IOException {
        boolean isSCAN800 = ChannelUtils.isSCAN800Class(GlobalVer.getApp());
        if (parser == null) return;
        int eventType = parser.getEventType();
        CarGroup carGroup = null;

        CarMenu menu = new CarMenu() ;
        while (eventType != XmlResourceParser.END_DOCUMENT){

            String nodeName = "";
            switch (eventType){
                case XmlResourceParser.START_DOCUMENT:
                    break;

                case XmlResourceParser.START_TAG :
                    nodeName = parser.getName() ;
                    if ("group".equals(nodeName)){
                        carGroup = new CarGroup();
                        carGroup.setGroupName(parser.getAttributeValue(2));
                        carGroup.setIcon(parser.getAttributeValue(0));
                        carGroup.setGroupId(parser.getAttributeValue(1));
                    }  else if ("car".equals(nodeName)){
                        CarItem carItem = new CarItem() ;
                        carItem.setCarIconName(parser.getAttributeValue(0));
                        carItem.setCarDisplayName(parser.getAttributeValue(1));
                        carItem.setCarDatePath(parser.getAttributeValue(2));
                        carItem.setCarVehicleName(parser.getAttributeValue(3));
                        carItem.setCarVersion(VersionUtil.readCarVersion(new File(GlobalVer.getPathData(), carItem.getCarDatePath())));
                        boolean hasLangCfg = carGroup != null && hasLangCfg(isSCAN800, carItem.getCarDatePath());
                        if(hasLangCfg) {
                            carItem.setGroup(carGroup.getGroupName());
                            carGroup.getCarItemList().add(carItem);
                        }
                    }
                    break;

                case XmlResourceParser.END_TAG :
                    nodeName = parser.getName() ;
                    if ("group".equals(nodeName)){
                        menu.getGroupList().add(carGroup);
                    }
                    break;
            }

            eventType = parser.next() ;

        }
        // Sorting first means evCarMenu is only ever set to a menu whose groups are already in
        // order.
        Collections.sort(menu.getGroupList());
        evCarMenu = menu;
    }

    /**
     * Walker for the BMS document. Unlike the others it does not query the device class, and it
     * checks only the first car tag: that car's version and language-config result are reused for
     * every later car. One missing config on the first car's path hides every car in the document,
     * and one present config admits them all.
     */
    private static void parserBmsCarMenu(XmlResourceParser parser) throws XmlPullParserException, IOException {
        if (parser == null) return;
        int eventType = parser.getEventType();
        CarGroup carGroup = null;

        CarMenu menu = new CarMenu() ;
        // Holds the first car's result for the whole document, across all groups.
        boolean hasLangCfg = false;
        boolean firstCarChecked = false;
        String version = "";
        while (eventType != XmlResourceParser.END_DOCUMENT){

            String nodeName = "";
            switch (eventType){
                case XmlResourceParser.START_DOCUMENT:
                    break;

                case XmlResourceParser.START_TAG :
                    nodeName = parser.getName() ;
                    if ("group".equals(nodeName)){
                        carGroup = new CarGroup();
                        carGroup.setGroupName(parser.getAttributeValue(2));
                        carGroup.setIcon(parser.getAttributeValue(0));
                        carGroup.setGroupId(parser.getAttributeValue(1));
                    }  else if ("car".equals(nodeName)){
                        CarItem carItem = new CarItem() ;
                        carItem.setCarIconName(parser.getAttributeValue(0));
                        carItem.setCarDisplayName(parser.getAttributeValue(1));
                        carItem.setCarDatePath(parser.getAttributeValue(2));
                        carItem.setCarVehicleName(parser.getAttributeValue(3));
                        // version and language check come from the first car only and apply to all
                        if (!firstCarChecked) {
                            // For example, if the first car's path A holds the config and a later
                            // car's path B does not, B is still added and carries A's version.
                            version = VersionUtil.readCarVersion(new File(GlobalVer.getPathData(), carItem.getCarDatePath()));
                            // Passing false skips the SCAN800 odometer shortcut for this document.
                            hasLangCfg = hasLangCfg(false, carItem.getCarDatePath());
                            firstCarChecked = true;
                        }
                        carItem.setCarVersion(version);
                        // A car before any group is still dropped, but as the first car tag it
                        // still decides the check for all the others.
                        if(carGroup != null && hasLangCfg) {
                            carItem.setGroup(carGroup.getGroupName());
                            carGroup.getCarItemList().add(carItem);
                        }
                    }
                    break;

                case XmlResourceParser.END_TAG :
                    nodeName = parser.getName() ;
                    if ("group".equals(nodeName)){
                        menu.getGroupList().add(carGroup);
                    }
                    break;
            }

            eventType = parser.next() ;

        }
        Collections.sort(menu.getGroupList());
        bmsCarMenu = menu;
    }


    /**
     * Decides whether a car entry is shown. On SCAN800-class devices the odometer path is accepted
     * when its data folder exists, with no config needed. Otherwise it picks a config file name
     * from the stored language and looks for it inside the car's data folder under the data root,
     * first as built in lower case and then in upper case.
     */
    private static boolean hasLangCfg(boolean isScan800, String carDatePath) {
        if(isScan800) {
            if("Scan/Vehicles/Maintenance/ODOMETER".equals(carDatePath)) {
                File file = new File(GlobalVer.getPathData(), carDatePath);
                // Returns here either way, so for this path the language files are never
                // consulted.
                return file.exists();
            }
        }
        String lang = LangHelper.getLangFromSp(GlobalVer.getApp());
        String cfg;
        // A language found in exLangMap but not in originalMap uses en.cfg, so such an extra
        // language falls back to the English config; any other language uses SettingOperator's
        // simple language code plus .cfg.
        if(LangHelper.exLangMap.containsKey(lang) && !LangHelper.originalMap.containsKey(lang)){
            cfg = "en.cfg";
        } else {
            cfg = SettingOperator.getSimpleLanguage() + ".cfg";
        }
        // The check only asks whether an entry of that name exists under the car's folder, not
        // whether it can be read.
        File file = new File(GlobalVer.getPathData(), carDatePath + "/" + cfg);
        if(file.exists()) {
            return true;
        } else {
            // Locale.US keeps the case change independent of the device locale: under a Turkish
            // locale "it.cfg" would become "İT.CFG" with a dotted capital I. If the simple
            // language is de, the check tries de.cfg and then DE.CFG.
            file = new File(GlobalVer.getPathData(), carDatePath + "/" + cfg.toUpperCase(Locale.US));
            return file.exists();
        }
    }

    /**
     * Public form of the same language-config test, without the SCAN800 odometer shortcut, for a
     * path relative to the data root; if neither file name exists it returns false.
     */
    public static boolean didHasLangCfg(String path){
        String lang = LangHelper.getLangFromSp(GlobalVer.getApp());
        String cfg;
        if(LangHelper.exLangMap.containsKey(lang) && !LangHelper.originalMap.containsKey(lang)){
            cfg = "en.cfg";
        } else {
            cfg = SettingOperator.getSimpleLanguage() + ".cfg";
        }
        // Same lookup as hasLangCfg: the lower-case name first, then the Locale.US upper-case
        // name.
        File file = new File(GlobalVer.getPathData(), path + "/" + cfg);
        if(file.exists()) {
            return true;
        } else {
            file = new File(GlobalVer.getPathData(), path + "/" + cfg.toUpperCase(Locale.US));
            return file.exists();
        }
    }
}
