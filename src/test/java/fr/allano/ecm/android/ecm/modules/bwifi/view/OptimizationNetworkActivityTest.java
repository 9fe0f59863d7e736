package fr.allano.ecm.android.ecm.modules.bwifi.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import fr.allano.a360dataloader.TestServer;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.bwifi.api.RoomApi;
import fr.allano.ecm.android.ecm.modules.bwifi.model.optimization.RoomAdvice;
import fr.allano.ecm.android.ecm.modules.bwifi.model.optimization.RoomNetwork;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWifiManager;

import java.time.Duration;
import java.util.ArrayList;

/**
 * Wi-Fi optimisation per room: a tested room's "advice" opens the questionnaire of its type (raw/questions.json);
 * answering yes down the chain (Bbox in the room, its position, the kitchen's question) shows the advices button,
 * which hands the yes answers' advices, and the closing one, to the advices screen. Its history button opens the tests' history.
 */
@RunWith(RobolectricTestRunner.class)
public class OptimizationNetworkActivityTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, row);
        return row.itemView;
    }

    private static void answerYes(RecyclerView list, int position) {
        ((RadioButton) row(list, position).findViewById(R.id.optimization_rep_yes)).performClick();
        idle();
    }

    @Test
    public void kitchenQuestionnaireLeadsToItsAdvices() {
        RoomApi.newInstance(ApplicationProvider.getApplicationContext()).addRoom(new RoomNetwork("CUISINE", "Cuisine"));
        OptimizationNetworkActivity screen = Robolectric.buildActivity(OptimizationNetworkActivity.class).setup().get();
        idle();
        row(screen.findViewById(R.id.network_optimization_test_list), 0).findViewById(R.id.network_optimization_advice_button).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(OptimizationRoomQuestionActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("CUISINE", opened.getStringExtra("type"));

        OptimizationRoomQuestionActivity questions = Robolectric.buildActivity(OptimizationRoomQuestionActivity.class, opened).setup().get();
        long end = System.currentTimeMillis() + 5000;
        RecyclerView list = questions.findViewById(R.id.room_optimization_list);
        while (list.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) idle();
        answerYes(list, 0);
        answerYes(list, 1);
        Button advices = questions.findViewById(R.id.room_optimization_advices);
        assertEquals(View.GONE, advices.getVisibility());
        answerYes(list, 2);
        assertEquals(View.VISIBLE, advices.getVisibility());
        advices.performClick();

        Intent shown = shadowOf(questions).getNextStartedActivity();
        assertEquals(OptimizationRoomAdvicesActivity.class.getName(), shown.getComponent().getClassName());
        ArrayList<RoomAdvice> given = shown.getParcelableArrayListExtra("response");
        assertEquals(3, given.size());
        assertEquals("advice_box_position", given.get(0).pict);
        assertEquals("advice_interference", given.get(1).pict);
        assertEquals("room_double_wifi", given.get(2).pict);
        Robolectric.buildActivity(OptimizationRoomAdvicesActivity.class, shown).setup();

        screen.findViewById(R.id.test_history_button).performClick();
        Intent history = shadowOf(screen).getNextStartedActivity();
        assertEquals(OptimizationHistoryActivity.class.getName(), history.getComponent().getClassName());
        Robolectric.buildActivity(OptimizationHistoryActivity.class, history).setup();
    }

    @Test
    public void anotherNetworkKeepsItsOwnRooms() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        ShadowWifiManager wifi = shadowOf(app.getSystemService(WifiManager.class));
        wifi.setConnectionInfo(new WifiInfo.Builder().setNetworkId(1).build());
        TestServer.forget(RoomApi.class, "inst");
        RoomApi.newInstance(app).addRoom(new RoomNetwork("SALON", "Salon"));
        wifi.setConnectionInfo(new WifiInfo.Builder().setNetworkId(2).build());
        RoomApi.newInstance(app).addRoom(new RoomNetwork("CUISINE", "Cuisine"));

        TestServer.forget(RoomApi.class, "inst");
        OptimizationNetworkActivity screen = Robolectric.buildActivity(OptimizationNetworkActivity.class).setup().get();
        assertEquals("0", ((TextView) screen.findViewById(R.id.network_optimization_test_room)).getText().toString());
    }
}
