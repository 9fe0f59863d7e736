package app.survey2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.kpi3.Fingerprint;
import app.kpi3.NetworkStateSnapshot;
import app.kpi3.SignalRecord;
import app.survey.SurveyParcelable;

/**
 * A survey that the measurement process builds from its configuration reaches the app through a parcel
 * (SurveyParcelable) with its questions and the record it belongs to.
 */
@RunWith(RobolectricTestRunner.class)
public class SurveyParcelTest {

    @Test
    public void aSurveyCrossesToTheAppWithItsQuestions() {
        HashMap<Integer, Fingerprint> questions = new HashMap<>();
        questions.put(1, new Fingerprint(1, "How was the call?", new ArrayList<>(Arrays.asList(
                new SignalRecord(10, "Good", false, 0, 0, null),
                new SignalRecord(11, "Something else", true, 0, 0, null)))));
        // kind (the survey id), key (label), label (description), priority (first question), period (timeout)
        NetworkStateSnapshot configuration = new NetworkStateSnapshot(7, "Call quality", "After a call", 1, 60, 0, questions);

        Section shown = new Section(7, new SurveyInfo(configuration), 1007);
        shown.setOrder(3);
        shown.setTimestamp(42L);

        Parcel parcel = Parcel.obtain();
        shown.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Section received = (Section) SurveyParcelable.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(7, received.getContent().getId());
        assertEquals(3, received.getOrder());
        assertEquals(Long.valueOf(42L), received.getTimestamp());
        assertEquals(shown.getContent().toString(), received.getContent().toString());
        assertTrue(received.getContent().toString().contains("Question{id=1, label=How was the call?"));
    }
}
