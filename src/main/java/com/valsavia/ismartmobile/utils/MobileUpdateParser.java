/*
 * Builds a list of update entries from an XML file. A copy in the data directory is preferred, and
 * the bundled asset with the same name is the fallback. Both sources are parsed with a DOM parser
 * and passed to one shared walker. The walker turns each path element into an entry with a
 * lowercased path, an icon and the texts of its car children. Parser, configuration or I/O
 * failures are printed and leave the returned list empty instead of throwing.
 */
package com.valsavia.ismartmobile.utils;

import android.content.Context;

import com.valsavia.videntlibrary.utils.GlobalVer;
import com.valsavia.videntlibrary.utils.UpdateParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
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

public class MobileUpdateParser {

    /**
     * The data-directory file takes precedence over the asset. The try-with-resources closes the
     * asset stream on every exit.
     */
    public static List<UpdateParser.LocalUpdateBean> parserUpdate(Context ctx, String fileName) {
        File file = new File(GlobalVer.getPathData(), fileName);
        if (file.exists()) {
            return parserUpdate(file);
        } else {
            List<UpdateParser.LocalUpdateBean> updateBeans = new ArrayList<>();
            try (InputStream in = ctx.getAssets().open(fileName)) {
                DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                Document doc = dBuilder.parse(in);
                Element rootElement = doc.getDocumentElement();
                parserUpdate(rootElement, updateBeans);
            } catch (ParserConfigurationException | IOException | SAXException e) {
                e.printStackTrace();
            }
            return updateBeans;
        }
    }

    public static List<UpdateParser.LocalUpdateBean> parserUpdate(File file) {
        List<UpdateParser.LocalUpdateBean> updateBeans = new ArrayList<>();
        try {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.parse(file);
            Element rootElement = doc.getDocumentElement();
            parserUpdate(rootElement, updateBeans);
        } catch (ParserConfigurationException | IOException | SAXException e) {
            e.printStackTrace();
        }
        return updateBeans;
    }

    private static void parserUpdate(Element rootElement, List<UpdateParser.LocalUpdateBean> updateBeans) {
        // getElementsByTagName matches path elements at any depth below the root, in document
        // order.
        NodeList pathNodeList = rootElement.getElementsByTagName("path");
        if(pathNodeList == null){
            return;
        }
        int pathLength = pathNodeList.getLength();
        for (int i = 0; i < pathLength; i++) {
            UpdateParser.LocalUpdateBean updateBean = new UpdateParser.LocalUpdateBean();

            Node node = pathNodeList.item(i);
            NamedNodeMap namedNodeMap = node.getAttributes();


            // Each path element must have both a path and an icon attribute. getNamedItem returns
            // null for a missing attribute, and the getNodeValue call on it then throws.
            Node path = namedNodeMap.getNamedItem("path");
            // Locale.US keeps the lowercasing independent of the device locale; for example,
            // "Demo/Path" becomes "demo/path".
            String pathValue = path.getNodeValue().toLowerCase(Locale.US);

            Node icon = namedNodeMap.getNamedItem("icon");
            String iconValue = icon.getNodeValue();

            initCarNameList(updateBean, node);

            updateBean.path = pathValue;
            updateBean.icon = iconValue;
            updateBeans.add(updateBean);
        }
    }

    private static void initCarNameList(UpdateParser.LocalUpdateBean updateBean, Node node) {
        // Only direct children named car are collected, in document order and with duplicates
        // kept. A path element with no car children gets an empty list, never null.
        List<String> carNameList = new ArrayList<>();

        NodeList childNode = node.getChildNodes();
        int length = childNode.getLength();
        for (int j = 0; j < length; j++) {
            Node item = childNode.item(j);
            String nodeName = item.getNodeName();
            if ("car".equals(nodeName)) {
                carNameList.add(item.getTextContent());
            }
        }
        updateBean.carNameList = carNameList;
    }
}
