/*
 * Turns an HTML fragment into a ManipulationStep. HtmlCleaner parses it into a tag tree, and a
 * style rule setting the body text color is appended to the head. The first img with class
 * "schema" is removed from the tree and its src is kept as the schema path. The tree is then
 * serialized back into the HTML string.
 */
package fr.allano.ecm.android.assistance.utils;

import fr.allano.ecm.android.assistance.pojo.ManipulationStep;

import java.util.HashMap;
import java.util.Map;

import org.htmlcleaner.CleanerProperties;
import org.htmlcleaner.ContentNode;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.SimpleHtmlSerializer;
import org.htmlcleaner.TagNode;
import org.htmlcleaner.XPatherException;

public class ManipulationParser {
    public ManipulationParser() {
        super();
    }

    public ManipulationStep parseHtml(String html) {
        HtmlCleaner cleaner = new HtmlCleaner();
        CleanerProperties properties = cleaner.getProperties();
        properties.setAllowHtmlInsideAttributes(true);
        properties.setAllowMultiWordAttributes(true);
        properties.setRecognizeUnicodeChars(true);
        properties.setOmitComments(true);

        TagNode node = cleaner.clean(html);
        TagNode head = node.findElementByName("head", false);
        TagNode styles = new TagNode("style");
        Map<String, String> attributeMap = new HashMap<>();
        attributeMap.put("type", "text/css");
        styles.setAttributes(attributeMap);
        ContentNode contentNode =
                new ContentNode("body { color:#6e6e69 }");
        styles.addChild(contentNode);
        // The style is added before the XPath search, so it ends up in the serialized output
        // whether or not a schema image is found.
        head.addChild(styles);

        String fileName = null;
        try {
            // Only the first match is used. If it has no src, it stays in the page and fileName
            // stays null. An XPath error also leaves fileName null and the page unchanged.
            Object[] nodes = node.evaluateXPath("//img[@class='schema']");
            if (nodes != null && nodes.length > 0) {
                TagNode schemaNode = (TagNode) nodes[0];
                fileName = schemaNode.getAttributeByName("src");
                if (fileName != null) {
                    schemaNode.getParent().removeChild(schemaNode);
                }
            }
        } catch (XPatherException e) {
            // Ignore
        }

        // Serialization uses the same properties object that was used for parsing.
        SimpleHtmlSerializer htmlSerializer = new SimpleHtmlSerializer(properties);

        String htmlReplaced = htmlSerializer.getAsString(node, "UTF-8");

        return new ManipulationStep(fileName, htmlReplaced);
    }
}
