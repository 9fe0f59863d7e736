/*
 * Holds one network host as the app shows it, adding on top of the inherited host fields a view
 * mode, nested child equipments, a repeater link, a list index and an IPTV channel. Its type
 * checks all go through getDeviceType, which prefers a detected type that passes
 * VALID_DEVICE_TYPES and otherwise falls back to "Device". The display name, description,
 * throughput text and signal icon are all derived from that type, the link and the ethernet or
 * wireless sub-objects, using Wording keys and drawable resources. Equality and hashing use the
 * upper-cased MAC address.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.entities;

import androidx.databinding.ObservableBoolean;

import fr.allano.a360dataloader.utils.CollectionUtils;
import fr.allano.a360dataloader.utils.StringUtils2;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxStringUtils;

import java.util.ArrayList;
import java.util.List;

public class Equipment extends BboxHost {

    /**
     * Bound flag that expand() toggles; copy() gives each copy its own instance and carries over
     * only the current value.
     */
    public final ObservableBoolean isExpanded = new ObservableBoolean(false);

    public enum ViewType {ETHERNET, WIFI, LIST}

    /**
     * ETHERNET is the default; only LIST enables expand() and makes hasEquipments() true.
     */
    private ViewType view = ViewType.ETHERNET;

    /**
     * Child equipments; their count feeds the repeater description and the switch name.
     */
    private List<Equipment> equipments = new ArrayList<>();

    /**
     * -1 means no repeater, which is what isConnectedToRepeater checks.
     */
    private int repeaterId = -1;

    /**
     * Stays -1 until setIndex; a value of 0 makes isFirstItem true.
     */
    private int index = -1;

    private BboxTV.BboxIptv channel;

    public Equipment() {
        devicetype = "none";
    }

    /**
     * Builds an Ethernet entry of type "none", so getName returns the "none" wording, and
     * isValidEthernet holds only when the port is 1 to 4.
     */
    public Equipment(final int port) {
        devicetype = "none";
        link = "Ethernet";
        setPort(port);
    }

    /**
     * Deep copy: ethernet, wireless, channel and parental control are copied through their own
     * copy(), and children are copied recursively.
     */
    public Equipment copy() {
        final Equipment equipment = new Equipment();
        equipment.id = id;
        equipment.hostname = hostname;
        equipment.macaddress = macaddress;
        equipment.ipaddress = ipaddress;
        equipment.type = type;
        equipment.link = link;
        equipment.active = active;
        equipment.devicetype = devicetype;
        equipment.detectedDeviceType = detectedDeviceType;
        equipment.firstseen = firstseen;
        equipment.lastseen = lastseen;
        equipment.view = view;
        equipment.repeaterId = repeaterId;
        equipment.index = index;
        equipment.ethernet = ethernet != null ? ethernet.copy() : null;
        equipment.wireless = wireless != null ? wireless.copy() : null;
        equipment.channel = channel != null ? channel.copy() : null;
        equipment.parentalControl = parentalControl != null ? parentalControl.copy() : null;
        equipment.isExpanded.set(isExpanded.get());
        // A new list, so adding to or removing from the copy's children leaves the original's list
        // unchanged.
        equipment.equipments = new ArrayList<>();
        for (Equipment child : equipments) {
            equipment.equipments.add(child.copy());
        }
        return equipment;
    }

    /**
     * Two entries match when their upper-cased MACs match, so "aa:bb" equals "AA:BB"; hashCode
     * uses the same key, which keeps hash-based collections consistent with this.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Equipment)) {
            return false;
        }
        final Equipment equipment = (Equipment) obj;
        return StringUtils2.areEqual(getMacAddress(), equipment.getMacAddress());
    }

    /**
     * Does nothing unless the view is LIST and there is at least one child; otherwise it flips the
     * current state.
     */
    public void expand() {
        if (isListView() && hasEquipments()) {
            isExpanded.set(!isExpanded.get());
        }
    }

    /**
     * With no wireless part the text "0.0" is parsed, giving 0, and any text that cannot be parsed
     * also gives 0; "5" or "5.0" gives 5.0, which makes is5GHz true.
     */
    public double getBand() {
        try {
            return Double.parseDouble(wireless != null ? wireless.band : "0.0");
        } catch (Exception e) {
            return 0;
        }
    }

    public BboxTV.BboxIptv getChannel() {
        return channel;
    }

    public String getChannelIpAddress() {
        return channel != null ? channel.getIpAddress() : null;
    }

    public String getChannelLogo() {
        return channel != null ? channel.getLogo() : null;
    }

    public String getChannelName() {
        return channel != null ? channel.getName() : null;
    }

    public int getChannelOffset() {
        return channel != null ? channel.getOffset() : -1;
    }

    /**
     * Ethernet speeds of 1000 or more are shown in Gbps using integer division, so 2500 becomes
     * "2"; lower speeds, including -1 when there is no ethernet part, are shown in Mbps. Any other
     * link is shown as 5 or 2.4 GHz.
     */
    public String getDebit() {
        if (isEthernet()) {
            final int speed = getSpeed();
            if (speed >= 1000) {
                return Wording.getStringFormat("mes_equipements_speed_gbps", String.valueOf(speed / 1000));
            } else {
                return Wording.getStringFormat("mes_equipements_speed_mbps", String.valueOf(speed));
            }
        }
        return Wording.getStringFormat("mes_equipements_brand_ghz", is5GHz() ? "5" : "2.4");
    }

    /**
     * Decoders report whether their channel is being watched and repeaters report their child
     * count. Other entries return the IP only when a hostname exists, because in that case getName
     * shows the hostname and not the IP.
     */
    public String getDescription() {
        if (isDecoder()) {
            return Wording.getString(isChannelWatched() ? "mes_equipements_decodeur_chaine_on" : "mes_equipements_decodeur_chaine_off");
        } else if (isRepeater()) {
            return Wording.getStringFormat("mes_equipements_number_repeater", CollectionUtils.size(equipments));
        }
        return StringUtils2.isNotEmpty(hostname) ? ipaddress : null;
    }

    /**
     * MEDIUM and STRONG get their own icons; LOW and any other value fall through to the weak
     * icon.
     */
    public int getDeviceStrength() {
        switch (getSignalStrength()) {
            case MEDIUM:
                return R.drawable.ico_wi_fi_moyen_equipements;
            case STRONG:
                return R.drawable.ico_wi_fi_bon_equipements;
            default:
                return R.drawable.ico_wi_fi_faible_equipements;
        }
    }

    /**
     * A non-null detected type wins, and one outside VALID_DEVICE_TYPES is reported as "Device";
     * the raw devicetype is used only when nothing was detected.
     */
    public String getDeviceType() {
        if (detectedDeviceType != null) {
            return VALID_DEVICE_TYPES.contains(detectedDeviceType) ? detectedDeviceType : "Device";
        }
        return devicetype;
    }

    public List<Equipment> getEquipments() {
        return equipments;
    }

    public int getExIndex() {
        return wireless != null ? wireless.wexindex : -1;
    }

    public String getFirstSeen() {
        return firstseen;
    }

    public int getIndex() {
        return index;
    }

    public String getIpAddress() {
        return ipaddress;
    }

    public String getLastSeen() {
        return lastseen;
    }

    /**
     * Upper-cases the MAC so that comparisons ignore letter case; null stays null.
     */
    public String getMacAddress() {
        return macaddress != null ? macaddress.toUpperCase() : macaddress;
    }

    public String getName() {
        if (isDecoder()) {
            return Wording.getString("mes_equipements_decodeur_name");
        } else if (isRepeater()) {
            return Wording.getString("mes_equipements_repeater_name");
        } else if (isSwitch()) {
            return Wording.getStringFormat("mes_equipements_number_switch", CollectionUtils.size(equipments));
        } else if (isNone()) {
            return Wording.getString("mes_equipements_none_name");
        }
        return StringUtils2.isNotEmpty(hostname) ? hostname : ipaddress;
    }

    /**
     * Only ports 1 to 4 are returned as text; a missing ethernet part or any other number gives
     * "0", which validPort rejects.
     */
    public String getPort() {
        if (ethernet != null && ethernet.port >= 1 && ethernet.port <= 4) {
            return "" + ethernet.port;
        }
        return "0";
    }

    public int getRepeaterId() {
        return repeaterId;
    }

    public int getRepeaterStrength() {
        switch (getSignalStrength()) {
            case MEDIUM:
                return R.drawable.ic_ico_repeater_moyen_equipements;
            case STRONG:
                return R.drawable.ic_ico_repeater_bon_equipements;
            default:
                return R.drawable.ic_ico_repeater_faible_equipements;
        }
    }

    /**
     * RSSI of the first chain, or -1 when there is no wireless part.
     */
    public int getSignal() {
        return wireless != null ? wireless.rssi0 : -1;
    }

    public BboxInfo.SignalStrength getSignalStrength() {
        return BboxStringUtils.getSignalStrength(getSignal());
    }

    public int getSpeed() {
        return ethernet != null ? BboxStringUtils.toInt(ethernet.speed) : -1;
    }

    /**
     * Repeaters use the repeater icon set and everything else uses the device set, both chosen
     * from the same signal strength.
     */
    public int getStrength() {
        return isRepeater() ? getRepeaterStrength() : getDeviceStrength();
    }

    public ViewType getView() {
        return view;
    }

    /**
     * Requires the LIST view as well as a non-empty child list.
     */
    public boolean hasEquipments() {
        return CollectionUtils.isNotEmpty(equipments) && isListView();
    }

    @Override
    public int hashCode() {
        return getMacAddress().hashCode();
    }

    public boolean is5GHz() {
        return getBand() == 5;
    }

    public boolean isActive() {
        return active == 1;
    }

    public boolean isChannelWatched() {
        return channel != null && channel.isWatched();
    }

    public boolean isConnectedToRepeater() {
        return repeaterId != -1;
    }

    public boolean isDecoder() {
        return StringUtils2.areEqual(getDeviceType(), "STB");
    }

    public boolean isDevice() {
        return StringUtils2.areEqual(getDeviceType(), "Device");
    }

    public boolean isEthernet() {
        return StringUtils2.areEqual("Ethernet", link);
    }

    public boolean isEthernetView() {
        return view == ViewType.ETHERNET;
    }

    public boolean isFirstItem() {
        return index == 0;
    }

    public boolean isListView() {
        return view == ViewType.LIST;
    }

    public boolean isLowSignalStrength() {
        return getSignalStrength() == BboxInfo.SignalStrength.LOW;
    }

    public boolean isLowStrongStrength() {
        return getSignalStrength() == BboxInfo.SignalStrength.STRONG;
    }

    public boolean isMediumSignalStrength() {
        return getSignalStrength() == BboxInfo.SignalStrength.MEDIUM;
    }

    public boolean isNone() {
        return StringUtils2.areEqual(getDeviceType(), "none");
    }

    public boolean isOffline() {
        return StringUtils2.areEqual("Offline", link);
    }

    public boolean isRepeater() {
        return StringUtils2.areEqual(getDeviceType(), "repeater");
    }

    public boolean isRestricted() {
        return parentalControl != null && parentalControl.enable == 1;
    }

    public boolean isSignal(final BboxInfo.SignalStrength signalStrength) {
        return getSignalStrength() == signalStrength;
    }

    public boolean isSwitch() {
        return StringUtils2.areEqual(getDeviceType(), "switch");
    }

    public boolean isTheSame(final String macaddress) {
        return StringUtils2.areEqual(getMacAddress(), macaddress);
    }

    public boolean isUnknown() {
        return StringUtils2.areEqual("Unknown", link);
    }

    public boolean isValid() {
        return isDevice() || isDecoder() || isRepeater() || isSwitch() || isNone();
    }

    /**
     * Only entries of type "Device" must have a non-empty name; every other type passes.
     */
    public boolean isValidDevice() {
        return !isDevice() || validName();
    }

    /**
     * Non-Ethernet entries always pass; Ethernet entries need a port between 1 and 4.
     */
    public boolean isValidEthernet() {
        return !isEthernet() || validPort();
    }

    /**
     * Any link other than "Ethernet" or "Offline" counts as Wi-Fi, including "Unknown".
     */
    public boolean isWifi() {
        return !isEthernet() && !isOffline();
    }

    public boolean isWifiView() {
        return view == ViewType.WIFI;
    }

    public void setChannel(final BboxTV.BboxIptv channel) {
        this.channel = channel;
    }

    /**
     * Sets both fields, so the new value is what getDeviceType returns when it is in
     * VALID_DEVICE_TYPES.
     */
    public void setDeviceType(String devicetype) {
        this.devicetype = devicetype;
        this.detectedDeviceType = devicetype;
    }

    public void setEquipments(List<Equipment> equipments) {
        this.equipments = equipments;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Creates the ethernet part on first use, so the port constructor works without existing link
     * data.
     */
    public void setPort(final int port) {
        if (ethernet == null) {
            ethernet = new Ethernet();
        }
        ethernet.port = port;
    }

    public void setRepeaterId(final int repeaterId) {
        this.repeaterId = repeaterId;
    }

    /**
     * Creates the parental control object on demand and stores the flag as 1 or 0, which
     * isRestricted reads back.
     */
    public void setRestricted(final boolean enable) {
        if (parentalControl == null) {
            parentalControl = new ParentalControl();
        }
        parentalControl.enable = enable ? 1 : 0;
    }

    /**
     * Silently ignored when there is no wireless part, so getSignal keeps returning -1.
     */
    public void setSignal(final int signal) {
        if (wireless != null) {
            wireless.rssi0 = signal;
        }
    }

    public void setView(final ViewType view) {
        this.view = view;
    }

    /**
     * Debug line such as "[Ethernet(2)][none][name][desc][debit]", followed by the parental
     * control's own text, or "null".
     */
    @Override
    public String toString() {
        String string = "\n";
        string += "[";
        string += link;
        if (isEthernet()) {
            string += "(";
            string += getPort();
            string += ")";
        }
        string += "]";
        string += "[";
        string += getDeviceType();
        string += "]";
        string += "[";
        string += getName();
        string += "]";
        string += "[";
        string += getDescription();
        string += "]";
        string += "[";
        string += getDebit();
        string += "]";
        string += parentalControl;
        return string;
    }

    public boolean validName() {
        return StringUtils2.isNotEmpty(getName());
    }

    /**
     * Rejects the "0" that getPort returns for missing or out-of-range ports.
     */
    public boolean validPort() {
        return !StringUtils2.areEqual("0", getPort());
    }
}
