package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.LinkedList;
import java.util.List;

public class TransitionFilter {

    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("values")
    private LinkedList values;
    @Expose
    @SerializedName("operator")
    private String operator;
    @Expose
    @SerializedName("reversefilter")
    private Boolean reversefilter;
    @Expose
    @SerializedName("value")
    private List<String> value;

    public TransitionFilter() {
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        type = value;
    }

    public LinkedList getValues() {
        return values;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String value) {
        operator = value;
    }

    public Boolean isReverseFilter() {
        return reversefilter;
    }

    public void setReverseFilter(Boolean reverseFilter) {
        reversefilter = reverseFilter;
    }

    public void setValue(List<String> value) {
        this.value = value;
    }

}
