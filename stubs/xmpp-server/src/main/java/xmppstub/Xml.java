// Stand-in for the chat's XMPP server (README, Stand-ins).
package xmppstub;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** An XML element of the stream, its reader (one stanza at a time) and its writer. */
final class Xml {
    final String name;
    final Map<String, String> attributes = new LinkedHashMap<>();
    final List<Xml> children = new ArrayList<>();
    final StringBuilder text = new StringBuilder();

    Xml(String name) {
        this.name = name;
    }

    Xml attr(String key, String value) {
        if (value != null) attributes.put(key, value);
        return this;
    }

    String attr(String key) {
        return attributes.get(key);
    }

    Xml add(Xml child) {
        children.add(child);
        return this;
    }

    Xml text(String value) {
        text.append(value);
        return this;
    }

    /** The first child of this name (without prefix), or null. */
    Xml child(String childName) {
        for (Xml child : children) {
            if (child.name.equals(childName) || child.name.endsWith(":" + childName)) return child;
        }
        return null;
    }

    String childText(String childName) {
        Xml child = child(childName);
        return child == null ? null : child.text.toString();
    }

    /** The namespace that the element itself declares. */
    String ns() {
        return attr("xmlns");
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder("<").append(name);
        for (Map.Entry<String, String> a : attributes.entrySet()) {
            out.append(' ').append(a.getKey()).append("=\"").append(escape(a.getValue())).append('"');
        }
        if (children.isEmpty() && text.length() == 0) return out.append("/>").toString();
        out.append('>').append(escape(text.toString()));
        for (Xml child : children) out.append(child);
        return out.append("</").append(name).append('>').toString();
    }

    static String escape(String value) {
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
                .replace("'", "&apos;");
    }

    static String unescape(String value) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            int end = c == '&' ? value.indexOf(';', i) : -1;
            if (end < 0) {
                out.append(c);
                continue;
            }
            String entity = value.substring(i + 1, end);
            switch (entity) {
                case "amp": out.append('&'); break;
                case "lt": out.append('<'); break;
                case "gt": out.append('>'); break;
                case "quot": out.append('"'); break;
                case "apos": out.append('\''); break;
                default:
                    out.appendCodePoint(entity.startsWith("#x") ? Integer.parseInt(entity.substring(2), 16)
                            : Integer.parseInt(entity.substring(1)));
            }
            i = end;
        }
        return out.toString();
    }

    /** Reads a stream: the stream's opening tag, then whole stanzas; null at the stream's end. */
    static final class Parser {
        private final Reader in;
        private int peeked = -2;

        Parser(Reader in) {
            this.in = in;
        }

        private int next() throws IOException {
            int c = peeked != -2 ? peeked : in.read();
            peeked = -2;
            if (c < 0) throw new IOException("stream closed");
            return c;
        }

        private int peek() throws IOException {
            if (peeked == -2) peeked = in.read();
            return peeked;
        }

        private String until(String end) throws IOException {
            StringBuilder out = new StringBuilder();
            while (!out.toString().endsWith(end)) out.append((char) next());
            return out.substring(0, out.length() - end.length());
        }

        /** The next element: the stream's opening tag (no children read), a stanza, or null for the stream's end. */
        Xml read() throws IOException {
            while (true) {
                int c = next();
                if (c != '<') continue;
                if (peek() == '?' || peek() == '!') {
                    until(">");
                } else if (peek() == '/') {
                    until(">");
                    return null;
                } else {
                    return element();
                }
            }
        }

        private Xml element() throws IOException {
            StringBuilder tag = new StringBuilder();
            char quote = 0;
            while (true) {
                char c = (char) next();
                if (quote == 0 && c == '>') break;
                if (c == '"' || c == '\'') quote = quote == 0 ? c : quote == c ? 0 : quote;
                tag.append(c);
            }
            boolean empty = tag.length() > 0 && tag.charAt(tag.length() - 1) == '/';
            String body = empty ? tag.substring(0, tag.length() - 1) : tag.toString();
            String[] head = body.trim().split("\\s+", 2);
            Xml element = new Xml(head[0]);
            if (head.length > 1) {
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("([^\\s=]+)\\s*=\\s*(\"([^\"]*)\"|'([^']*)')")
                        .matcher(head[1]);
                while (m.find()) element.attributes.put(m.group(1), unescape(m.group(3) != null ? m.group(3) : m.group(4)));
            }
            if (empty || element.name.equals("stream:stream")) return element;
            StringBuilder text = new StringBuilder();
            while (true) {
                int c = next();
                if (c != '<') {
                    text.append((char) c);
                } else if (peek() == '/') {
                    until(">");
                    element.text.append(unescape(text.toString()));
                    return element;
                } else if (peek() == '!' || peek() == '?') {
                    until(">");
                } else {
                    element.children.add(element());
                }
            }
        }
    }
}
