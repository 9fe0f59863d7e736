package fr.allano.a360dataloader.amazon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcel;

import com.google.gson.Gson;

import fr.allano.a360dataloader.amazon.objetjson.InfoCommercialeResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A lambda's error answer, passed to another screen as an extra, still tells its error there. */
@RunWith(RobolectricTestRunner.class)
public class ErrorResponseExtraTest {

    @Test
    public void anErrorAnswerKeepsItsErrorInAnExtra() {
        Intent intent = new Intent().putExtra("reponse", new Gson().fromJson(
                "{\"isError\":true,\"errorCode\":404,\"errorSubCode\":\"PDV_INCONNU\"}", InfoCommercialeResponse.class));
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        InfoCommercialeResponse received = (InfoCommercialeResponse) Intent.CREATOR.createFromParcel(parcel).getSerializableExtra("reponse");
        parcel.recycle();
        assertTrue(received.isError);
        assertEquals(404, received.errorCode);
        assertEquals("PDV_INCONNU", received.errorSubCode);
    }
}
