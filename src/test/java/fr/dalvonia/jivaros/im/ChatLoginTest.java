package fr.dalvonia.jivaros.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;

import com.ralberia.chatsdk.dao.BThread;
import com.ralberia.chatsdk.dao.core.DaoCore;
import com.ralberia.chatsdk.network.BNetworkManager;

import fr.allano.ecm.android.OperatorStandIn;
import fr.allano.ecm.android.ecm.modules.assistance.NewAssistanceMobileActivity;
import fr.dalvonia.jivaros.im.activities.JChatChatActivity;
import fr.dalvonia.jivaros.im.activities.JChatLoginActivity;
import fr.dalvonia.jivaros.im.activities.JChatMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xmppstub.XmppServer;

/**
 * The chat's login: the login screen connects and logs in, finds no conversation and opens a first one; or shows the
 * failure. The mobile help's chat row opens it for a customer whom flag_regex_web_chat leaves out.
 */
@RunWith(OperatorStandIn.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ChatLoginTest {
    @Test
    public void theFirstLoginOpensTheConversationsAndAFirstConversation() throws Exception {
        try (ChatServer chat = new ChatServer()) {
            Map<String, Intent> screens = new HashMap<>();
            for (Intent intent : ChatServer.openChat()) screens.put(intent.getComponent().getClassName(), intent);
            assertTrue(screens.get(JChatLoginActivity.class.getName()).getBooleanExtra("IS_FROM_BULL", false));
            assertTrue(screens.containsKey(JChatMainActivity.class.getName()));
            Intent conversation = screens.get(JChatChatActivity.class.getName());
            assertTrue(conversation.getBooleanExtra("FIRST_TIME", false));
            BThread thread = DaoCore.daoSession.getBThreadDao().load(conversation.getLongExtra("Thread_ID", -1));
            assertTrue(thread.getEntityID(), thread.getEntityID().endsWith("@" + XmppServer.CONFERENCE));
            assertEquals(1, (int) thread.getType());
            List<BThread> open = BNetworkManager.sharedManager().getNetworkAdapter().threadsWithType(1);
            assertEquals(1, open.size());
        }
    }

    @Test
    public void anUnreachableServerShowsTheConnectionErrorThenClosesTheLogin() throws Exception {
        try (ChatServer chat = new ChatServer()) {
            chat.server.close();
            JChatLoginActivity login = ChatServer.openLogin();
            ChatServer.await(() -> login.getSupportFragmentManager().findFragmentByTag("dialog_error_JConnectionFailedDialog") != null);
            DialogFragment dialog = (DialogFragment) login.getSupportFragmentManager()
                    .findFragmentByTag("dialog_error_JConnectionFailedDialog");
            TextView message = dialog.getDialog().findViewById(R.id.dialog_error_authent_tv_content_err);
            assertEquals(login.getString(R.string.jiv_im_err_disconnected_message), message.getText().toString());
            dialog.getDialog().findViewById(R.id.dialog_error_authent_btn_2).performClick();
            ChatServer.await(login::isFinishing);
        }
    }

    @Test
    public void theMobileHelpsChatRowOpensTheChatForACustomerOutsideTheWebChat() throws Exception {
        try (ChatServer chat = new ChatServer()) {
            Activity home = OperatorStandIn.dashboard("claire.dubois@example.com", "Riviere#75");
            OperatorStandIn.next(home, 3);
            OperatorStandIn.clickTile(home, "Assistance");
            Activity help = OperatorStandIn.opened(home, NewAssistanceMobileActivity.class);
            help.findViewById(fr.allano.ecm.android.R.id.assistance_tv_label_dimelo).performClick();
            OperatorStandIn.opened(help, JChatLoginActivity.class);
            Application app = ApplicationProvider.getApplicationContext();
            List<String> screens = new ArrayList<>();
            ChatServer.await(() -> {
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null) screens.add(next.getComponent().getClassName());
                return screens.contains(JChatChatActivity.class.getName());
            });
            assertEquals("10000002", JIMContext.CLIENT_USERNAME);
        }
    }
}
