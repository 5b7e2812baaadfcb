/*
 * Converts a property-list dict into nested maps, lists and trimmed strings. parseDictElement
 * walks the element children in order and holds a pending key until the next non-key element.
 * valueOf recurses into dict and array values. elements drops text and comment nodes, so
 * whitespace between tags is ignored.
 */
package app.xml;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads a property-list dict: each key element is followed by its value, a dict (a Map), an
 * array (a List) or any other element, taken as its text.
 */
public final class DateFormats {
    public static Map<String, Object> parseDictElement(Element dict) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        String key = null;
        for (Element e : elements(dict)) {
            if (e.getNodeName().equalsIgnoreCase("key")) {
                key = e.getTextContent().trim();
            } else if (key != null) {
                map.put(key, valueOf(e));
                key = null;
            }
        }
        return map;
    }

    private static Object valueOf(Element e) {
        String name = e.getNodeName();
        if (name.equalsIgnoreCase("dict")) {
            return parseDictElement(e);
        }
        if (name.equalsIgnoreCase("array")) {
            List<Object> list = new ArrayList<>();
            for (Element item : elements(e)) {
                list.add(valueOf(item));
            }
            return list;
        }
        // Other elements, such as integer or date, give their text unparsed.
        return e.getTextContent().trim();
    }

    private static List<Element> elements(Element parent) {
        List<Element> list = new ArrayList<>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                list.add((Element) node);
            }
        }
        return list;
    }
}
