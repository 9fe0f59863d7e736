package fr.dalvonia.jivaros.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralberia.chatsdk.dao.BMessage;
import com.ralberia.chatsdk.dao.BThread;
import com.ralberia.chatsdk.dao.core.DaoCore;

import fr.dalvonia.jivaros.im.activities.JChatChatActivity;
import fr.dalvonia.jivaros.im.adapters.JMessageListAdapter;
import fr.dalvonia.jivaros.im.xmpp.services.JIMServiceArchiveRoom;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import xmppstub.XmppServer;

/** A conversation: it shows the room's history, sends the customer's message, receives the advisor's answer, is left. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ChatMessagesTest {
    private static List<String> shown(JChatChatActivity screen) {
        ListView list = screen.findViewById(R.id.jiv_im_chat_list_message);
        List<String> texts = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            texts.add(((JMessageListAdapter.MessageListItem) list.getAdapter().getItem(i)).text);
        }
        return texts;
    }

    /** The list's row that shows this text, as the screen draws it. */
    private static View row(JChatChatActivity screen, String text) {
        ListView list = screen.findViewById(R.id.jiv_im_chat_list_message);
        return list.getAdapter().getView(shown(screen).indexOf(text), null, list);
    }

    /** Opens the chat as the app does, then its conversation once the welcome shows. */
    private static JChatChatActivity openConversation() throws Exception {
        Intent conversation = null;
        for (Intent intent : ChatServer.openChat()) {
            if (intent.getComponent().getClassName().equals(JChatChatActivity.class.getName())) conversation = intent;
        }
        JChatChatActivity screen = Robolectric.buildActivity(JChatChatActivity.class, conversation).setup().get();
        ChatServer.await(() -> shown(screen).contains(XmppServer.WELCOME));
        return screen;
    }

    @Test
    public void theConversationSendsAndReceivesMessages() throws Exception {
        try (ChatServer chat = new ChatServer()) {
            JChatChatActivity screen = openConversation();
            BThread thread = DaoCore.daoSession.getBThreadDao().load(screen.getIntent().getLongExtra("Thread_ID", -1));

            ((EditText) screen.findViewById(R.id.jiv_im_chat_text_message)).setText("Ma box ne marche plus <3");
            screen.findViewById(R.id.jim_im_chat_btn_send_message).performClick();
            ChatServer.await(() -> messageFrom(thread, JIMContext.CurrentUserJID()) != null);
            assertEquals("Ma box ne marche plus <3", messageFrom(thread, JIMContext.CurrentUserJID()).getText());
            // The room's reflection marks it sent, in the customer's own row, which names no advisor.
            ChatServer.await(() -> {
                TextView status = row(screen, "Ma box ne marche plus <3").findViewById(R.id.txt_statut);
                return status != null && "Envoyé".equals(status.getText().toString());
            });
            assertNull(row(screen, "Ma box ne marche plus <3").findViewById(R.id.txt_name_agent));

            XMPPTCPConnection advisor = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                    .setServiceName(JIMContext.SERVICE_NAME).setHost("localhost").setPort(chat.server.getPort())
                    .setUsernameAndPassword("conseiller", "secret").setResource("poste")
                    .setSecurityMode(ConnectionConfiguration.SecurityMode.required).setSendPresence(false).build());
            advisor.connect().login();
            Presence enter = new Presence(Presence.Type.available);
            enter.setTo(thread.getEntityID() + "/Julie");
            advisor.sendStanza(enter);
            Message answer = new Message(thread.getEntityID(), Message.Type.groupchat);
            answer.setBody("Je regarde votre ligne.");
            advisor.sendStanza(answer);
            ChatServer.await(() -> shown(screen).contains("Je regarde votre ligne."));
            BMessage received = messageFrom(thread, thread.getEntityID() + "/Julie");
            assertEquals("Julie", received.getBUserSender().getName());
            assertTrue(shown(screen).contains("Ma box ne marche plus <3"));
            advisor.disconnect();

            // Back leaves the room, then the screen; the leaving dialog closes once the room answers.
            assertTrue(chat.server.occupants(thread.getEntityID()).contains("Jean Martin"));
            screen.onBackPressed();
            Dialog leaving = ShadowDialog.getLatestDialog();
            assertTrue(leaving.isShowing());
            ChatServer.await(() -> !chat.server.occupants(thread.getEntityID()).contains("Jean Martin")
                    && screen.isFinishing() && !leaving.isShowing());
        }
    }

    /** A message that the room does not take, the conversation being closed, is shown as failed once no reflection comes. */
    @Test
    public void aMessageTheRoomDoesNotTakeIsShownAsFailed() throws Exception {
        try (ChatServer chat = new ChatServer()) {
            JChatChatActivity screen = openConversation();
            BThread thread = DaoCore.daoSession.getBThreadDao().load(screen.getIntent().getLongExtra("Thread_ID", -1));
            JIMServiceArchiveRoom.ArchiveRoom(thread.getEntityID(), null);
            ChatServer.await(() -> thread.getType() == 2);
            JIMContext.CurrentConnection.setPacketReplyTimeout(1000);

            ((EditText) screen.findViewById(R.id.jiv_im_chat_text_message)).setText("Vous êtes là ?");
            screen.findViewById(R.id.jim_im_chat_btn_send_message).performClick();
            ChatServer.await(() -> shown(screen).contains("Vous êtes là ?") && "Echec d’envoi".equals(
                    ((TextView) row(screen, "Vous êtes là ?").findViewById(R.id.txt_statut)).getText().toString()));
        }
    }

    private static BMessage messageFrom(BThread thread, String sender) {
        for (BMessage message : thread.getMessages()) {
            if (message.getBUserSender() != null && sender.equals(message.getBUserSender().getEntityID())) return message;
        }
        return null;
    }
}
