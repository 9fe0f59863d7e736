/*
 * Holds one survey's configuration (id, label, description, first question id, timeout and
 * question list) and moves it between components either by Java serialization or as an Android
 * Parcel. It is built from a NetworkStateSnapshot configuration entry, and the parcel constructor
 * must read fields in exactly the order writeToParcel writes them.
 */
package app.survey2;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import app.kpi3.Fingerprint;
import app.kpi3.FieldEncoder;
import app.kpi3.NetworkStateSnapshot;

public class SurveyInfo implements Serializable, Parcelable {

    /**
     * Reads int, string, string, int, int, then the list; changing either this order or the one in
     * writeToParcel without the other shifts every later field.
     */
    protected SurveyInfo(Parcel in) {
        surveyId = in.readInt();
        label = in.readString();
        description = in.readString();
        firstQuestionId = in.readInt();
        timeOut = in.readInt();
        questions = new ArrayList<>();
        // The Question2 class loader lets the parcel rebuild the list elements as Question2
        // objects.
        in.readList(questions, Question2.class.getClassLoader());
    }

    public static final Creator<SurveyInfo> CREATOR =
            new Creator<SurveyInfo>() {
                @Override
                public SurveyInfo createFromParcel(Parcel in) {
                    return new SurveyInfo(in);
                }

                @Override
                public SurveyInfo[] newArray(int size) {
                    return new SurveyInfo[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }

    private int surveyId = -1;
    private ArrayList questions;
    private String label = null;
    private String description = null;
    private int firstQuestionId = -1;
    private int timeOut = -1;

    /**
     * Maps the entry's kind, key, label, priority and period onto id, label, description, first
     * question and timeout, then wraps every entry value, cast to Fingerprint, in a Question2;
     * questions follow the map's iteration order.
     */
    public SurveyInfo(NetworkStateSnapshot rfEntry) {
        surveyId = rfEntry.getKind();
        label = rfEntry.getKey();
        description = rfEntry.getLabel();
        firstQuestionId = rfEntry.getPriority();
        timeOut = rfEntry.getPeriod();

        questions = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) rfEntry.getEntries().entrySet()) {
            questions.add(new Question2((Fingerprint) entry.getValue()));
        }
    }

    public int getId() {
        return surveyId;
    }

    @Override
    public String toString() {
        return "[ SurveyId = "
                + FieldEncoder.toFieldString(surveyId)
                + ";Label = "
                + FieldEncoder.toFieldString(label)
                + ";mDescription = "
                + FieldEncoder.toFieldString(description)
                + ";mFirstQuestionId = "
                + FieldEncoder.toFieldString(firstQuestionId)
                + ";mTimeOut = "
                + FieldEncoder.toFieldString(timeOut)
                + ";mQuestions = "
                + FieldEncoder.toFieldString(questions);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(surveyId);
        dest.writeString(label);
        dest.writeString(description);
        dest.writeInt(firstQuestionId);
        dest.writeInt(timeOut);
        dest.writeList(questions);
    }
}
