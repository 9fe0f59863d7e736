package app.kpi3;

import android.util.Xml;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * Reads an XML document into a JSONObject: each element becomes a key of its parent, holding its
 * text when it has neither attributes nor children, else an object of its attributes and children;
 * a key met more than once holds an array. An element whose name is in the map is put under the
 * mapped name, with a field "<mapped name>type" giving its own name (so &lt;ftptest&gt; becomes a
 * "step" with "steptype": "ftptest").
 */
public class JsonStreamReader {

    public static JSONObject readWithMap(InputStream inputStream, Map<String, String> renamed) throws JSONException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(inputStream, null);
            JSONObject root = new JSONObject();
            while (parser.next() != XmlPullParser.START_TAG) {
                if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
                    return root;
                }
            }
            readElement(parser, root, renamed);
            return root;
        } catch (XmlPullParserException | IOException e) {
            throw new JSONException("Unreadable XML: " + e.getMessage());
        }
    }

    /** Reads the element at the parser's START_TAG into parent, up to its END_TAG. */
    private static void readElement(XmlPullParser parser, JSONObject parent, Map<String, String> renamed)
            throws XmlPullParserException, IOException, JSONException {
        String name = parser.getName();
        JSONObject element = new JSONObject();
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            element.put(parser.getAttributeName(i), parser.getAttributeValue(i));
        }
        String key = renamed.get(name);
        if (key != null) {
            element.put(key + "type", name);
        } else {
            key = name;
        }
        StringBuilder text = new StringBuilder();
        int event;
        while ((event = parser.next()) != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.START_TAG) {
                readElement(parser, element, renamed);
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            }
        }
        Object value = element.length() == 0 ? text.toString().trim() : element;
        Object previous = parent.opt(key);
        if (previous == null) {
            parent.put(key, value);
        } else if (previous instanceof JSONArray) {
            ((JSONArray) previous).put(value);
        } else {
            parent.put(key, new JSONArray().put(previous).put(value));
        }
    }
}
