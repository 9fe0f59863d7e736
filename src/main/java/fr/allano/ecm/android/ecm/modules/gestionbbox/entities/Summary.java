/*
 * Gathers a box's state for display from several sources: setHost fills band and signal, setDevice
 * fills model, configuration flag, serial and luminosity, setWan fills internet state, IP and MAC,
 * and setConfig fills the Wi-Fi SSID, password and frequencies. setConfig reads the band stored by
 * setHost, so setHost has to run first for the band to count; until it does, band is 0.0. The
 * setters that take source objects ignore null and leave the fields unchanged.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.entities;

import fr.allano.a360dataloader.utils.CollectionUtils;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxStringUtils;

/**
 * Class Summary
 */
public class Summary
{
    private double band;
    private String ssid;
    private String password;
    private BboxWireless.BboxFrequency frequency5;
    private BboxWireless.BboxFrequency frequency24;
    private int available;

    // WAN
    private String ip;
    private String mac;
    private int state;

    // Device
    private String model;
    private int userConfigured;
    private String serialNumber;
    private int signal;

    private int luminosity;

    public int getAvailable()
    {
        return available;
    }

    public void setAvailable(int available)
    {
        this.available = available;
    }

    public double getBand()
    {
        return band;
    }

    public void setBand(double band)
    {
        this.band = band;
    }

    public String getSsid()
    {
        return ssid;
    }

    public void setSsid(String ssid)
    {
        this.ssid = ssid;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    /**
     * Prefers the 2.4 GHz entry when it is present with enable equal to 1; otherwise returns the 5
     * GHz entry, which may itself be null.
     */
    public BboxWireless.BboxFrequency getFrequency()
    {
        return this.frequency24 != null && this.frequency24.enable == 1 ? this.frequency24 : this.frequency5;
    }

    public BboxWireless.BboxFrequency getF5()
    {
        return frequency5;
    }

    public void setF5(BboxWireless.BboxFrequency f5)
    {
        this.frequency5 = f5;
    }

    public BboxWireless.BboxFrequency getF24()
    {
        return frequency24;
    }

    public void setF24(BboxWireless.BboxFrequency f24)
    {
        this.frequency24 = f24;
    }

    /**
     * available is read as a flag: 1 means single band, 0 means two bands, and any other value
     * makes both checks false.
     */
    public boolean isSingleBrand()
    {
        return available == 1;
    }

    public boolean isTwoBrand()
    {
        return available == 0;
    }

    public String getIp()
    {
        return ip;
    }

    public void setIp(String ip)
    {
        this.ip = ip;
    }

    public String getMac()
    {
        return mac;
    }

    public void setMac(String mac)
    {
        this.mac = mac;
    }

    public int getState()
    {
        return state;
    }

    public void setState(int state)
    {
        this.state = state;
    }

    public String getModel()
    {
        return model;
    }

    public void setModel(String model)
    {
        this.model = model;
    }

    public int getUserConfigured()
    {
        return userConfigured;
    }

    public void setUserConfigured(int userConfigured)
    {
        this.userConfigured = userConfigured;
    }

    /**
     * Only the value 1 counts as configured; 0 and every other value do not.
     */
    public boolean isConfigured()
    {
        return userConfigured == 1;
    }

    public String getSerialNumber()
    {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber)
    {
        this.serialNumber = serialNumber;
    }

    public int getSignal()
    {
        return signal;
    }

    public void setSignal(int signal)
    {
        this.signal = signal;
    }


    public void setLuminosity(int luminosity)
    {
        this.luminosity = luminosity;
    }

    public int getLuminosity()
    {
        return luminosity;
    }

    public void setConfig(final BboxWireless wireless)
    {

        // BboxStringUtils picks the configuration from the band and the wireless data; on a null
        // result every Wi-Fi field keeps its earlier value.
        Bbox.Config config = BboxStringUtils.getConfig(getBand(), wireless);

        if (config != null)
        {
            available = config.available;
            ssid = config.ssid;
            password = config.password;
            frequency5 = config.f5;
            frequency24 = config.f24;
        }
    }

    public void setDevice(final BboxDevice device)
    {
        if ( device == null )
        {
            return;
        }

        setModel(device.getModelname());
        setUserConfigured(device.getUserConfigured());
        setSerialNumber(device.getSerialNumber());

        setLuminosity(device.getLuminosity());
    }

    public void setHost(final Equipment equipment)
    {
        if ( equipment == null )
        {
            return;
        }

        setBand(equipment.getBand());
        setSignal(equipment.getSignal());
    }

    public void setWan(final BboxWan wan)
    {
        if (wan == null)
        {
            return;
        }

        setState(wan.getInternetState());
        setIp(wan.getIpAddress());
        setMac(wan.getMacAddress());
    }

    @Override
    public String toString()
    {
        String s = "";

        s += "SSID["+getSsid()+"]";
        s += "Mac["+getMac()+"]";
        s += "IP["+getIp()+"]";
        s += "Password["+getPassword()+"]";
        s += "Brand["+getBand()+"]";
        s += "Model["+getModel()+"]";
        s += "SerialNumber["+getSerialNumber()+"]";
        s += "Luminosity["+getLuminosity()+"]";
        s += "isConfigured["+isConfigured()+"]";

        return s;
    }

    /**
     * True when the model appears in the wording list of Eole types.
     */
    public boolean isEole() {
        return CollectionUtils.contains(Wording.getInstance().getGestionBboxTypeEole(), this.getModel());
    }

}
