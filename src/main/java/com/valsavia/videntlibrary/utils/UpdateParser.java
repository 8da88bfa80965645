/*
 * Builds a map of update entries from an XML file, preferring a copy in the data directory and
 * falling back to the bundled asset of the same name. Both public entry points parse into a DOM
 * and hand the root to one shared walker. The walker turns each path element into a
 * LocalUpdateBean keyed by its lowercased path attribute. Read or parse errors are printed, and an
 * empty or partly filled map is returned instead of an exception.
 */
package com.valsavia.videntlibrary.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class UpdateParser {

    //优先读取数据目录中的文件，不存在时读取assets
    public static Map<String, LocalUpdateBean> parserUpdate(Context context, String fname) {
        File file = new File(GlobalVer.getPathData(), fname);
        if (file.exists()) {
            return parserUpdate(file);
        }
        Map<String, LocalUpdateBean> bleUpdateBeanList = new HashMap<>();
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            // try-with-resources closes the asset stream even when parsing fails.
            try (InputStream in = context.getAssets().open(fname)) {
                Document document = builder.parse(in);
                Element root = document.getDocumentElement();
                parserUpdate(root, bleUpdateBeanList);
            }

        } catch (ParserConfigurationException | IOException | SAXException e) {
            e.printStackTrace();
        }
        return bleUpdateBeanList;
    }

    public static Map<String, LocalUpdateBean> parserUpdate(File file) {
        Map<String, LocalUpdateBean> bleUpdateBeanList = new HashMap<>();
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(file);
            Element root = document.getDocumentElement();
            parserUpdate(root, bleUpdateBeanList);

        } catch (ParserConfigurationException | IOException | SAXException e) {
            e.printStackTrace();
        }
        return bleUpdateBeanList;
    }

    private static void parserUpdate(Element element, Map<String, LocalUpdateBean> bleUpdateBeanList) {
        // getElementsByTagName searches all descendants, so path elements nested at any depth are
        // collected, in document order.
        NodeList pathList = element.getElementsByTagName("path");
        if (pathList == null) {
            return;
        }
        for (int i = 0; i < pathList.getLength(); i++) {
            LocalUpdateBean bleUpdateBean = new LocalUpdateBean();
            Node pathNode = pathList.item(i);

            NamedNodeMap pathAttr = pathNode.getAttributes();
            // Both attributes are required: getNamedItem returns null when one is missing, and the
            // chained getNodeValue call then throws.
            String path = pathAttr.getNamedItem("path").getNodeValue().toLowerCase(Locale.US);
            String icon = pathAttr.getNamedItem("icon").getNodeValue();
            initCarNameList(bleUpdateBean, pathNode);
            bleUpdateBean.path = path;
            bleUpdateBean.icon = icon;
            // Keys are lowercased, so paths that differ only in case collide and the later element
            // replaces the earlier one.
            bleUpdateBeanList.put(path, bleUpdateBean);
        }
    }

    private static void initCarNameList(LocalUpdateBean bleUpdateBean, Node pathNode) {
        List<String> carNameList_ = new ArrayList<>();
        NodeList carNodes = pathNode.getChildNodes();
        // Only direct children named car count, while whitespace text nodes and other elements are
        // skipped; an entry with no car children gets an empty list rather than null.
        for (int j = 0; j < carNodes.getLength(); j++) {
            Node carNode = carNodes.item(j);
            if ("car".equals(carNode.getNodeName())) {
                carNameList_.add(carNode.getTextContent());
            }
        }
        bleUpdateBean.carNameList = carNameList_;
    }

    public static class LocalUpdateBean {
        public String path;
        public String icon;
        public List<String> carNameList;
        /**
         * Display state only, not read from the XML; every bean starts with it false.
         */
        boolean contentVisible = false;

        public List<String> getCarNameList() {
            return carNameList;
        }

        public String getIcon() {
            return icon;
        }

        public String getPath() {
            return path;
        }

        public boolean isContentVisible() {
            return contentVisible;
        }

        public void setContentVisible(boolean contentVisible) {
            this.contentVisible = contentVisible;
        }
    }

}
