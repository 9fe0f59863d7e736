package shared;

import java.util.ArrayList;

public class QueryRequest {

    private ArrayList mItems;
    private String mSubscriberId;
    private Integer mSubscriptionId;
    private Long mBeginDate;
    private Long mEndDate;

    public QueryRequest() {
    }

    public ArrayList getItems() {
        return mItems;
    }

    public String getSubscriberId() {
        return mSubscriberId;
    }

    public Integer getSubscriptionId() {
        return mSubscriptionId;
    }

    public Long getBeginDate() {
        return mBeginDate;
    }

    public Long getEndDate() {
        return mEndDate;
    }

}
