package fr.allano.ecm.android.ecm.modules.bwifi.model.lan;

import fr.allano.ecm.android.ecm.modules.bwifi.model.Response;

import java.util.List;

/**
 * Wraps either a list of devices or a single device, depending on which constructor was used.
 */
public class DeviceList extends Response {

    // DATA
    public List<Device> list;

    public Device item;

    /*
     * Constructor
     */
    public DeviceList(List<Device> _list) {
        this.list = _list;
    }

    public DeviceList(Device value) {
        this.item = value;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // The list takes precedence when set; with both null, as after new DeviceList((Device)
        // null), the fixed success text from Response is returned.
        if (this.list != null) {

            return "[(DeviceList) list : " + this.list + "]";

        } else if (this.item != null) {

            return "[(DeviceList) itemForIndex : " + this.item.toString() + "]";

        } else {

            return super.toString();
        }
    }

}
