package fr.dalvonia.jivaros.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ralberia.chatsdk.dao.BThread;
import com.ralberia.chatsdk.network.BNetworkManager;

import fr.dalvonia.jivaros.im.activities.JChatChatActivity;
import fr.dalvonia.jivaros.im.activities.JChatMainActivity;
import fr.dalvonia.jivaros.im.interfaces.JServiceResultListener;
import fr.dalvonia.jivaros.im.xmpp.behaviours.JArchiveRoomBehaviour;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

/** The conversations: a new one is opened, one is archived, and a fourth open one is refused. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ChatConversationsTest {
    private static final String DIALOG = "dialog_error_JConnectionFailedDialog";

    private static int openRows(JChatMainActivity screen) {
        RecyclerView open = screen.findViewById(R.id.jiv_im_conversation_threads_open);
        return open.getAdapter() == null ? 0 : open.getAdapter().getItemCount();
    }

    private static int archivedRows(JChatMainActivity screen) {
        ListView archived = screen.findViewById(R.id.jiv_im_conversation_threads_archived);
        return archived.getAdapter() == null ? 0 : archived.getAdapter().getCount();
    }

    private static DialogFragment dialog(JChatMainActivity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(DIALOG);
    }

    private static Intent newConversation(JChatMainActivity screen) throws InterruptedException {
        Application app = ApplicationProvider.getApplicationContext();
        screen.findViewById(R.id.button_fab).performClick();
        List<Intent> started = new ArrayList<>();
        ChatServer.await(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) started.add(next);
            return !started.isEmpty() || dialog(screen) != null;
        });
        return started.isEmpty() ? null : started.get(0);
    }

    @Test
    public void conversationsAreOpenedArchivedAndLimitedToThree() throws Exception {
        try (ChatServer chat = new ChatServer()) {
            Intent main = null;
            for (Intent intent : ChatServer.openChat()) {
                if (intent.getComponent().getClassName().equals(JChatMainActivity.class.getName())) main = intent;
            }
            ActivityController<JChatMainActivity> controller = Robolectric.buildActivity(JChatMainActivity.class, main).setup();
            JChatMainActivity screen = controller.get();
            ChatServer.await(() -> openRows(screen) == 1);

            Intent second = newConversation(screen);
            assertEquals(JChatChatActivity.class.getName(), second.getComponent().getClassName());
            JIMContext.CurrentRoomListState.Update();
            ChatServer.await(() -> openRows(screen) == 2);

            BThread first = BNetworkManager.sharedManager().getNetworkAdapter().threadsWithType(1).get(1);
            boolean[] archived = {false};
            JArchiveRoomBehaviour.perform(first.getEntityID(), screen, screen.getSupportFragmentManager(),
                    new JServiceResultListener() {
                        @Override
                        public void OnSuccess() {
                            archived[0] = true;
                        }

                        @Override
                        public void OnFailed() {
                        }
                    });
            dialog(screen).getDialog().findViewById(R.id.dialog_confirm__btn_1).performClick();
            ChatServer.await(() -> archived[0] && archivedRows(screen) == 1 && openRows(screen) == 1);
            assertEquals(2, (int) first.getType());
            ListView archivedList = screen.findViewById(R.id.jiv_im_conversation_threads_archived);
            TextView name = archivedList.getAdapter().getView(0, null, archivedList).findViewById(R.id.jiv_im_conversation_thread_name);
            assertEquals(first.getName(), name.getText().toString());

            assertTrue(newConversation(screen) != null);
            assertTrue(newConversation(screen) != null);
            assertNull(newConversation(screen));
            TextView refusal = dialog(screen).getDialog().findViewById(R.id.dialog_error_authent_tv_content_err);
            assertEquals(screen.getString(R.string.jiv_im_err_max_room_limit), refusal.getText().toString());
            // Turned, the screen keeps the refusal, which its button closes.
            JChatMainActivity turned = controller.recreate().get();
            refusal = dialog(turned).getDialog().findViewById(R.id.dialog_error_authent_tv_content_err);
            assertEquals(screen.getString(R.string.jiv_im_err_max_room_limit), refusal.getText().toString());
            dialog(turned).getDialog().findViewById(R.id.dialog_error_authent_btn_2).performClick();
            assertNull(dialog(turned));
            assertEquals(3, BNetworkManager.sharedManager().getNetworkAdapter().threadsWithType(1).size());
        }
    }
}
