/*
 * Unwraps a payload that arrives inside an XML envelope: getJson parses the string as XML and
 * returns the text of its root element, or the input unchanged when parsing fails.
 */
package com.valsavia.videntlibrary.diagcore.tools.net;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class HttpParser {

    /**
     * Example: "<string>{\"a\":1}</string>" returns {"a":1}. Text in nested child elements is
     * joined together, since getTextContent concatenates all descendant text.
     */
    public static String getJson(String source) {
        // Preset to the input, so every caught failure falls through to return the original
        // string. Input that is not well-formed XML is one such failure.
        String result = source;
        try{
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            try {
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
                // feature not supported by this parser; entity expansion is still disabled below
            }
            dbf.setExpandEntityReferences(false);
            DocumentBuilder db = dbf.newDocumentBuilder();
            ByteArrayInputStream bais = new ByteArrayInputStream(source.getBytes("utf-8"));
            Document document = db.parse(bais);
            result = document.getDocumentElement().getTextContent();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }catch (IOException e) {
            e.printStackTrace();
        }catch (SAXException e) {
            e.printStackTrace();
        }
        return result;
    }
}
