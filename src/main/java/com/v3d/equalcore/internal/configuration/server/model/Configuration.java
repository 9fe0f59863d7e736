package com.v3d.equalcore.internal.configuration.server.model;

import app.license.LicenseState;
import app.provider2.NodeRole;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.equalcore.internal.configuration.server.model.mscore.Mscore;
import com.v3d.equalcore.internal.configuration.server.model.slm.Application;
import com.v3d.equalcore.internal.configuration.server.model.slm.applicationstats.ApplicationStatistics;
import com.v3d.equalcore.internal.configuration.server.model.slm.Coverage;
import com.v3d.equalcore.internal.configuration.server.model.slm.Netstat;
import com.v3d.equalcore.internal.configuration.server.model.slm.Pdp;
import com.v3d.equalcore.internal.configuration.server.model.slm.Voice;
import com.v3d.equalcore.internal.configuration.server.model.survey.Surveys;
import com.v3d.equalcore.internal.configuration.server.model.tbm.TimeBasedMonitoring;
import java.net.URL;

public class Configuration {

    @Expose
    @SerializedName("ticket")
    private Ticket ticket = new Ticket();
    @Expose
    @SerializedName("comlink")
    private Comlink comlink = new Comlink();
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
    private BatteryProtection batteryprotection = new BatteryProtection();
    @Expose
    @SerializedName("version")
    private Long version;
    @Expose
    @SerializedName("campaignid")
    private int campaignid;
    @Expose
    @SerializedName("license")
    private License license = new License();
    @Expose
    @SerializedName("licensestateidle")
    private LicenseState licensestateidle;
    @Expose
    @SerializedName("dqatype")
    private String dqatype;
    @Expose
    @SerializedName("dqalastversion")
    private int dqalastversion;
    @Expose
    @SerializedName("dqaurl")
    private URL dqaurl;
    @Expose
    @SerializedName("gps")
    private Gps gps = new Gps();
    @Expose
    @SerializedName("datacollect")
    private DataCollect datacollect;
    @Expose
    @SerializedName("mscore")
    private Mscore mscore;
    @Expose
    @SerializedName("portalurl")
    private URL portalurl;
    @Expose
    @SerializedName("interval")
    private int interval;
    @Expose
    @SerializedName("transitions")
    private Transitions transitions = new Transitions();
    @Expose
    @SerializedName("clusterstatus")
    private NodeRole clusterstatus;
    @Expose
    @SerializedName("groupid")
    private int groupid;
    @Expose
    @SerializedName("loglevel")
    private int loglevel;
    @Expose
    @SerializedName("logurl")
    private URL logurl;
    @Expose
    @SerializedName("spooler")
    private Spooler spooler = new Spooler();
    @Expose
    @SerializedName("spoolerlimit")
    private SpoolerLimit spoolerlimit = new SpoolerLimit();
    @Expose
    @SerializedName("boot")
    private Boot boot = new Boot();
    @Expose
    @SerializedName("smsenrichment")
    private SmsEnrichment smsenrichment = new SmsEnrichment();
    @Expose
    @SerializedName("confurlforcehttp")
    private boolean confurlforcehttp;
    @Expose
    @SerializedName("surveys")
    private Surveys surveys;
    @Expose
    @SerializedName("kpinotificationsize")
    private int kpinotificationsize;
    @Expose
    @SerializedName("kpinotificationtime")
    private int kpinotificationtime;
    @Expose
    @SerializedName("informations")
    private Informations informations;
    @Expose
    @SerializedName("wifi")
    private Wifi wifi = new Wifi();
    @Expose
    @SerializedName("gpsstatus")
    private int gpsstatus;
    @Expose
    @SerializedName("scheduling")
    private Scheduling scheduling = new Scheduling();

    public Configuration() {
    }

    public Ticket getTicket() {
        return ticket;
    }

    public Comlink getComlink() {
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

    public BatteryProtection getBatteryProtection() {
        return batteryprotection;
    }

    public Long getVersion() {
        return version;
    }

    public int getCampaignid() {
        return campaignid;
    }

    public License getLicense() {
        return license;
    }

    public LicenseState getLicenseStateIdle() {
        return licensestateidle;
    }

    public String getDqatype() {
        return dqatype;
    }

    public int getDqalastversion() {
        return dqalastversion;
    }

    public URL getDqaurl() {
        return dqaurl;
    }

    public Gps getGps() {
        return gps;
    }

    public DataCollect getDataCollect() {
        return datacollect;
    }

    public Mscore getMscore() {
        return mscore;
    }

    public URL getPortalurl() {
        return portalurl;
    }

    public int getInterval() {
        return interval;
    }

    public Transitions getTransitions() {
        return transitions;
    }

    public NodeRole getClusterStatus() {
        return clusterstatus;
    }

    public int getGroupId() {
        return groupid;
    }

    public int getLoglevel() {
        return loglevel;
    }

    public URL getLogurl() {
        return logurl;
    }

    public Spooler getSpooler() {
        return spooler;
    }

    public SpoolerLimit getSpoolerLimit() {
        return spoolerlimit;
    }

    public Boot getBoot() {
        return boot;
    }

    public SmsEnrichment getSmsEnrichment() {
        return smsenrichment;
    }

    public boolean isConfurlforcehttp() {
        return confurlforcehttp;
    }

    public Surveys getSurveys() {
        return surveys;
    }

    public int getKpinotificationsize() {
        return kpinotificationsize;
    }

    public int getKpinotificationtime() {
        return kpinotificationtime;
    }

    public Informations getInformations() {
        return informations;
    }

    public Wifi getWifi() {
        return wifi;
    }

    public int getGpsStatus() {
        return gpsstatus;
    }

    public Scheduling getScheduling() {
        return scheduling;
    }

}
