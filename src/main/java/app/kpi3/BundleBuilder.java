/*
 * Fluent wrapper around one Android Bundle. Each with method stores a value under its key and
 * returns the same builder, so calls can be chained before getBundle hands out the result.
 */
package app.kpi3;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class BundleBuilder {
   private final Bundle bundle = new Bundle();

   /**
    * Returns the live Bundle field itself, so with calls made afterwards still change what the
    * caller holds.
    */
   public Bundle getBundle() {
      return this.bundle;
   }

   /**
    * Writing a key a second time replaces the earlier value, because a Bundle keeps one entry per
    * key.
    */
   public BundleBuilder withInt(String key, int value) {
      this.bundle.putInt(key, value);
      return this;
   }

   public BundleBuilder withLong(String key, long value) {
      this.bundle.putLong(key, value);
      return this;
   }

   public BundleBuilder withParcelable(String key, Parcelable value) {
      this.bundle.putParcelable(key, value);
      return this;
   }

   public BundleBuilder withSerializable(String key, Serializable value) {
      this.bundle.putSerializable(key, value);
      return this;
   }

   public BundleBuilder withString(String key, String value) {
      this.bundle.putString(key, value);
      return this;
   }

   public BundleBuilder withParcelableList(String key, ArrayList value) {
      this.bundle.putParcelableArrayList(key, value);
      return this;
   }

   public BundleBuilder withBoolean(String name, boolean value) {
      this.bundle.putBoolean(name, value);
      return this;
   }
}
