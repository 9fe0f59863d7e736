package com.v3d.equalcore.internal.configuration.server.model;

public class Configuration {

    @Expose
    @SerializedName("ticket")
    private Ticket ticket;
    @Expose
    @SerializedName("comlink")
    private Unk__Configuration__Comlink comlink;
    @Expose
    @SerializedName("fieldtests")
    private FieldTests fieldtests;
    @Expose
    @SerializedName("chainedtests")
    private ChainedTests chainedtests;
    @Expose
    @SerializedName("coverage")
    private Coverage coverage;
    @Expose
    @SerializedName("netstat")
    private Netstat netstat;
    @Expose
    @SerializedName("voice")
    private Voice voice;
    @Expose
    @SerializedName("application")
    private Application application;
    @Expose
    @SerializedName("applicationstatistics")
    private ApplicationStatistics applicationstatistics;
    @Expose
    @SerializedName("pdp")
    private Pdp pdp;
    @Expose
    @SerializedName("timebasedmonitoring")
    private TimeBasedMonitoring timebasedmonitoring;
    @Expose
    @SerializedName("batteryprotection")
    private Unk__Configuration__BatteryProtection batteryprotection;
    @Expose
    @SerializedName("version")
    private Long version;
    @Expose
    @SerializedName("campaignid")
    private Integer campaignid;
    @Expose
    @SerializedName("license")
    private Unk__Configuration__License license;
    @Expose
    @SerializedName("licensestateidle")
    private LicenseState licensestateidle;
    @Expose
    @SerializedName("dqatype")
    private String dqatype;
    @Expose
    @SerializedName("dqalastversion")
    private Unk__Configuration__Dqalastversion dqalastversion;
    @Expose
    @SerializedName("dqaurl")
    private Unk__Configuration__Dqaurl dqaurl;
    @Expose
    @SerializedName("gps")
    private Gps gps;
    @Expose
    @SerializedName("datacollect")
    private Unk__Configuration__DataCollect datacollect;
    @Expose
    @SerializedName("mscore")
    private Mscore mscore;
    @Expose
    @SerializedName("portalurl")
    private URL portalurl;
    @Expose
    @SerializedName("interval")
    private Integer interval;
    @Expose
    @SerializedName("transitions")
    private Transitions transitions;
    @Expose
    @SerializedName("clusterstatus")
    private NodeRole clusterstatus;
    @Expose
    @SerializedName("groupid")
    private Integer groupid;
    @Expose
    @SerializedName("loglevel")
    private Integer loglevel;
    @Expose
    @SerializedName("logurl")
    private URL logurl;
    @Expose
    @SerializedName("spooler")
    private Unk__Configuration__Spooler spooler;
    @Expose
    @SerializedName("spoolerlimit")
    private Unk__Configuration__SpoolerLimit spoolerlimit;
    @Expose
    @SerializedName("boot")
    private Unk__Configuration__Boot boot;
    @Expose
    @SerializedName("smsenrichment")
    private Unk__Configuration__SmsEnrichment smsenrichment;
    @Expose
    @SerializedName("confurlforcehttp")
    private Boolean confurlforcehttp;
    @Expose
    @SerializedName("surveys")
    private Unk__Configuration__Surveys surveys;
    @Expose
    @SerializedName("kpinotificationsize")
    private Unk__Configuration__Kpinotificationsize kpinotificationsize;
    @Expose
    @SerializedName("kpinotificationtime")
    private Unk__Configuration__Kpinotificationtime kpinotificationtime;
    @Expose
    @SerializedName("informations")
    private Informations informations;
    @Expose
    @SerializedName("wifi")
    private Wifi wifi;
    @Expose
    @SerializedName("gpsstatus")
    private Integer gpsstatus;
    @Expose
    @SerializedName("scheduling")
    private Unk__Configuration__Scheduling scheduling;

    public Configuration() {
    }

    public Ticket getTicket() {
        return ticket;
    }

    public Unk__Configuration__Comlink getComlink() {
        return comlink;
    }

    public FieldTests getFieldTests() {
        return fieldtests;
    }

    public ChainedTests getChainedTests() {
        return chainedtests;
    }

    public Coverage getCoverage() {
        return coverage;
    }

    public Netstat getNetstat() {
        return netstat;
    }

    public Voice getVoice() {
        return voice;
    }

    public Application getApplication() {
        return application;
    }

    public ApplicationStatistics getApplicationStatistics() {
        return applicationstatistics;
    }

    public Pdp getPdp() {
        return pdp;
    }

    public TimeBasedMonitoring getTimebasedmonitoring() {
        return timebasedmonitoring;
    }

    public Unk__Configuration__BatteryProtection getBatteryProtection() {
        return batteryprotection;
    }

    public Long getVersion() {
        return version;
    }

    public Integer getCampaignid() {
        return campaignid;
    }

    public Unk__Configuration__License getLicense() {
        return license;
    }

    public LicenseState getLicenseStateIdle() {
        return licensestateidle;
    }

    public String getDqatype() {
        return dqatype;
    }

    public Unk__Configuration__Dqalastversion getDqalastversion() {
        return dqalastversion;
    }

    public Unk__Configuration__Dqaurl getDqaurl() {
        return dqaurl;
    }

    public Gps getGps() {
        return gps;
    }

    public Unk__Configuration__DataCollect getDataCollect() {
        return datacollect;
    }

    public Mscore getMscore() {
        return mscore;
    }

    public URL getPortalurl() {
        return portalurl;
    }

    public Integer getInterval() {
        return interval;
    }

    public Transitions getTransitions() {
        return transitions;
    }

    public NodeRole getClusterStatus() {
        return clusterstatus;
    }

    public Integer getGroupId() {
        return groupid;
    }

    public Integer getLoglevel() {
        return loglevel;
    }

    public URL getLogurl() {
        return logurl;
    }

    public Unk__Configuration__Spooler getSpooler() {
        return spooler;
    }

    public Unk__Configuration__SpoolerLimit getSpoolerLimit() {
        return spoolerlimit;
    }

    public Unk__Configuration__Boot getBoot() {
        return boot;
    }

    public Unk__Configuration__SmsEnrichment getSmsEnrichment() {
        return smsenrichment;
    }

    public Boolean isConfurlforcehttp() {
        return confurlforcehttp;
    }

    public Unk__Configuration__Surveys getSurveys() {
        return surveys;
    }

    public Unk__Configuration__Kpinotificationsize getKpinotificationsize() {
        return kpinotificationsize;
    }

    public Unk__Configuration__Kpinotificationtime getKpinotificationtime() {
        return kpinotificationtime;
    }

    public Informations getInformations() {
        return informations;
    }

    public Wifi getWifi() {
        return wifi;
    }

    public Integer getGpsStatus() {
        return gpsstatus;
    }

    public Unk__Configuration__Scheduling getScheduling() {
        return scheduling;
    }

    public static class Unk__Configuration__Comlink implements java.io.Serializable {
    }

    public static class Unk__Configuration__BatteryProtection implements java.io.Serializable {
    }

    public static class Unk__Configuration__License implements java.io.Serializable {
    }

    public static class Unk__Configuration__Dqalastversion implements java.io.Serializable {
    }

    public static class Unk__Configuration__Dqaurl implements java.io.Serializable {
    }

    public static class Unk__Configuration__DataCollect implements java.io.Serializable {
    }

    public static class Unk__Configuration__Spooler implements java.io.Serializable {
    }

    public static class Unk__Configuration__SpoolerLimit implements java.io.Serializable {
    }

    public static class Unk__Configuration__Boot implements java.io.Serializable {
    }

    public static class Unk__Configuration__SmsEnrichment implements java.io.Serializable {
    }

    public static class Unk__Configuration__Surveys implements java.io.Serializable {
    }

    public static class Unk__Configuration__Kpinotificationsize implements java.io.Serializable {
    }

    public static class Unk__Configuration__Kpinotificationtime implements java.io.Serializable {
    }

    public static class Unk__Configuration__Scheduling implements java.io.Serializable {
    }

}
