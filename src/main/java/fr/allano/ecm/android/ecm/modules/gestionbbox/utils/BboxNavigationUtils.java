/*
 * Static entry points that open the Bbox screens from an activity, each returning silently when
 * given a null activity; openAuthentication also returns on a null context or an empty flow. A
 * protected screen either opens directly when BboxRequest.hasAdminAccess() is true, or goes
 * through BboxAuthenticationActivity with a flow name in the "BBOX_FLOW" extra. Some flows launch
 * for a result with a fixed request code so the caller can act after authentication.
 */
package fr.allano.ecm.android.ecm.modules.gestionBbox.utils;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import fr.allano.a360dataloader.utils.StringUtils;
import fr.allano.ecm.android.ecm.customviews.TransparentProgressDialog;
import fr.allano.ecm.android.ecm.modules.bwifi.view.OptimizationNetworkActivity;
import fr.allano.ecm.android.ecm.modules.gestionBbox.activities.BboxAuthenticationActivity;
import fr.allano.ecm.android.ecm.modules.gestionBbox.activities.BboxLuminosityFragment;
import fr.allano.ecm.android.ecm.modules.gestionBbox.activities.BboxMesEquipements;
import fr.allano.ecm.android.ecm.modules.gestionBbox.activities.BboxTestWifiActivity;
import fr.allano.ecm.android.ecm.modules.gestionBbox.network.BboxRequest;
import fr.allano.ecm.android.ecm.modules.repeater.data.RepeaterRepository;
import fr.allano.ecm.android.ecm.modules.repeater.utils.RepeaterNavigation;

public class BboxNavigationUtils {
    public static void openAuthentication(Context context, String flow) {
        if (context == null || StringUtils.isEmpty(flow))
            return;
        Intent intent = new Intent(context, BboxAuthenticationActivity.class);
        intent.putExtra("BBOX_FLOW", flow);
        context.startActivity(intent);
    }

    /**
     * Uses startActivityForResult, so the outcome returns to the given activity's onActivityResult
     * with this request code, for example 524 for reboot or 938 for luminosity.
     */
    public static void openAuthenticationWithResult(AppCompatActivity activity, String flow, int code) {
        if (activity == null || StringUtils.isEmpty(flow))
            return;
        Intent intent = new Intent(activity, BboxAuthenticationActivity.class);
        intent.putExtra("BBOX_FLOW", flow);
        activity.startActivityForResult(intent, code);
    }

    public static void openConnexionTest(AppCompatActivity activity) {
        if (activity == null)
            return;
        activity.startActivity(new Intent(activity, BboxTestWifiActivity.class));
    }

    public static void openOptimization(AppCompatActivity activity) {
        if (activity == null)
            return;
        activity.startActivity(new Intent(activity, OptimizationNetworkActivity.class));
    }

    public static void openPersonalization(AppCompatActivity activity) {
        if (activity == null)
            return;
        // Personalization, sharing and WPS always go through authentication, with no
        // hasAdminAccess shortcut like the one lighting and equipments use.
        openAuthentication(activity, "CUSTOMIZE_WIFI");
    }

    public static void openShare(AppCompatActivity activity) {
        if (activity == null)
            return;
        openAuthentication(activity, "SHARE_PASSWORD");
    }

    public static void openWPS(AppCompatActivity activity) {
        if (activity == null)
            return;
        openAuthentication(activity, "WPS");
    }

    public static void openReboot(AppCompatActivity activity) {
        if (activity == null)
            return;
        // Launched for a result with code 524, so the calling activity has to handle that code to
        // continue after authentication.
        openAuthenticationWithResult(activity, "REBOOT_WIFI", 524);
    }

    public static void openRepeater(AppCompatActivity activity) {
        if (activity == null)
            return;
        // The dialog covers the asynchronous page load and is dismissed in the callback whether or
        // not loading succeeded, while navigation happens only on a true result.
        final TransparentProgressDialog dialog = new TransparentProgressDialog(activity);
        dialog.show();
        RepeaterRepository.getInstance(activity).loadPages(activity, (booleanresult) -> {
            if (booleanresult)
                RepeaterNavigation.open(activity);
            dialog.dismiss();
        });
    }

    public static void openLighting(AppCompatActivity activity) {
        if (activity == null)
            return;
        // With admin access the luminosity fragment is shown at once; otherwise authentication is
        // launched with code 938 and the caller takes over from its result.
        if (BboxRequest.hasAdminAccess())
            BboxLuminosityFragment.show(activity);
        else
            openAuthenticationWithResult(activity, "FLOW_LUMINOSITY", 938);
    }

    public static void openEquipments(AppCompatActivity activity) {
        if (activity == null)
            return;
        // With admin access the equipment list opens directly; otherwise, unlike lighting,
        // authentication is started without a result code.
        if (BboxRequest.hasAdminAccess())
            activity.startActivity(new Intent(activity, BboxMesEquipements.class));
        else
            openAuthentication(activity, "FLOW_EQUIPMENT");
    }

    public static void openParentalControl(AppCompatActivity activity) {
        if (activity == null)
            return;
    }
}
