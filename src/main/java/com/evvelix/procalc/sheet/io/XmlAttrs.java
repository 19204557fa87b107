package com.evvelix.procalc.sheet.io;

import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Reads typed attributes of the sheet file's XML nodes, and creates, parses and writes its
 * documents. A missing or unreadable attribute gives the default passed in.
 */
class XmlAttrs {

    /**
     * Gives null when the node has no attribute map, as with non-element nodes, or when it lacks
     * the named attribute.
     */
    static String getString(Node node, String name) {
        NamedNodeMap attributes = node.getAttributes();
        Node attribute = attributes != null ? attributes.getNamedItem(name) : null;
        return attribute != null ? attribute.getNodeValue() : null;
    }

    /**
     * Takes decimal values and colours written as "0x%x", which may not fit a signed int.
     */
    static int getInt(Node node, String name, int defaultValue) {
        try {
            // Long.decode accepts a 0x prefix. Cutting the long down to an int keeps the low 32
            // bits, so 0xff000000 gives -16777216 instead of failing. A missing attribute throws
            // NullPointerException, which is caught below along with NumberFormatException.
            return (int) (long) Long.decode(getString(node, name).trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    /**
     * Values are written with "%f" in the default locale, so a comma may be the decimal point.
     */
    static float getFloat(Node node, String name, float defaultValue) {
        try {
            // Float.parseFloat accepts only a dot, so 1,5 is rewritten to 1.5 first.
            return Float.parseFloat(getString(node, name).trim().replace(',', '.'));
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    static boolean getBoolean(Node node, String name, boolean defaultValue) {
        String value = getString(node, name);
        // Any text other than true, in any case, gives false; only a missing attribute gives the
        // default.
        return value != null ? Boolean.parseBoolean(value.trim()) : defaultValue;
    }

    static Document newDocument() {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        } catch (Exception e) {
            // Gives null when no document builder can be configured; callers have to check for it.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Failures are printed and give null.
     */
    static Document parseDocument(InputStream stream) {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try {
            // reject document type declarations to avoid external entities
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (Exception e) {
            // feature not supported by this parser
        }
        try {
            return dbf.newDocumentBuilder().parse(stream);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Failures are printed and give false.
     */
    static boolean writeDocument(OutputStream stream, Document document) {
        try {
            // An identity transform: the DOM is written out as it stands, with the default output
            // settings.
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(stream));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
