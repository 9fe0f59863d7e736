package fr.v3d.model.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

/**
 * One KPI as it is spooled and uploaded: its type, agent and session identifiers, and the message of each of its parts (absent parts are null).
 */
public final class Kpi extends Message<Kpi, Kpi.Builder> {
  public static final ProtoAdapter<Kpi> ADAPTER = new ProtoAdapter_Kpi();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String kpi_type;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long timestamp_agent;

  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue timezone_agent;

  @WireField(
      tag = 4,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value created_at_agent_ms;

  @WireField(
      tag = 5,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue v3d_id;

  @WireField(
      tag = 6,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue cluster_id;

  @WireField(
      tag = 7,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue advertising_id;

  @WireField(
      tag = 8,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value campaign_id;

  @WireField(
      tag = 9,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value scenario_id;

  @WireField(
      tag = 10,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value connection_id;

  @WireField(
      tag = 11,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value group_id;

  @WireField(
      tag = 12,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value event_id;

  @WireField(
      tag = 13,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value mode_id;

  @WireField(
      tag = 14,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value iteration;

  @WireField(
      tag = 15,
      adapter = "fr.v3d.model.proto.RadioBegin#ADAPTER"
  )
  public final RadioBegin radio_begin;

  @WireField(
      tag = 16,
      adapter = "fr.v3d.model.proto.RadioEnd#ADAPTER"
  )
  public final RadioEnd radio_end;

  @WireField(
      tag = 17,
      adapter = "fr.v3d.model.proto.Network#ADAPTER"
  )
  public final Network network;

  @WireField(
      tag = 18,
      adapter = "fr.v3d.model.proto.WifiBegin#ADAPTER"
  )
  public final WifiBegin wifi_begin;

  @WireField(
      tag = 19,
      adapter = "fr.v3d.model.proto.WifiEnd#ADAPTER"
  )
  public final WifiEnd wifi_end;

  @WireField(
      tag = 20,
      adapter = "fr.v3d.model.proto.TechnoBegin#ADAPTER"
  )
  public final TechnoBegin techno_begin;

  @WireField(
      tag = 21,
      adapter = "fr.v3d.model.proto.TechnoEnd#ADAPTER"
  )
  public final TechnoEnd techno_end;

  @WireField(
      tag = 22,
      adapter = "fr.v3d.model.proto.Sim#ADAPTER"
  )
  public final Sim sim;

  @WireField(
      tag = 23,
      adapter = "fr.v3d.model.proto.BatteryBegin#ADAPTER"
  )
  public final BatteryBegin battery_begin;

  @WireField(
      tag = 24,
      adapter = "fr.v3d.model.proto.BatteryEnd#ADAPTER"
  )
  public final BatteryEnd battery_end;

  @WireField(
      tag = 25,
      adapter = "fr.v3d.model.proto.Gps#ADAPTER"
  )
  public final Gps gps;

  @WireField(
      tag = 26,
      adapter = "fr.v3d.model.proto.DeviceInformation#ADAPTER"
  )
  public final DeviceInformation device_information;

  @WireField(
      tag = 27,
      adapter = "fr.v3d.model.proto.Custom#ADAPTER"
  )
  public final Custom custom;

  @WireField(
      tag = 28,
      adapter = "fr.v3d.model.proto.Activity#ADAPTER"
  )
  public final Activity activity;

  @WireField(
      tag = 29,
      adapter = "fr.v3d.model.proto.Ping#ADAPTER"
  )
  public final Ping ping;

  @WireField(
      tag = 30,
      adapter = "fr.v3d.model.proto.Mscore#ADAPTER"
  )
  public final Mscore mscore;

  @WireField(
      tag = 31,
      adapter = "fr.v3d.model.proto.Boot#ADAPTER"
  )
  public final Boot boot;

  @WireField(
      tag = 32,
      adapter = "fr.v3d.model.proto.Survey#ADAPTER"
  )
  public final Survey survey;

  @WireField(
      tag = 33,
      adapter = "fr.v3d.model.proto.Netstat#ADAPTER"
  )
  public final Netstat netstat;

  @WireField(
      tag = 34,
      adapter = "fr.v3d.model.proto.ApplicationStatistics#ADAPTER"
  )
  public final ApplicationStatistics applicationStatistics;

  @WireField(
      tag = 35,
      adapter = "fr.v3d.model.proto.ApplicationUsage#ADAPTER"
  )
  public final ApplicationUsage applicationUsage;

  public Kpi(String kpi_type, Long timestamp_agent, StringValue timezone_agent, Int64Value created_at_agent_ms, StringValue v3d_id, StringValue cluster_id, StringValue advertising_id, Int32Value campaign_id, Int64Value scenario_id, Int32Value connection_id, Int32Value group_id, Int32Value event_id, Int32Value mode_id, Int32Value iteration, RadioBegin radio_begin, RadioEnd radio_end, Network network, WifiBegin wifi_begin, WifiEnd wifi_end, TechnoBegin techno_begin, TechnoEnd techno_end, Sim sim, BatteryBegin battery_begin, BatteryEnd battery_end, Gps gps, DeviceInformation device_information, Custom custom, Activity activity, Ping ping, Mscore mscore, Boot boot, Survey survey, Netstat netstat, ApplicationStatistics applicationStatistics, ApplicationUsage applicationUsage, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.kpi_type = kpi_type;
    this.timestamp_agent = timestamp_agent;
    this.timezone_agent = timezone_agent;
    this.created_at_agent_ms = created_at_agent_ms;
    this.v3d_id = v3d_id;
    this.cluster_id = cluster_id;
    this.advertising_id = advertising_id;
    this.campaign_id = campaign_id;
    this.scenario_id = scenario_id;
    this.connection_id = connection_id;
    this.group_id = group_id;
    this.event_id = event_id;
    this.mode_id = mode_id;
    this.iteration = iteration;
    this.radio_begin = radio_begin;
    this.radio_end = radio_end;
    this.network = network;
    this.wifi_begin = wifi_begin;
    this.wifi_end = wifi_end;
    this.techno_begin = techno_begin;
    this.techno_end = techno_end;
    this.sim = sim;
    this.battery_begin = battery_begin;
    this.battery_end = battery_end;
    this.gps = gps;
    this.device_information = device_information;
    this.custom = custom;
    this.activity = activity;
    this.ping = ping;
    this.mscore = mscore;
    this.boot = boot;
    this.survey = survey;
    this.netstat = netstat;
    this.applicationStatistics = applicationStatistics;
    this.applicationUsage = applicationUsage;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.kpi_type = kpi_type;
    builder.timestamp_agent = timestamp_agent;
    builder.timezone_agent = timezone_agent;
    builder.created_at_agent_ms = created_at_agent_ms;
    builder.v3d_id = v3d_id;
    builder.cluster_id = cluster_id;
    builder.advertising_id = advertising_id;
    builder.campaign_id = campaign_id;
    builder.scenario_id = scenario_id;
    builder.connection_id = connection_id;
    builder.group_id = group_id;
    builder.event_id = event_id;
    builder.mode_id = mode_id;
    builder.iteration = iteration;
    builder.radio_begin = radio_begin;
    builder.radio_end = radio_end;
    builder.network = network;
    builder.wifi_begin = wifi_begin;
    builder.wifi_end = wifi_end;
    builder.techno_begin = techno_begin;
    builder.techno_end = techno_end;
    builder.sim = sim;
    builder.battery_begin = battery_begin;
    builder.battery_end = battery_end;
    builder.gps = gps;
    builder.device_information = device_information;
    builder.custom = custom;
    builder.activity = activity;
    builder.ping = ping;
    builder.mscore = mscore;
    builder.boot = boot;
    builder.survey = survey;
    builder.netstat = netstat;
    builder.applicationStatistics = applicationStatistics;
    builder.applicationUsage = applicationUsage;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Kpi)) return false;
    Kpi o = (Kpi) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(kpi_type, o.kpi_type)
        && Internal.equals(timestamp_agent, o.timestamp_agent)
        && Internal.equals(timezone_agent, o.timezone_agent)
        && Internal.equals(created_at_agent_ms, o.created_at_agent_ms)
        && Internal.equals(v3d_id, o.v3d_id)
        && Internal.equals(cluster_id, o.cluster_id)
        && Internal.equals(advertising_id, o.advertising_id)
        && Internal.equals(campaign_id, o.campaign_id)
        && Internal.equals(scenario_id, o.scenario_id)
        && Internal.equals(connection_id, o.connection_id)
        && Internal.equals(group_id, o.group_id)
        && Internal.equals(event_id, o.event_id)
        && Internal.equals(mode_id, o.mode_id)
        && Internal.equals(iteration, o.iteration)
        && Internal.equals(radio_begin, o.radio_begin)
        && Internal.equals(radio_end, o.radio_end)
        && Internal.equals(network, o.network)
        && Internal.equals(wifi_begin, o.wifi_begin)
        && Internal.equals(wifi_end, o.wifi_end)
        && Internal.equals(techno_begin, o.techno_begin)
        && Internal.equals(techno_end, o.techno_end)
        && Internal.equals(sim, o.sim)
        && Internal.equals(battery_begin, o.battery_begin)
        && Internal.equals(battery_end, o.battery_end)
        && Internal.equals(gps, o.gps)
        && Internal.equals(device_information, o.device_information)
        && Internal.equals(custom, o.custom)
        && Internal.equals(activity, o.activity)
        && Internal.equals(ping, o.ping)
        && Internal.equals(mscore, o.mscore)
        && Internal.equals(boot, o.boot)
        && Internal.equals(survey, o.survey)
        && Internal.equals(netstat, o.netstat)
        && Internal.equals(applicationStatistics, o.applicationStatistics)
        && Internal.equals(applicationUsage, o.applicationUsage);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (kpi_type != null ? kpi_type.hashCode() : 0);
      result = result * 37 + (timestamp_agent != null ? timestamp_agent.hashCode() : 0);
      result = result * 37 + (timezone_agent != null ? timezone_agent.hashCode() : 0);
      result = result * 37 + (created_at_agent_ms != null ? created_at_agent_ms.hashCode() : 0);
      result = result * 37 + (v3d_id != null ? v3d_id.hashCode() : 0);
      result = result * 37 + (cluster_id != null ? cluster_id.hashCode() : 0);
      result = result * 37 + (advertising_id != null ? advertising_id.hashCode() : 0);
      result = result * 37 + (campaign_id != null ? campaign_id.hashCode() : 0);
      result = result * 37 + (scenario_id != null ? scenario_id.hashCode() : 0);
      result = result * 37 + (connection_id != null ? connection_id.hashCode() : 0);
      result = result * 37 + (group_id != null ? group_id.hashCode() : 0);
      result = result * 37 + (event_id != null ? event_id.hashCode() : 0);
      result = result * 37 + (mode_id != null ? mode_id.hashCode() : 0);
      result = result * 37 + (iteration != null ? iteration.hashCode() : 0);
      result = result * 37 + (radio_begin != null ? radio_begin.hashCode() : 0);
      result = result * 37 + (radio_end != null ? radio_end.hashCode() : 0);
      result = result * 37 + (network != null ? network.hashCode() : 0);
      result = result * 37 + (wifi_begin != null ? wifi_begin.hashCode() : 0);
      result = result * 37 + (wifi_end != null ? wifi_end.hashCode() : 0);
      result = result * 37 + (techno_begin != null ? techno_begin.hashCode() : 0);
      result = result * 37 + (techno_end != null ? techno_end.hashCode() : 0);
      result = result * 37 + (sim != null ? sim.hashCode() : 0);
      result = result * 37 + (battery_begin != null ? battery_begin.hashCode() : 0);
      result = result * 37 + (battery_end != null ? battery_end.hashCode() : 0);
      result = result * 37 + (gps != null ? gps.hashCode() : 0);
      result = result * 37 + (device_information != null ? device_information.hashCode() : 0);
      result = result * 37 + (custom != null ? custom.hashCode() : 0);
      result = result * 37 + (activity != null ? activity.hashCode() : 0);
      result = result * 37 + (ping != null ? ping.hashCode() : 0);
      result = result * 37 + (mscore != null ? mscore.hashCode() : 0);
      result = result * 37 + (boot != null ? boot.hashCode() : 0);
      result = result * 37 + (survey != null ? survey.hashCode() : 0);
      result = result * 37 + (netstat != null ? netstat.hashCode() : 0);
      result = result * 37 + (applicationStatistics != null ? applicationStatistics.hashCode() : 0);
      result = result * 37 + (applicationUsage != null ? applicationUsage.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (kpi_type != null) builder.append(", kpi_type=").append(kpi_type);
    if (timestamp_agent != null) builder.append(", timestamp_agent=").append(timestamp_agent);
    if (timezone_agent != null) builder.append(", timezone_agent=").append(timezone_agent);
    if (created_at_agent_ms != null) builder.append(", created_at_agent_ms=").append(created_at_agent_ms);
    if (v3d_id != null) builder.append(", v3d_id=").append(v3d_id);
    if (cluster_id != null) builder.append(", cluster_id=").append(cluster_id);
    if (advertising_id != null) builder.append(", advertising_id=").append(advertising_id);
    if (campaign_id != null) builder.append(", campaign_id=").append(campaign_id);
    if (scenario_id != null) builder.append(", scenario_id=").append(scenario_id);
    if (connection_id != null) builder.append(", connection_id=").append(connection_id);
    if (group_id != null) builder.append(", group_id=").append(group_id);
    if (event_id != null) builder.append(", event_id=").append(event_id);
    if (mode_id != null) builder.append(", mode_id=").append(mode_id);
    if (iteration != null) builder.append(", iteration=").append(iteration);
    if (radio_begin != null) builder.append(", radio_begin=").append(radio_begin);
    if (radio_end != null) builder.append(", radio_end=").append(radio_end);
    if (network != null) builder.append(", network=").append(network);
    if (wifi_begin != null) builder.append(", wifi_begin=").append(wifi_begin);
    if (wifi_end != null) builder.append(", wifi_end=").append(wifi_end);
    if (techno_begin != null) builder.append(", techno_begin=").append(techno_begin);
    if (techno_end != null) builder.append(", techno_end=").append(techno_end);
    if (sim != null) builder.append(", sim=").append(sim);
    if (battery_begin != null) builder.append(", battery_begin=").append(battery_begin);
    if (battery_end != null) builder.append(", battery_end=").append(battery_end);
    if (gps != null) builder.append(", gps=").append(gps);
    if (device_information != null) builder.append(", device_information=").append(device_information);
    if (custom != null) builder.append(", custom=").append(custom);
    if (activity != null) builder.append(", activity=").append(activity);
    if (ping != null) builder.append(", ping=").append(ping);
    if (mscore != null) builder.append(", mscore=").append(mscore);
    if (boot != null) builder.append(", boot=").append(boot);
    if (survey != null) builder.append(", survey=").append(survey);
    if (netstat != null) builder.append(", netstat=").append(netstat);
    if (applicationStatistics != null) builder.append(", applicationStatistics=").append(applicationStatistics);
    if (applicationUsage != null) builder.append(", applicationUsage=").append(applicationUsage);
    return builder.replace(0, 2, "Kpi{").append('}').toString();
  }

  private static final class ProtoAdapter_Kpi extends ProtoAdapter<Kpi> {
    ProtoAdapter_Kpi() {
      super(FieldEncoding.LENGTH_DELIMITED, Kpi.class);
    }

    @Override
    public int encodedSize(Kpi value) {
      return 0
          + (value.kpi_type != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.kpi_type) : 0)
          + (value.timestamp_agent != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.timestamp_agent) : 0)
          + (value.timezone_agent != null ? StringValue.ADAPTER.encodedSizeWithTag(3, value.timezone_agent) : 0)
          + (value.created_at_agent_ms != null ? Int64Value.ADAPTER.encodedSizeWithTag(4, value.created_at_agent_ms) : 0)
          + (value.v3d_id != null ? StringValue.ADAPTER.encodedSizeWithTag(5, value.v3d_id) : 0)
          + (value.cluster_id != null ? StringValue.ADAPTER.encodedSizeWithTag(6, value.cluster_id) : 0)
          + (value.advertising_id != null ? StringValue.ADAPTER.encodedSizeWithTag(7, value.advertising_id) : 0)
          + (value.campaign_id != null ? Int32Value.ADAPTER.encodedSizeWithTag(8, value.campaign_id) : 0)
          + (value.scenario_id != null ? Int64Value.ADAPTER.encodedSizeWithTag(9, value.scenario_id) : 0)
          + (value.connection_id != null ? Int32Value.ADAPTER.encodedSizeWithTag(10, value.connection_id) : 0)
          + (value.group_id != null ? Int32Value.ADAPTER.encodedSizeWithTag(11, value.group_id) : 0)
          + (value.event_id != null ? Int32Value.ADAPTER.encodedSizeWithTag(12, value.event_id) : 0)
          + (value.mode_id != null ? Int32Value.ADAPTER.encodedSizeWithTag(13, value.mode_id) : 0)
          + (value.iteration != null ? Int32Value.ADAPTER.encodedSizeWithTag(14, value.iteration) : 0)
          + (value.radio_begin != null ? RadioBegin.ADAPTER.encodedSizeWithTag(15, value.radio_begin) : 0)
          + (value.radio_end != null ? RadioEnd.ADAPTER.encodedSizeWithTag(16, value.radio_end) : 0)
          + (value.network != null ? Network.ADAPTER.encodedSizeWithTag(17, value.network) : 0)
          + (value.wifi_begin != null ? WifiBegin.ADAPTER.encodedSizeWithTag(18, value.wifi_begin) : 0)
          + (value.wifi_end != null ? WifiEnd.ADAPTER.encodedSizeWithTag(19, value.wifi_end) : 0)
          + (value.techno_begin != null ? TechnoBegin.ADAPTER.encodedSizeWithTag(20, value.techno_begin) : 0)
          + (value.techno_end != null ? TechnoEnd.ADAPTER.encodedSizeWithTag(21, value.techno_end) : 0)
          + (value.sim != null ? Sim.ADAPTER.encodedSizeWithTag(22, value.sim) : 0)
          + (value.battery_begin != null ? BatteryBegin.ADAPTER.encodedSizeWithTag(23, value.battery_begin) : 0)
          + (value.battery_end != null ? BatteryEnd.ADAPTER.encodedSizeWithTag(24, value.battery_end) : 0)
          + (value.gps != null ? Gps.ADAPTER.encodedSizeWithTag(25, value.gps) : 0)
          + (value.device_information != null ? DeviceInformation.ADAPTER.encodedSizeWithTag(26, value.device_information) : 0)
          + (value.custom != null ? Custom.ADAPTER.encodedSizeWithTag(27, value.custom) : 0)
          + (value.activity != null ? Activity.ADAPTER.encodedSizeWithTag(28, value.activity) : 0)
          + (value.ping != null ? Ping.ADAPTER.encodedSizeWithTag(29, value.ping) : 0)
          + (value.mscore != null ? Mscore.ADAPTER.encodedSizeWithTag(30, value.mscore) : 0)
          + (value.boot != null ? Boot.ADAPTER.encodedSizeWithTag(31, value.boot) : 0)
          + (value.survey != null ? Survey.ADAPTER.encodedSizeWithTag(32, value.survey) : 0)
          + (value.netstat != null ? Netstat.ADAPTER.encodedSizeWithTag(33, value.netstat) : 0)
          + (value.applicationStatistics != null ? ApplicationStatistics.ADAPTER.encodedSizeWithTag(34, value.applicationStatistics) : 0)
          + (value.applicationUsage != null ? ApplicationUsage.ADAPTER.encodedSizeWithTag(35, value.applicationUsage) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Kpi value) throws IOException {
      if (value.kpi_type != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.kpi_type);
      if (value.timestamp_agent != null) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.timestamp_agent);
      if (value.timezone_agent != null) StringValue.ADAPTER.encodeWithTag(writer, 3, value.timezone_agent);
      if (value.created_at_agent_ms != null) Int64Value.ADAPTER.encodeWithTag(writer, 4, value.created_at_agent_ms);
      if (value.v3d_id != null) StringValue.ADAPTER.encodeWithTag(writer, 5, value.v3d_id);
      if (value.cluster_id != null) StringValue.ADAPTER.encodeWithTag(writer, 6, value.cluster_id);
      if (value.advertising_id != null) StringValue.ADAPTER.encodeWithTag(writer, 7, value.advertising_id);
      if (value.campaign_id != null) Int32Value.ADAPTER.encodeWithTag(writer, 8, value.campaign_id);
      if (value.scenario_id != null) Int64Value.ADAPTER.encodeWithTag(writer, 9, value.scenario_id);
      if (value.connection_id != null) Int32Value.ADAPTER.encodeWithTag(writer, 10, value.connection_id);
      if (value.group_id != null) Int32Value.ADAPTER.encodeWithTag(writer, 11, value.group_id);
      if (value.event_id != null) Int32Value.ADAPTER.encodeWithTag(writer, 12, value.event_id);
      if (value.mode_id != null) Int32Value.ADAPTER.encodeWithTag(writer, 13, value.mode_id);
      if (value.iteration != null) Int32Value.ADAPTER.encodeWithTag(writer, 14, value.iteration);
      if (value.radio_begin != null) RadioBegin.ADAPTER.encodeWithTag(writer, 15, value.radio_begin);
      if (value.radio_end != null) RadioEnd.ADAPTER.encodeWithTag(writer, 16, value.radio_end);
      if (value.network != null) Network.ADAPTER.encodeWithTag(writer, 17, value.network);
      if (value.wifi_begin != null) WifiBegin.ADAPTER.encodeWithTag(writer, 18, value.wifi_begin);
      if (value.wifi_end != null) WifiEnd.ADAPTER.encodeWithTag(writer, 19, value.wifi_end);
      if (value.techno_begin != null) TechnoBegin.ADAPTER.encodeWithTag(writer, 20, value.techno_begin);
      if (value.techno_end != null) TechnoEnd.ADAPTER.encodeWithTag(writer, 21, value.techno_end);
      if (value.sim != null) Sim.ADAPTER.encodeWithTag(writer, 22, value.sim);
      if (value.battery_begin != null) BatteryBegin.ADAPTER.encodeWithTag(writer, 23, value.battery_begin);
      if (value.battery_end != null) BatteryEnd.ADAPTER.encodeWithTag(writer, 24, value.battery_end);
      if (value.gps != null) Gps.ADAPTER.encodeWithTag(writer, 25, value.gps);
      if (value.device_information != null) DeviceInformation.ADAPTER.encodeWithTag(writer, 26, value.device_information);
      if (value.custom != null) Custom.ADAPTER.encodeWithTag(writer, 27, value.custom);
      if (value.activity != null) Activity.ADAPTER.encodeWithTag(writer, 28, value.activity);
      if (value.ping != null) Ping.ADAPTER.encodeWithTag(writer, 29, value.ping);
      if (value.mscore != null) Mscore.ADAPTER.encodeWithTag(writer, 30, value.mscore);
      if (value.boot != null) Boot.ADAPTER.encodeWithTag(writer, 31, value.boot);
      if (value.survey != null) Survey.ADAPTER.encodeWithTag(writer, 32, value.survey);
      if (value.netstat != null) Netstat.ADAPTER.encodeWithTag(writer, 33, value.netstat);
      if (value.applicationStatistics != null) ApplicationStatistics.ADAPTER.encodeWithTag(writer, 34, value.applicationStatistics);
      if (value.applicationUsage != null) ApplicationUsage.ADAPTER.encodeWithTag(writer, 35, value.applicationUsage);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Kpi decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.kpi_type(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.timestamp_agent(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.timezone_agent(StringValue.ADAPTER.decode(reader)); break;
          case 4: builder.created_at_agent_ms(Int64Value.ADAPTER.decode(reader)); break;
          case 5: builder.v3d_id(StringValue.ADAPTER.decode(reader)); break;
          case 6: builder.cluster_id(StringValue.ADAPTER.decode(reader)); break;
          case 7: builder.advertising_id(StringValue.ADAPTER.decode(reader)); break;
          case 8: builder.campaign_id(Int32Value.ADAPTER.decode(reader)); break;
          case 9: builder.scenario_id(Int64Value.ADAPTER.decode(reader)); break;
          case 10: builder.connection_id(Int32Value.ADAPTER.decode(reader)); break;
          case 11: builder.group_id(Int32Value.ADAPTER.decode(reader)); break;
          case 12: builder.event_id(Int32Value.ADAPTER.decode(reader)); break;
          case 13: builder.mode_id(Int32Value.ADAPTER.decode(reader)); break;
          case 14: builder.iteration(Int32Value.ADAPTER.decode(reader)); break;
          case 15: builder.radio_begin(RadioBegin.ADAPTER.decode(reader)); break;
          case 16: builder.radio_end(RadioEnd.ADAPTER.decode(reader)); break;
          case 17: builder.network(Network.ADAPTER.decode(reader)); break;
          case 18: builder.wifi_begin(WifiBegin.ADAPTER.decode(reader)); break;
          case 19: builder.wifi_end(WifiEnd.ADAPTER.decode(reader)); break;
          case 20: builder.techno_begin(TechnoBegin.ADAPTER.decode(reader)); break;
          case 21: builder.techno_end(TechnoEnd.ADAPTER.decode(reader)); break;
          case 22: builder.sim(Sim.ADAPTER.decode(reader)); break;
          case 23: builder.battery_begin(BatteryBegin.ADAPTER.decode(reader)); break;
          case 24: builder.battery_end(BatteryEnd.ADAPTER.decode(reader)); break;
          case 25: builder.gps(Gps.ADAPTER.decode(reader)); break;
          case 26: builder.device_information(DeviceInformation.ADAPTER.decode(reader)); break;
          case 27: builder.custom(Custom.ADAPTER.decode(reader)); break;
          case 28: builder.activity(Activity.ADAPTER.decode(reader)); break;
          case 29: builder.ping(Ping.ADAPTER.decode(reader)); break;
          case 30: builder.mscore(Mscore.ADAPTER.decode(reader)); break;
          case 31: builder.boot(Boot.ADAPTER.decode(reader)); break;
          case 32: builder.survey(Survey.ADAPTER.decode(reader)); break;
          case 33: builder.netstat(Netstat.ADAPTER.decode(reader)); break;
          case 34: builder.applicationStatistics(ApplicationStatistics.ADAPTER.decode(reader)); break;
          case 35: builder.applicationUsage(ApplicationUsage.ADAPTER.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Kpi redact(Kpi value) {
      Builder builder = value.newBuilder();
      if (builder.timezone_agent != null) builder.timezone_agent = StringValue.ADAPTER.redact(builder.timezone_agent);
      if (builder.created_at_agent_ms != null) builder.created_at_agent_ms = Int64Value.ADAPTER.redact(builder.created_at_agent_ms);
      if (builder.v3d_id != null) builder.v3d_id = StringValue.ADAPTER.redact(builder.v3d_id);
      if (builder.cluster_id != null) builder.cluster_id = StringValue.ADAPTER.redact(builder.cluster_id);
      if (builder.advertising_id != null) builder.advertising_id = StringValue.ADAPTER.redact(builder.advertising_id);
      if (builder.campaign_id != null) builder.campaign_id = Int32Value.ADAPTER.redact(builder.campaign_id);
      if (builder.scenario_id != null) builder.scenario_id = Int64Value.ADAPTER.redact(builder.scenario_id);
      if (builder.connection_id != null) builder.connection_id = Int32Value.ADAPTER.redact(builder.connection_id);
      if (builder.group_id != null) builder.group_id = Int32Value.ADAPTER.redact(builder.group_id);
      if (builder.event_id != null) builder.event_id = Int32Value.ADAPTER.redact(builder.event_id);
      if (builder.mode_id != null) builder.mode_id = Int32Value.ADAPTER.redact(builder.mode_id);
      if (builder.iteration != null) builder.iteration = Int32Value.ADAPTER.redact(builder.iteration);
      if (builder.radio_begin != null) builder.radio_begin = RadioBegin.ADAPTER.redact(builder.radio_begin);
      if (builder.radio_end != null) builder.radio_end = RadioEnd.ADAPTER.redact(builder.radio_end);
      if (builder.network != null) builder.network = Network.ADAPTER.redact(builder.network);
      if (builder.wifi_begin != null) builder.wifi_begin = WifiBegin.ADAPTER.redact(builder.wifi_begin);
      if (builder.wifi_end != null) builder.wifi_end = WifiEnd.ADAPTER.redact(builder.wifi_end);
      if (builder.techno_begin != null) builder.techno_begin = TechnoBegin.ADAPTER.redact(builder.techno_begin);
      if (builder.techno_end != null) builder.techno_end = TechnoEnd.ADAPTER.redact(builder.techno_end);
      if (builder.sim != null) builder.sim = Sim.ADAPTER.redact(builder.sim);
      if (builder.battery_begin != null) builder.battery_begin = BatteryBegin.ADAPTER.redact(builder.battery_begin);
      if (builder.battery_end != null) builder.battery_end = BatteryEnd.ADAPTER.redact(builder.battery_end);
      if (builder.gps != null) builder.gps = Gps.ADAPTER.redact(builder.gps);
      if (builder.device_information != null) builder.device_information = DeviceInformation.ADAPTER.redact(builder.device_information);
      if (builder.custom != null) builder.custom = Custom.ADAPTER.redact(builder.custom);
      if (builder.activity != null) builder.activity = Activity.ADAPTER.redact(builder.activity);
      if (builder.ping != null) builder.ping = Ping.ADAPTER.redact(builder.ping);
      if (builder.mscore != null) builder.mscore = Mscore.ADAPTER.redact(builder.mscore);
      if (builder.boot != null) builder.boot = Boot.ADAPTER.redact(builder.boot);
      if (builder.survey != null) builder.survey = Survey.ADAPTER.redact(builder.survey);
      if (builder.netstat != null) builder.netstat = Netstat.ADAPTER.redact(builder.netstat);
      if (builder.applicationStatistics != null) builder.applicationStatistics = ApplicationStatistics.ADAPTER.redact(builder.applicationStatistics);
      if (builder.applicationUsage != null) builder.applicationUsage = ApplicationUsage.ADAPTER.redact(builder.applicationUsage);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<Kpi, Builder> {
    public String kpi_type;

    public Long timestamp_agent;

    public StringValue timezone_agent;

    public Int64Value created_at_agent_ms;

    public StringValue v3d_id;

    public StringValue cluster_id;

    public StringValue advertising_id;

    public Int32Value campaign_id;

    public Int64Value scenario_id;

    public Int32Value connection_id;

    public Int32Value group_id;

    public Int32Value event_id;

    public Int32Value mode_id;

    public Int32Value iteration;

    public RadioBegin radio_begin;

    public RadioEnd radio_end;

    public Network network;

    public WifiBegin wifi_begin;

    public WifiEnd wifi_end;

    public TechnoBegin techno_begin;

    public TechnoEnd techno_end;

    public Sim sim;

    public BatteryBegin battery_begin;

    public BatteryEnd battery_end;

    public Gps gps;

    public DeviceInformation device_information;

    public Custom custom;

    public Activity activity;

    public Ping ping;

    public Mscore mscore;

    public Boot boot;

    public Survey survey;

    public Netstat netstat;

    public ApplicationStatistics applicationStatistics;

    public ApplicationUsage applicationUsage;

    public Builder() {
    }

    public Builder kpi_type(String kpi_type) {
      this.kpi_type = kpi_type;
      return this;
    }

    public Builder timestamp_agent(Long timestamp_agent) {
      this.timestamp_agent = timestamp_agent;
      return this;
    }

    public Builder timezone_agent(StringValue timezone_agent) {
      this.timezone_agent = timezone_agent;
      return this;
    }

    public Builder created_at_agent_ms(Int64Value created_at_agent_ms) {
      this.created_at_agent_ms = created_at_agent_ms;
      return this;
    }

    public Builder v3d_id(StringValue v3d_id) {
      this.v3d_id = v3d_id;
      return this;
    }

    public Builder cluster_id(StringValue cluster_id) {
      this.cluster_id = cluster_id;
      return this;
    }

    public Builder advertising_id(StringValue advertising_id) {
      this.advertising_id = advertising_id;
      return this;
    }

    public Builder campaign_id(Int32Value campaign_id) {
      this.campaign_id = campaign_id;
      return this;
    }

    public Builder scenario_id(Int64Value scenario_id) {
      this.scenario_id = scenario_id;
      return this;
    }

    public Builder connection_id(Int32Value connection_id) {
      this.connection_id = connection_id;
      return this;
    }

    public Builder group_id(Int32Value group_id) {
      this.group_id = group_id;
      return this;
    }

    public Builder event_id(Int32Value event_id) {
      this.event_id = event_id;
      return this;
    }

    public Builder mode_id(Int32Value mode_id) {
      this.mode_id = mode_id;
      return this;
    }

    public Builder iteration(Int32Value iteration) {
      this.iteration = iteration;
      return this;
    }

    public Builder radio_begin(RadioBegin radio_begin) {
      this.radio_begin = radio_begin;
      return this;
    }

    public Builder radio_end(RadioEnd radio_end) {
      this.radio_end = radio_end;
      return this;
    }

    public Builder network(Network network) {
      this.network = network;
      return this;
    }

    public Builder wifi_begin(WifiBegin wifi_begin) {
      this.wifi_begin = wifi_begin;
      return this;
    }

    public Builder wifi_end(WifiEnd wifi_end) {
      this.wifi_end = wifi_end;
      return this;
    }

    public Builder techno_begin(TechnoBegin techno_begin) {
      this.techno_begin = techno_begin;
      return this;
    }

    public Builder techno_end(TechnoEnd techno_end) {
      this.techno_end = techno_end;
      return this;
    }

    public Builder sim(Sim sim) {
      this.sim = sim;
      return this;
    }

    public Builder battery_begin(BatteryBegin battery_begin) {
      this.battery_begin = battery_begin;
      return this;
    }

    public Builder battery_end(BatteryEnd battery_end) {
      this.battery_end = battery_end;
      return this;
    }

    public Builder gps(Gps gps) {
      this.gps = gps;
      return this;
    }

    public Builder device_information(DeviceInformation device_information) {
      this.device_information = device_information;
      return this;
    }

    public Builder custom(Custom custom) {
      this.custom = custom;
      return this;
    }

    public Builder activity(Activity activity) {
      this.activity = activity;
      return this;
    }

    public Builder ping(Ping ping) {
      this.ping = ping;
      return this;
    }

    public Builder mscore(Mscore mscore) {
      this.mscore = mscore;
      return this;
    }

    public Builder boot(Boot boot) {
      this.boot = boot;
      return this;
    }

    public Builder survey(Survey survey) {
      this.survey = survey;
      return this;
    }

    public Builder netstat(Netstat netstat) {
      this.netstat = netstat;
      return this;
    }

    public Builder applicationStatistics(ApplicationStatistics applicationStatistics) {
      this.applicationStatistics = applicationStatistics;
      return this;
    }

    public Builder applicationUsage(ApplicationUsage applicationUsage) {
      this.applicationUsage = applicationUsage;
      return this;
    }

    @Override
    public Kpi build() {
      return new Kpi(kpi_type, timestamp_agent, timezone_agent, created_at_agent_ms, v3d_id, cluster_id, advertising_id, campaign_id, scenario_id, connection_id, group_id, event_id, mode_id, iteration, radio_begin, radio_end, network, wifi_begin, wifi_end, techno_begin, techno_end, sim, battery_begin, battery_end, gps, device_information, custom, activity, ping, mscore, boot, survey, netstat, applicationStatistics, applicationUsage, super.buildUnknownFields());
    }
  }
}
