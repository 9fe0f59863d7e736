package fr.dalvonia.jivaros.im.xmpp.disco;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.provider.ProviderManager;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The chat server's list of conversations: a disco#items answer whose items also carry the conversation's
 * status ("open" or "closed"), the date of its last message (JDateString's server format) and that message.
 * register() makes Smack parse disco#items answers into this class.
 */
public class DiscoverItems extends IQ {
    public static final String ELEMENT = "query";
    public static final String NAMESPACE = "http://jabber.org/protocol/disco#items";
    private final List<Item> items = new ArrayList<>();

    public DiscoverItems() {
        super(ELEMENT, NAMESPACE);
    }

    public static void register() {
        ProviderManager.addIQProvider(ELEMENT, NAMESPACE, new Provider());
    }

    public List<Item> getItems() {
        return items;
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        xml.rightAngleBracket();
        for (Item item : items) {
            xml.halfOpenElement("item").attribute("jid", item.entityID).optAttribute("name", item.name)
                    .optAttribute("status", item.status).optAttribute("lastMessageDate", item.lastMessageDate)
                    .optAttribute("lastMessage", item.lastMessage).closeEmptyElement();
        }
        return xml;
    }

    public static class Item {
        private final String entityID;
        private final String name;
        private final String status;
        private final String lastMessageDate;
        private final String lastMessage;

        public Item(String entityID, String name, String status, String lastMessageDate, String lastMessage) {
            this.entityID = entityID;
            this.name = name;
            this.status = status;
            this.lastMessageDate = lastMessageDate;
            this.lastMessage = lastMessage;
        }

        public String getEntityID() {
            return entityID;
        }

        public String getName() {
            return name;
        }

        public String getStatus() {
            return status;
        }

        /** "" when the conversation has no message. */
        public String getLastMessageDate() {
            return lastMessageDate == null ? "" : lastMessageDate;
        }

        public String getLastMessage() {
            return lastMessage;
        }
    }

    public static class Provider extends IQProvider<DiscoverItems> {
        @Override
        public DiscoverItems parse(XmlPullParser parser, int initialDepth) throws XmlPullParserException, IOException {
            DiscoverItems result = new DiscoverItems();
            while (!(parser.next() == XmlPullParser.END_TAG && parser.getDepth() == initialDepth)) {
                if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals("item")) {
                    result.items.add(new Item(parser.getAttributeValue("", "jid"), parser.getAttributeValue("", "name"),
                            parser.getAttributeValue("", "status"), parser.getAttributeValue("", "lastMessageDate"),
                            parser.getAttributeValue("", "lastMessage")));
                }
            }
            return result;
        }
    }
}
