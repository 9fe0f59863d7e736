package fr.allano.ecm.android.ecm.modules.gestionbbox.myequipment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.test.core.app.ApplicationProvider;

import fr.allano.a360dataloader.TestServer;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.a360dataloader.wording.WordingManager;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.databinding.FragmentMyEquipmentDialogBinding;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The equipments' Wi-Fi notice keeps its texts when its screen is made again, as on a rotation. */
@RunWith(RobolectricTestRunner.class)
public class MyEquipmentDialogTest {

    @Test
    public void noticeKeepsItsTextsWhenTheScreenIsRecreated() throws Exception {
        TestServer.forget(Wording.class, "instance");
        WordingManager.getInstance(ApplicationProvider.getApplicationContext()).save(Files.readString(Path.of("../src/main/assets/wording.json")));
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        MyEquipmentDialog.Companion.newInstance(R.drawable.ic_parametrer_wifi, "mes_equipements_dialog_title", "mes_equipements_dialog_button")
                .show(screen.get(), null);
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        FragmentMyEquipmentDialogBinding notice = DataBindingUtil.getBinding(
                screen.get().getSupportFragmentManager().findFragmentByTag(MyEquipmentDialog.class.getName()).getView());
        assertEquals("Améliorez votre Wi-Fi", notice.title.getText().toString());
        assertEquals("Paramétrer mon Wi-Fi", notice.action.getText().toString());
    }
}
