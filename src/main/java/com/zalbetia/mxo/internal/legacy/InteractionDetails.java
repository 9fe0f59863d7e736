package com.zalbetia.mxo.internal.legacy;

import java.util.Locale;

/**
 * Interface for interaction details metadata.
 *
 */
public interface InteractionDetails {
  enum Channel {
    /**
     * External channel name.
     */
    EXTERNAL("external"),

    /**
     * In-app channel name.
     */
    IN_APP("in_app");

    String textValue;

    Channel(String text) {
      this.textValue = text;
    }

    /**
     * Returns the lowercase wire text, for example IN_APP gives "in_app", which differs from
     * name().
     */
    @Override
    public String toString() {
      return textValue;
    }
  }

  enum Sentiment {
    /**
     * Positive sentiment name.
     */
    POSITIVE("positive"),

    /**
     * Negative sentiment name.
     */
    NEGATIVE("negative"),

    /**
     * Neutral sentiment name.
     */
    NEUTRAL("neutral"),

    /**
     * Generic sentiment name (value is entered as a string).
     */
    GENERIC("generic");

    String textValue;

    Sentiment(String textValue) {
      this.textValue = textValue;
    }

    @Override
    public String toString() {
      return this.textValue;
    }

    /**
     * Returns Sentiment enum item.
     *
     * @param text sentiment text
     * @return Sentiment enum item
     */
    public static Sentiment fromValue(String text) {
      // A null text throws NullPointerException. Matching ignores case, so "Positive" gives
      // POSITIVE, while any unmatched text such as "happy" gives GENERIC.
      text = text.toLowerCase(Locale.getDefault());
      if (POSITIVE.toString().toLowerCase(Locale.getDefault()).equals(text)) {
        return POSITIVE;
      }

      if (NEGATIVE.toString().toLowerCase(Locale.getDefault()).equals(text)) {
        return NEGATIVE;
      }

      if (NEUTRAL.toString().toLowerCase(Locale.getDefault()).equals(text)) {
        return NEUTRAL;
      }

      return GENERIC;
    }
  }

  String getType();

  String getSource();

  String getValue();

  String getCode();

  String getLabel();

  Sentiment getSentiment();
}
