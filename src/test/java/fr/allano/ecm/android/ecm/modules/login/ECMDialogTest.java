package fr.allano.ecm.android.ecm.modules.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import fr.allano.ecm.android.R;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's message dialog: its message, the buttons it is given a text for (the others stay
 * hidden), and a button that closes the dialog before it tells its listener.
 */
@RunWith(RobolectricTestRunner.class)
public class ECMDialogTest {

    @Test
    public void theDialogShowsItsMessageAndOnlyTheButtonsItIsGiven() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AtomicInteger positive = new AtomicInteger();

        ECMDialog dialog = new ECMDialog.ECMDialogBuilder(activity)
                .textContent("Votre demande est enregistrée")
                .positiveText("OK")
                .positiveCallback(positive::incrementAndGet)
                .show();
        shadowOf(Looper.getMainLooper()).idle();

        View root = dialog.getView();
        assertEquals("Votre demande est enregistrée", ((TextView) root.findViewById(R.id.dialog_text)).getText().toString());
        Button ok = root.findViewById(R.id.dialog_positive_button);
        assertEquals(View.VISIBLE, ok.getVisibility());
        assertEquals("OK", ok.getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.dialog_neutral_button).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.dialog_header).getVisibility());
        assertTrue(dialog.getDialog().isShowing());

        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, positive.get());
        assertNull(dialog.getDialog());
        assertFalse(dialog.isAdded());
    }
}
