/*
 * Builds and posts the configuration-download request. The constructor fixes the config version
 * and lets the listener's URL replace the endpoint. buildRequest then adds identity, version and
 * crash-protection parameters to a RequestBuilder the caller has filled, and posts it through
 * executePost. RequestBuilder is a fluent parameter builder whose nullable fields are skipped when
 * null.
 */
package app.kpi3;

import com.v3d.equalcore.internal.utils.safemode.SafeModeState;
import com.v3d.equalcore.internal.plugin.ConfigurationPlugin;

import app.provider2.NodeRole;

import java.io.IOException;
import java.net.URL;

public class ConfigurationRequest extends HttpWebService {
   /**
    * Taken once from SdkConfig at construction; -1 is sent as 25.
    */
   private final int configVersion;

   public ConfigurationRequest(URL url, SdkConfig config, LicenceConfigLoader licence, ConfigurationPlugin listener) {
      super("configuration", url, config, licence);
      this.configVersion = config.getConfigurationVersion();
      // A null listener, or a listener returning a null URL, keeps the URL given to the
      // superclass.
      if (listener != null) {
         URL newUrl = listener.getConfigurationURL();
         if (newUrl != null) {
            this.endpointUrl = newUrl.toString();
         }
      }

   }

   public HttpResponseWrapper buildRequest(boolean isSecure, RequestBuilder builder) throws IOException {
      if (isSecure) {
         // Overwrites the stored endpoint, so the https scheme stays for every later call, secure
         // or not.
         this.endpointUrl = String.valueOf(NetworkUtils2.replaceScheme("https", new URL(this.endpointUrl)));
      }

      int configurationVersion = this.configVersion;
      if (this.configVersion == -1) {
         configurationVersion = 25;
      }

      builder.withDqaId(settings.buildLicence().getDqaId());
      builder.putParam("os", "android");
      builder.putParam("applicationName", "dqa");
      builder.putParam("configurationVersion", String.valueOf(configurationVersion));
      // 1 whenever safe mode is in any state other than DISABLED.
      int nCrashProtection = SafeModeManager.getInstance().getSafeModeStatus() != SafeModeState.DISABLED ? 1 : 0;
      builder.putParam("crashProtection", String.valueOf(nCrashProtection));
      // With protection on, the date safe mode was entered is sent; otherwise the date it was left
      // is sent. A null date leaves the parameter out.
      Long lastChangeDate = nCrashProtection != 0 ? SafeModeManager.getInstance().getEnterSafeModeDate() : SafeModeManager.getInstance().getExitSafeModeDate();
      if (lastChangeDate != null) {
         builder.putParam("lastCrashProtectionChange", String.valueOf(lastChangeDate));
      }

      return this.executePost(builder);
   }

   /**
    * Every method returns the same builder for chaining. Nullable wrapper arguments add nothing
    * when null, while the String arguments of withManufacturer, withModel, withOsVersion and
    * withDqaInstallationDirectory go to putParam unchanged.
    */
   public static class RequestBuilder extends BaseBuilder {
      public RequestBuilder withLatitude(double value) {
         return this.putParam("latitudePosition", String.valueOf(value));
      }

      public RequestBuilder withDqaVersion(int value) {
         return this.putParam("dqaVersion", String.valueOf(value));
      }

      public RequestBuilder withTimestamp(long value) {
         return this.putParam("timestampPosition", String.valueOf(value));
      }

      public RequestBuilder withGroupId(Integer value) {
         return value != null ? this.putParam("groupId", String.valueOf(value)) : this;
      }

      public RequestBuilder withAdvertisingId(String value) {
         return value != null ? this.putParam("advertisingId", value) : this;
      }

      public RequestBuilder withClusterStatus(NodeRole value) {
         // Sends the enum ordinal, so reordering NodeRole constants changes the value sent.
         return value != null ? this.putParam("clusterStatus", String.valueOf(value.ordinal())) : this;
      }

      public RequestBuilder withActive(boolean value) {
         // Booleans are encoded as "1" or "0".
         return this.putParam("active", value ? "1" : "0");
      }

      public RequestBuilder withLongitude(double value) {
         return this.putParam("longitudePosition", String.valueOf(value));
      }

      public RequestBuilder withDqaLog(int value) {
         return this.putParam("dqaLog", String.valueOf(value));
      }

      public RequestBuilder withScenarioVersion(long value) {
         return this.putParam("scenarioVersion", String.valueOf(value));
      }

      public RequestBuilder withPendingKpis(Integer value) {
         return value != null ? this.putParam("pendingKpis", String.valueOf(value)) : this;
      }

      public RequestBuilder withAgentVersion(String value) {
         return value != null ? this.putParam("agentVersion", value) : this;
      }

      public RequestBuilder putParam(String name, String value) {
         // Casts the base addParam result back to RequestBuilder so chained calls keep the
         // subclass type.
         return (RequestBuilder)super.addParam(name, value);
      }

      public RequestBuilder withScenarioId(int value) {
         return this.putParam("scenarioId", String.valueOf(value));
      }

      public RequestBuilder withSimMcc(Integer value) {
         return value != null ? this.putParam("simMcc", String.valueOf(value)) : this;
      }

      /**
       * Package-private; buildRequest fills it from the licence.
       */
      RequestBuilder withDqaId(String value) {
         return this.putParam("dqaId", value);
      }

      public RequestBuilder withDetectedTransitionId(int value) {
         return this.putParam("detectedTransitionId", String.valueOf(value));
      }

      public RequestBuilder withSimMnc(Integer value) {
         return value != null ? this.putParam("simMnc", String.valueOf(value)) : this;
      }

      public RequestBuilder withDqaInstallationDirectory(String value) {
         return this.putParam("dqaInstallationDirectory", value);
      }

      public RequestBuilder withManufacturer(String value) {
         return this.putParam("manufacturer", value);
      }

      public RequestBuilder withModel(String value) {
         return this.putParam("model", value);
      }

      public RequestBuilder withOsVersion(String value) {
         return this.putParam("osVersion", value);
      }
   }
}
