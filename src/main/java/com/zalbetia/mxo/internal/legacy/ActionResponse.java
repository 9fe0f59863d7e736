package com.zalbetia.mxo.internal.legacy;

/**
 * One response of a notification's asset: where it leads (type and source) and what it reports
 * (code), with its button label and sentiment.
 */
class ActionResponse implements InteractionDetails {
    private final String type;
    private final String source;
    private final String value;
    private final String code;
    private final String label;
    private final Sentiment sentiment;

    ActionResponse(String type, String source, String value, String code, String label, Sentiment sentiment) {
        this.type = type;
        this.source = source;
        this.value = value;
        this.code = code;
        this.label = label;
        this.sentiment = sentiment;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public Sentiment getSentiment() {
        return sentiment;
    }
}
