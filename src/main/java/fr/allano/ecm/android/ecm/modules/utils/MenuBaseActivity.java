package fr.allano.ecm.android.ecm.modules.utils;

/**
 * Base of the screens reached from the dashboard's menu tiles (assistance, consumption, shopping,
 * home network, mobile network).
 */
public class MenuBaseActivity extends EcmActionBarActivity {
}
