package app.survey2;

import app.surveyresult.SurveyEntry;
import java.util.ArrayList;

public class Section {

    private Boolean mRequired;
    private Long mTimestamp;
    private Integer mOrder;
    private Boolean mLeaf;
    private ArrayList<SurveyEntry> mItems;
    private Content mContent;

    public Section() {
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

    public Integer getOrder() {
        return mOrder;
    }

    public void setOrder(Integer order) {
        mOrder = order;
    }

    public Boolean isLeaf() {
        return mLeaf;
    }

    public ArrayList<SurveyEntry> getItems() {
        return mItems;
    }

    public Content getContent() {
        return mContent;
    }

}
