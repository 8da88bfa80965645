/*
 * Builds the vehicle menu, a CarMenu made of CarGroups that hold CarItems, from menu XML, either
 * from a compiled XML resource read with a pull parser or from an asset file read with DOM. Each
 * car entry is kept only if its data folder under GlobalVer.getPathData() holds a language .cfg
 * file and a vehicle list file that names the software mapped from the car's vehicle name. The
 * parse methods store their result in the static carMenu or odoCarMenu and return null, so callers
 * read the menus back through the getters. The getters and vehicle lists therefore depend on a
 * parse call having run first.
 */
package com.valsavia.ismartmobile.utils.vehicle;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.valsavia.ismartmobile.R;
import com.valsavia.ismartmobile.utils.MobileUtils;
import com.valsavia.ismartmobile.utils.ProductMrg;
import com.valsavia.videntlibrary.model.CarGroup;
import com.valsavia.videntlibrary.model.CarItem;
import com.valsavia.videntlibrary.model.CarMenu;
import com.valsavia.videntlibrary.utils.GlobalVer;
import com.valsavia.videntlibrary.utils.SettingOperator;
import com.valsavia.videntlibrary.utils.VersionUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * All state is static, so every caller shares the two most recently parsed menus.
 */
public class MobileMenuParser {
    /**
     * Stays null until parseMenu or parseFileMenu completes; a new parse replaces it.
     */
    private static CarMenu carMenu;
    /**
     * Set only by parseOdoFileMenu, from the file with the odo_ prefix.
     */
    private static CarMenu odoCarMenu;

    public static CarMenu getCarMenu()
    {
        return carMenu;
    }

    public static CarMenu getOdoCarMenu() { return odoCarMenu;}

    /**
     * Flattens the groups in their sorted order into one new list, so changes to the list leave
     * the menu unchanged; carMenu must already be parsed.
     */
    public static List<CarItem> getAllVehicle()
    {
        List<CarItem> carItemList = new ArrayList<>();
        for(CarGroup group:carMenu.getGroupList())
        {
            carItemList.addAll(group.getCarItemList());
        }
        return carItemList;
    }

    public static List<CarItem> getOdoAllVehicle()
    {
        List<CarItem> carItemList = new ArrayList<>();
        for(CarGroup group : odoCarMenu.getGroupList()) {
            carItemList.addAll(group.getCarItemList());
        }
        return carItemList;
    }

    /**
     * Picks the compiled menu resource for the language code and falls back to the English menu
     * for any unknown code. The result lands in carMenu and the method itself returns null.
     */
    public static CarMenu parseMenu(Context context,String lang)
    {
        XmlResourceParser xmlResourceParser=null;
        switch (lang)
        {
            case "de":
                xmlResourceParser=context.getResources().getXml(R.xml.menu_de);
                break;
            case "it":
                xmlResourceParser=context.getResources().getXml(R.xml.menu_it);
                break;
            case "jp":
                xmlResourceParser=context.getResources().getXml(R.xml.menu_jp);
                break;
            case "cn":
                xmlResourceParser=context.getResources().getXml(R.xml.menu_cn);
                break;
            case "hk":
                xmlResourceParser=context.getResources().getXml(R.xml.menu_hk);
                break;
            case "pl":
                xmlResourceParser=context.getResources().getXml(R.xml.menu_pl);
                break;
            case "th":
                xmlResourceParser=context.getResources().getXml(R.xml.menu_th);
                break;
            case "hu":
                xmlResourceParser=context.getResources().getXml(R.xml.menu_hu);
                break;
            case "se":
                xmlResourceParser=context.getResources().getXml(R.xml.menu_se);
                break;
            case "kr":
                xmlResourceParser=context.getResources().getXml(R.xml.menu_kr);
                break;
            case "sk":
                xmlResourceParser=context.getResources().getXml(R.xml.menu_sk);
                break;
            case "pt":
                xmlResourceParser=context.getResources().getXml(R.xml.menu_pt);
                break;
            case "nl":
                xmlResourceParser=context.getResources().getXml(R.xml.menu_nl);
                break;
            case "fr":
                xmlResourceParser=context.getResources().getXml(R.xml.menu_fr);
                break;
            case "es":
                xmlResourceParser=context.getResources().getXml(R.xml.menu_es);
                break;
            case "ru":
                xmlResourceParser=context.getResources().getXml(R.xml.menu_ru);
                break;
            case "en":
            default:
                xmlResourceParser=context.getResources().getXml(R.xml.menu_en);
                break;
        }
        // Parse errors are only printed, and in that case carMenu keeps its previous value,
        // because didParseMenu assigns it only after the whole document is read.
        try {
            didParseMenu(xmlResourceParser);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The resource parser is released whether or not parsing succeeded.
            xmlResourceParser.close();
        }
        return null;
    }

    /**
     * Group attributes are read by position, not by name: index 0 is the icon, 1 the id and 2 the
     * name. Car attributes follow the order icon, display name, data path, vehicle name, so
     * reordering attributes in the XML silently swaps these fields.
     */
    private static void didParseMenu(XmlResourceParser parser) throws XmlPullParserException, IOException {
    // When we reach the end of document we stop parsing and exit the loop
        if (parser == null) {
            return;
        }
        int eventType = parser.getEventType();
        CarMenu aCarMenu = new CarMenu();
        // Holds the group whose tags are currently open; a car that appears before any group
        // starts is dropped.
        CarGroup carGroup = null;

        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;

                case XmlPullParser.START_TAG:
                    if ("group".equals(parser.getName())) {
                        carGroup = new CarGroup();
                        carGroup.setGroupName(parser.getAttributeValue(2));
                        carGroup.setIcon(parser.getAttributeValue(0));
                        carGroup.setGroupId(parser.getAttributeValue(1));
                    } else if ("car".equals(parser.getName())) {

                        CarItem carItem = new CarItem();
                        carItem.setCarIconName(parser.getAttributeValue(0));
                        carItem.setCarDisplayName(parser.getAttributeValue(1));
                        carItem.setCarDatePath(parser.getAttributeValue(2));
                        carItem.setCarVehicleName(parser.getAttributeValue(3));

                        // The version is read for every car, even those the filter below rejects.
                        carItem.setCarVersion(VersionUtil.readCarVersion(new File(GlobalVer.getPathData(), carItem.getCarDatePath())));
                        if (carGroup != null) {

                            if (hasLangCfg(carItem.getCarDatePath())) {
                                String[] vehicles = readVehicles(carItem.getCarDatePath());
                                if (vehicles != null) {

                                    // Example: a vehicle name is upper-cased and passed to
                                    // getSoftWithVehicle, and the car is kept only if some entry
                                    // of the vehicle file, upper-cased, equals the returned name
                                    // exactly. Entries are compared whole, with no prefix
                                    // stripped.
                                    String vehicle = carItem.getCarVehicleName().toUpperCase(Locale.US);

                                    String name = MobileUtils.Companion.getSoftWithVehicle(vehicle);
                                    for (String veh : vehicles) {
                                        if (veh.toUpperCase(Locale.US).equals(name)) {
                                            carGroup.getCarItemList().add(carItem);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;

                case XmlPullParser.END_TAG:
                    if ("group".equals(parser.getName())) {
                        // The group is added when its end tag closes, even if the filter left it
                        // with no cars.
                        aCarMenu.getGroupList().add(carGroup);
                    }
                    break;

                default:
                    break;
            }
            eventType = parser.next();
        }

        carMenu = aCarMenu;
        // Relies on CarGroup's natural ordering, so the groups end up in that order rather than in
        // document order.
        Collections.sort(carMenu.getGroupList());
    }

    /**
     * Looks in the car's data folder for a file named after the current simple language, first as
     * is and then fully upper-cased. For a language value "de" it tries "de.cfg" and then
     * "DE.CFG".
     */
    public static boolean hasLangCfg(String carPath) {
        String name = SettingOperator.getSimpleLanguage()+".cfg";
        File file = new File(GlobalVer.getPathData(), carPath + "/"+name);
        if (file.exists()) {
            return true;
        } else {
            name = name.toUpperCase(Locale.US);
            file = new File(GlobalVer.getPathData(), carPath + "/"+name);
            return file.exists();
        }
    }

    /**
     * Returns the vehicle names listed in the car's vehicle file, split on "@@", or null if the
     * file is missing, empty or unreadable.
     */
    public static String[] readVehicles(String carPath) {
        File file = new File(GlobalVer.getPathData(), carPath + "/" + "valsavia_vehicle_file.ctv");
        FileInputStream fd = null;
        if(file.exists()) {
            try {
                fd = new FileInputStream(file);
                byte[] buffer = new byte[2048];

                try {
                    // A single read fills the buffer, so at most the first 2048 bytes are used.
                    // The bytes are decoded with the platform default charset.
                    int read = fd.read(buffer);
                    if (read == -1) {
                        return null;
                    } else {
                        String car =  new String(buffer, 0, read);
                        Log.d("readVehicles", car);
                        // For example, the content "A@@B" yields {"A", "B"}; content without "@@"
                        // yields one element.
                        return car.split("@@");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if(fd != null) {
                    try {
                        fd.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return null;
    }
    /**
     * Builds the asset path from the model's product folder and the language file name. For a
     * product folder P and the language "fr", the path is "Scan/menu/P/menu_fr.xml". The result
     * goes to carMenu and the method returns null.
     */
    public static CarMenu parseFileMenu(Context context,String model,String lang)
    {
        carMenu = getParseFileMenu(context,"Scan/menu/" + ProductMrg.Companion.getProductFile(model) + "/" + getLANGXMLName(lang) + ".xml");
        return null;
    }

    /**
     * Uses the same folder as parseFileMenu with an "odo_" prefix on the file name, for example
     * "Scan/menu/P/odo_menu_fr.xml". The result is stored in odoCarMenu.
     */
    public static CarMenu parseOdoFileMenu(Context context,String model,String lang)
    {
        String productFile = "Scan/menu/" + ProductMrg.Companion.getProductFile(model);
        String menuXMLName = getLANGXMLName(lang);
        String odoXMLName = "odo_" + menuXMLName;
        String odoXMLPath = productFile + "/" + odoXMLName + ".xml";

        odoCarMenu = getParseFileMenu(context,odoXMLPath);
        return null;
    }

    /**
     * Maps a language code to the menu file base name using the same codes as parseMenu; any
     * unknown code maps to "menu_en".
     */
    public static String getLANGXMLName(String lang)
    {
        switch (lang)
        {
            case "de":
                return "menu_de";
            case "it":
                return "menu_it";
            case "jp":
                return "menu_jp";
            case "cn":
                return "menu_cn";
            case "hk":
                return "menu_hk";
            case "pl":
                return "menu_pl";
            case "th":
                return "menu_th";
            case "hu":
                return "menu_hu";
            case "se":
                return "menu_se";
            case "kr":
                return "menu_kr";
            case "sk":
                return "menu_sk";
            case "pt":
                return "menu_pt";
            case "nl":
                return "menu_nl";
            case "fr":
                return "menu_fr";
            case "es":
                return "menu_es";
            case "ru":
                return "menu_ru";
            case "en":
            default:
                return "menu_en";
        }
    }

    /**
     * Always returns a menu and never null. It is empty when the context is null, and on a
     * configuration, I/O or XML error it holds whatever was filled in before the failure, with the
     * error printed.
     */
    public static CarMenu getParseFileMenu(Context ctrl,String file)
    {
        CarMenu carMenu = new CarMenu();
        if(ctrl == null)
            return carMenu;

        try{
            DocumentBuilder builder= DocumentBuilderFactory.newInstance().newDocumentBuilder();
            InputStream in = ctrl.getAssets().open(file);
            Document doc;
            try {
                doc = builder.parse(in);
            } finally {
                // The asset stream is closed right after parsing, even when the parse throws.
                in.close();
            }

            Element root = doc.getDocumentElement();

            // Reads the root element's id first, then the groups; a root with no id attribute ends
            // in a NullPointerException that this method does not catch.
            setParseMenu(root,carMenu);
            setParseGroup(root,carMenu.getGroupList());

        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }

        return carMenu;
    }

    private static void setParseMenu(Element root, CarMenu carMenu)
    {
        NamedNodeMap namedNodeMap = root.getAttributes();
        Node node = namedNodeMap.getNamedItem("id");
        carMenu.setMenuId(node.getNodeValue());
    }

    private static void setParseGroup(Element root, List<CarGroup> groupList)
    {
        // getElementsByTagName matches "group" elements at any depth below the root, not only
        // direct children.
        NodeList groupNodeList = root.getElementsByTagName("group");

        for(int i = 0, len = groupNodeList.getLength();i < len;i++)
        {
            Node node = groupNodeList.item(i);
            if(node == null)
                continue;

            CarGroup carGroup = new CarGroup();
            initCarGroupAttr(node.getAttributes(),carGroup);
            // Each group's cars are collected from its own subtree before the group is added, so
            // empty groups are kept here as well.
            parseItem((Element)node,carGroup.getCarItemList());

            groupList.add(carGroup);
        }

        Collections.sort(groupList);
    }

    /**
     * Attributes are looked up by name, so their order in the XML does not matter, but each of id,
     * name and icon must be present or getNamedItem returns null and the call fails.
     */
    private static void initCarGroupAttr(NamedNodeMap attrs,CarGroup group)
    {
        group.setGroupId(attrs.getNamedItem("id").getNodeValue());
        group.setGroupName(attrs.getNamedItem("name").getNodeValue());
        group.setIcon(attrs.getNamedItem("icon").getNodeValue());
    }

    /**
     * Unlike the pull-parser path, the version is read only for cars that pass the language check.
     */
    private static void parseItem(Element node,List<CarItem> carItems)
    {
        // The data root is read once and reused for every car in the group.
        String dataPath = GlobalVer.getPathData();
        // Matches "car" elements at any depth within the group.
        NodeList carNodeList = node.getElementsByTagName("car");
        for(int i = 0, len = carNodeList.getLength();i < len;i++)
        {
            Node car = carNodeList.item(i);
            if(car == null)
                continue;

            CarItem carItem = new CarItem();
            initCarItem(car.getAttributes(),carItem);

            if(hasLangCfg(carItem.getCarDatePath()))
            {
                carItem.setCarVersion(VersionUtil.readCarVersion(new File(dataPath,carItem.getCarDatePath())));
                String[] vehicles = readVehicles(carItem.getCarDatePath());
                if (vehicles != null) {

                    String vehicle = carItem.getCarVehicleName().toUpperCase(Locale.US);

                    String name = MobileUtils.Companion.getSoftWithVehicle(vehicle);
                    for (String veh : vehicles) {
                        // Removes every "odo-" occurrence from each entry before comparing, so
                        // "odo-X" matches a car whose mapped name is "X". This lets odometer-style
                        // entries in the vehicle file match the same cars.
                        if (veh.replace("odo-","").toUpperCase(Locale.US).equals(name)) {
                            carItems.add(carItem);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Requires the icon, name, path and vehicle attributes; a missing one makes getNamedItem
     * return null and the call fails.
     */
    private static void initCarItem(NamedNodeMap nodeMap,CarItem carItem)
    {
        carItem.setCarIconName(nodeMap.getNamedItem("icon").getNodeValue());
        carItem.setCarDisplayName(nodeMap.getNamedItem("name").getNodeValue());
        carItem.setCarDatePath(nodeMap.getNamedItem("path").getNodeValue());
        carItem.setCarVehicleName(nodeMap.getNamedItem("vehicle").getNodeValue());
    }
}
