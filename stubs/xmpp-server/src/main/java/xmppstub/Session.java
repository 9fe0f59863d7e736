// Stand-in for the chat's XMPP server (README, Stand-ins).
package xmppstub;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.net.ssl.SSLSocket;

/** One client's stream: STARTTLS, SASL PLAIN, resource binding, then its stanzas. */
final class Session implements Runnable {
    private final XmppServer server;
    private Socket socket;
    private Writer out;
    private Xml.Parser parser;
    private boolean tls;
    private String domain = "im.example";
    String bareJid;
    String fullJid;

    Session(XmppServer server, Socket socket) throws IOException {
        this.server = server;
        this.socket = socket;
        open(socket);
    }

    private void open(Socket s) throws IOException {
        parser = new Xml.Parser(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
        out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
    }

    synchronized void send(Object xml) {
        try {
            out.write(xml.toString());
            out.flush();
        } catch (IOException e) {
            close();
        }
    }

    /** Ends the stream and its connection. */
    void close() {
        try {
            synchronized (this) {
                out.write("</stream:stream>");
                out.flush();
            }
        } catch (IOException ignored) {
        }
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        server.closed(this);
    }

    @Override
    public void run() {
        try {
            for (Xml element = parser.read(); element != null; element = parser.read()) {
                handle(element);
            }
        } catch (IOException | RuntimeException ignored) {
        } finally {
            close();
        }
    }

    private void handle(Xml element) throws IOException {
        switch (element.name) {
            case "stream:stream":
                if (element.attr("to") != null) domain = element.attr("to");
                send("<?xml version='1.0'?><stream:stream xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams'"
                        + " id='" + UUID.randomUUID() + "' from='" + domain + "' version='1.0' xml:lang='en'>");
                send("<stream:features>" + (!tls
                        ? "<starttls xmlns='urn:ietf:params:xml:ns:xmpp-tls'><required/></starttls>"
                        : bareJid == null ? "<mechanisms xmlns='urn:ietf:params:xml:ns:xmpp-sasl'><mechanism>PLAIN</mechanism></mechanisms>"
                        : "<bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'/><session xmlns='urn:ietf:params:xml:ns:xmpp-session'/>")
                        + "</stream:features>");
                break;
            case "starttls":
                send("<proceed xmlns='urn:ietf:params:xml:ns:xmpp-tls'/>");
                SSLSocket secure = (SSLSocket) server.ssl.getSocketFactory().createSocket(socket,
                        socket.getInetAddress().getHostAddress(), socket.getPort(), true);
                secure.setUseClientMode(false);
                secure.startHandshake();
                socket = secure;
                tls = true;
                open(secure);
                break;
            case "auth":
                String[] plain = new String(Base64.getDecoder().decode(element.text.toString().trim()),
                        StandardCharsets.UTF_8).split("\0", -1);
                if (tls && plain.length == 3 && !plain[1].isEmpty() && !plain[2].isEmpty()) {
                    bareJid = plain[1] + "@" + domain;
                    send("<success xmlns='urn:ietf:params:xml:ns:xmpp-sasl'/>");
                } else {
                    send("<failure xmlns='urn:ietf:params:xml:ns:xmpp-sasl'><not-authorized/></failure>");
                }
                break;
            case "iq":
                iq(element);
                break;
            case "presence":
                presence(element);
                break;
            case "message":
                message(element);
                break;
            default:
                break;
        }
    }

    private Xml reply(Xml request, String type) {
        return new Xml("iq").attr("type", type).attr("id", request.attr("id"))
                .attr("from", request.attr("to")).attr("to", fullJid);
    }

    private void error(Xml request, String condition) {
        Xml error = new Xml(request.name).attr("type", "error").attr("id", request.attr("id"))
                .attr("from", request.attr("to")).attr("to", fullJid);
        send(error.add(new Xml("error").attr("type", "cancel")
                .add(new Xml(condition).attr("xmlns", "urn:ietf:params:xml:ns:xmpp-stanzas"))));
    }

    private void iq(Xml iq) {
        String to = iq.attr("to");
        Xml query = iq.children.isEmpty() ? null : iq.children.get(0);
        String ns = query == null ? "" : String.valueOf(query.ns());
        if (bareJid == null) {
            error(iq, "not-authorized");
        } else if (query != null && query.name.equals("bind")) {
            String resource = query.childText("resource");
            fullJid = bareJid + "/" + (resource == null || resource.isEmpty() ? UUID.randomUUID() : resource);
            send(reply(iq, "result").add(new Xml("bind").attr("xmlns", ns).add(new Xml("jid").text(fullJid))));
        } else if (to == null || to.equals(domain) || to.equals(bareJid) || to.equals(XmppServer.SERVER)) {
            if (ns.equals("jabber:iq:roster") || ns.equals("urn:xmpp:ping") || ns.equals("urn:ietf:params:xml:ns:xmpp-session")) {
                send(reply(iq, "result").add(new Xml(query.name).attr("xmlns", ns)));
            } else {
                error(iq, "service-unavailable");
            }
        } else if (to.equals(XmppServer.CONFERENCE) && ns.equals("http://jabber.org/protocol/disco#items")) {
            Xml items = new Xml("query").attr("xmlns", ns);
            synchronized (server) {
                for (XmppServer.Room room : server.rooms.values()) {
                    if (!room.owner.equals(bareJid)) continue;
                    Xml last = room.history.get(room.history.size() - 1);
                    String stamp = last.child("delay").attr("stamp");
                    items.add(new Xml("item").attr("jid", room.jid).attr("name", room.name)
                            .attr("status", room.open ? "open" : "closed").attr("lastMessage", last.childText("body"))
                            .attr("lastMessageDate", stamp.substring(0, stamp.length() - 1) + "+0000"));
                }
            }
            send(reply(iq, "result").add(items));
        } else if (to.equals("create@" + XmppServer.CONFERENCE) && ns.equals("http://jabber.org/protocol/disco#info")) {
            XmppServer.Room room = server.createRoom(bareJid);
            send(new Xml("message").attr("id", iq.attr("id")).attr("from", room.jid).attr("to", fullJid));
        } else if (ns.equals("http://jabber.org/protocol/muc#owner") && "set".equals(iq.attr("type"))) {
            synchronized (server) {
                XmppServer.Room room = server.rooms.get(to);
                if (room == null || !room.owner.equals(bareJid)) {
                    error(iq, "forbidden");
                    return;
                }
                room.open = false;
            }
            send(reply(iq, "result"));
        } else {
            error(iq, "service-unavailable");
        }
    }

    private void presence(Xml presence) {
        String to = presence.attr("to");
        if (to == null || !to.contains("/")) return;
        String roomJid = to.substring(0, to.indexOf('/'));
        String nick = to.substring(to.indexOf('/') + 1);
        List<Xml> history = new ArrayList<>();
        synchronized (server) {
            XmppServer.Room room = server.rooms.get(roomJid);
            if (room == null) {
                error(presence, "item-not-found");
                return;
            }
            if ("unavailable".equals(presence.attr("type"))) {
                room.occupants.remove(nick);
                send(new Xml("presence").attr("type", "unavailable").attr("id", presence.attr("id"))
                        .attr("from", to).attr("to", bareJid));
                return;
            }
            room.occupants.put(nick, this);
            Xml x = presence.child("x");
            Xml max = x == null ? null : x.child("history");
            int count = max == null || max.attr("maxstanzas") == null ? room.history.size()
                    : Integer.parseInt(max.attr("maxstanzas"));
            history.addAll(room.history.subList(Math.max(0, room.history.size() - count), room.history.size()));
        }
        for (Xml message : history) send(copyTo(message));
        send(new Xml("presence").attr("id", "0").attr("from", to).attr("to", fullJid)
                .add(new Xml("x").attr("xmlns", "http://jabber.org/protocol/muc#user")
                        .add(new Xml("item").attr("affiliation", "member").attr("role", "participant"))));
    }

    /** The message as this user gets it, from the room's occupant who sent it. */
    private Xml copyTo(Xml message) {
        Xml copy = new Xml(message.name);
        copy.attributes.putAll(message.attributes);
        copy.attr("to", bareJid);
        copy.children.addAll(message.children);
        return copy;
    }

    private void message(Xml message) {
        String to = message.attr("to");
        String body = message.childText("body");
        List<Session> occupants;
        Xml stored;
        synchronized (server) {
            XmppServer.Room room = to == null ? null : server.rooms.get(to);
            String nick = null;
            if (room != null) {
                for (java.util.Map.Entry<String, Session> occupant : room.occupants.entrySet()) {
                    if (occupant.getValue() == this) nick = occupant.getKey();
                }
            }
            if (room == null || nick == null || !room.open || body == null) {
                error(message, room == null ? "item-not-found" : "not-allowed");
                return;
            }
            // Reflected to every occupant, its sender too, from the sender's occupant nick; under an id of the room's,
            // as the chat's send waits for one without the "-" of those it gives.
            stored = new Xml("message").attr("id", server.nextId()).attr("type", "groupchat").attr("from", room.jid + "/" + nick)
                    .add(new Xml("body").text(body));
            Xml live = new Xml("message");
            live.attributes.putAll(stored.attributes);
            live.children.addAll(stored.children);
            room.history.add(stored.add(XmppServer.delay(new Date())));
            occupants = new ArrayList<>(room.occupants.values());
            stored = live;
        }
        for (Session occupant : occupants) occupant.send(occupant.copyTo(stored));
    }
}
