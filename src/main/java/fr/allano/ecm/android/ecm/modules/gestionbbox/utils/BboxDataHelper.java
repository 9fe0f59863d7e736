/*
 * Lists the flow name strings; the navigation helpers pass these same literals as BBOX_FLOW values
 * and EventBus posts.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.utils;

public interface BboxDataHelper {
    /* liste des flows */
    String[] FLOWS = {"FLOW_MY_WIFI", "FLOW_MY_BBOX", "FLOW_DIAGNOSTIC", "FLOW_CONNECT", "FLOW_OPTIMIZE_WIFI",
            "FLOW_SETUP_WIFI", "FLOW_ADMIN_PASSWORD", "FLOW_ACCESS_CONTROL", "FLOW_INSTALL_REPEATER", "FLOW_EQUIPMENTS"};
}
