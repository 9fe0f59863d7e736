package app.survey2;

import android.os.Parcel;
import android.os.Parcelable;

import app.survey.SurveyParcelable;
import app.surveyresult.SurveyEntry;
import java.util.ArrayList;

/**
 * One survey shown to the user: its configuration (the content), the database record it belongs to (the
 * order), the scenario it follows (the timestamp) and the answers given. It is complete (required) once every
 * question is answered; a leaf carries no answers to report.
 */
public class Section implements SurveyParcelable {

    public static final Parcelable.Creator<Section> CREATOR = new Parcelable.Creator<Section>() {
        @Override
        public Section createFromParcel(Parcel in) {
            return new Section(in);
        }

        @Override
        public Section[] newArray(int size) {
            return new Section[size];
        }
    };

    private final int mSurveyId;
    private final int mRequestCode;
    private Boolean mRequired = false;
    private Long mTimestamp = 0L;
    private int mOrder;
    private Boolean mLeaf = false;
    private ArrayList<SurveyEntry> mItems = new ArrayList<>();
    private SurveyInfo mContent;

    public Section(int surveyId, SurveyInfo content, int requestCode) {
        mSurveyId = surveyId;
        mContent = content;
        mRequestCode = requestCode;
    }

    @SuppressWarnings("unchecked")
    protected Section(Parcel in) {
        mSurveyId = in.readInt();
        mRequestCode = in.readInt();
        mRequired = in.readInt() == 1;
        mTimestamp = in.readLong();
        mOrder = in.readInt();
        mLeaf = in.readInt() == 1;
        mItems = (ArrayList<SurveyEntry>) in.readSerializable();
        mContent = in.readParcelable(SurveyInfo.class.getClassLoader());
    }

    public Boolean isRequired() {
        return mRequired;
    }

    public Long getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(Long timestamp) {
        mTimestamp = timestamp;
    }

    public int getOrder() {
        return mOrder;
    }

    public void setOrder(int order) {
        mOrder = order;
    }

    public Boolean isLeaf() {
        return mLeaf;
    }

    public ArrayList<SurveyEntry> getItems() {
        return mItems;
    }

    public SurveyInfo getContent() {
        return mContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mSurveyId);
        dest.writeInt(mRequestCode);
        dest.writeInt(mRequired ? 1 : 0);
        dest.writeLong(mTimestamp);
        dest.writeInt(mOrder);
        dest.writeInt(mLeaf ? 1 : 0);
        dest.writeSerializable(mItems);
        dest.writeParcelable(mContent, flags);
    }

    @Override
    public String toString() {
        return "Section{surveyId=" + mSurveyId + ", order=" + mOrder + ", timestamp=" + mTimestamp
                + ", complete=" + mRequired + ", answers=" + mItems.size() + "}";
    }

}
