package fr.dalvonia.jivaros.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ralberia.chatsdk.dao.BThread;
import com.ralberia.chatsdk.dao.core.DaoCore;
import com.ralberia.chatsdk.network.BNetworkManager;

import fr.dalvonia.jivaros.im.activities.JChatChatActivity;
import fr.dalvonia.jivaros.im.activities.JChatLoginActivity;
import fr.dalvonia.jivaros.im.activities.JChatMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xmppstub.XmppServer;

/** The chat's login: the login screen connects and logs in, finds no conversation and opens a first one; or shows the failure. */
@RunWith(RobolectricTestRunner.class)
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
}
