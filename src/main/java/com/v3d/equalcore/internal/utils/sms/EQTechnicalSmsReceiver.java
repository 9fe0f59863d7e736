/*
 * Handles incoming SMS whose text starts with "V3D;TECH_SMS;" and stops other receivers from
 * seeing them. A type-1 message gets an SMS reply to its sender built from its fourth field and
 * the time the intent arrived. A type-2 message is re-sent inside the app as a local broadcast
 * under a name built from the kernel package. The static manage method switches the receiver
 * component on or off, so nothing arrives while it is disabled.
 */
package com.v3d.equalcore.internal.utils.sms;

import app.kpi.mode.CollectionMode;
import util.log.Log2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.v3d.android.library.logger.EQLog;
import app.kpi3.AbstractEqualReceiver;
import app.kpi3.KernelRepository;

import java.util.ArrayList;

public class EQTechnicalSmsReceiver extends AbstractEqualReceiver {

    public static final String DEBUG_TAG = "V3D-EQ-TECH-SMS";
    public static final String SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";
    /**
     * Appended to the kernel package name to give the local broadcast action that carries type-2
     * messages.
     */
    public static final String SMS_E2E_SUFFIX = ".V3D_SMS_E2E";

    public static String getBroadcastV3De2eSmsName() {
        return KernelRepository.getInstance().getKernel(CollectionMode.FULL).getPackageName()+SMS_E2E_SUFFIX;
    }

    /**
     * Changes the component state recorded by the package manager rather than registering a
     * receiver at runtime; DONT_KILL_APP keeps the running process alive when the state changes.
     */
    public static void manage(Context pContext, boolean pEnable) {
        Log2.d(DEBUG_TAG, "start service (" + pEnable + ")");
        int state = (pEnable ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
        pContext.getPackageManager().setComponentEnabledSetting(new ComponentName(pContext, EQTechnicalSmsReceiver.class), state, PackageManager.DONT_KILL_APP);
    }

    /**
     * Replies to a type-1 message with a type-2 message echoing field 3 and the reception time, so
     * the sender can measure the round trip.
     */
    private void responseE2E(long timeStamp, String pMessage, String destination){
        Log2.v(DEBUG_TAG, "Response to the SSM SMS with reception timestamp");

        SmsManager manager = SmsManager.getDefault();
        StringBuilder sb = new StringBuilder();
        String[] message = pMessage.split(";");
        // For example "V3D;TECH_SMS;1;abc" splits into four fields and gets the reply
        // "V3D;TECH_SMS;2;abc;<timeStamp>"; with only three fields nothing is sent.
        if (message.length < 4) {
            Log2.w(DEBUG_TAG, "Received SMS with unexpected format");
            return;
        }
        sb.append("V3D").append(";").append("TECH_SMS").append(";").append("2").append(";").append(message[3]).append(";").append(timeStamp);

        // A reply too long for one SMS is split by SmsManager and sent as a multipart message.
        ArrayList<String> parts = manager.divideMessage(sb.toString());
        int numParts = parts.size();

        Log2.i(DEBUG_TAG, "Send a SMS to "+destination+" with content "+sb.toString()+" with size "+numParts);
        if (numParts == 1) {
            manager.sendTextMessage(destination, null, sb.toString(), null, null);
        } else {
            manager.sendMultipartTextMessage(destination, null, parts, null, null);
        }
    }

    @Override
    public void onReceiveProtected(Context pContext, Intent pIntent) {
        // Taken before any parsing so the reply reports when the intent arrived, not when the
        // reply was built.
        long eqNow = System.currentTimeMillis();

        if (SMS_RECEIVED.equals(pIntent.getAction())){
            Log2.i(DEBUG_TAG, "Receive a new SMS");
            // ---get the SMS message passed in---
            Bundle bundle = pIntent.getExtras();
            if (bundle == null) {
                Log2.w(DEBUG_TAG, "Received SMS without bundle");
                return;
            }

            // ---retrieve the SMS message received---
            Object[] pdus = (Object[]) bundle.get("pdus");
            // ---can be giving more than one SMS---
            for (int i = 0; i < pdus.length; i++) {
                // A single intent can hold several PDUs, and each one is checked on its own.
                SmsMessage message = SmsMessage.createFromPdu((byte[]) pdus[i]);
                if ((message != null) && (message.getDisplayMessageBody() != null) && (message.getDisplayMessageBody().startsWith("V3D;TECH_SMS;"))) {
                    Log2.v(DEBUG_TAG, "SMS (" + message.getDisplayMessageBody() + " from " + message.getDisplayOriginatingAddress() + ")");

                    if(message.getDisplayMessageBody().startsWith("V3D;TECH_SMS;1")){
                        responseE2E(eqNow,message.getDisplayMessageBody(),message.getDisplayOriginatingAddress());
                        // Ends an ordered broadcast here, so lower-priority receivers such as the
                        // messaging app never get this SMS.
                        abortBroadcast();
                    }
                    else if (message.getDisplayMessageBody().startsWith("V3D;TECH_SMS;2")) {
                        Intent intent = new Intent(getBroadcastV3De2eSmsName());
                        intent.putExtra("message",message.getDisplayMessageBody());
                        // Unlike the type-1 path, this timestamp is read when the local broadcast
                        // is built.
                        intent.putExtra("receptionTimestamp",System.currentTimeMillis());
                        LocalBroadcastManager.getInstance(pContext).sendBroadcast(intent);
                        abortBroadcast();
                    }
                }
            }
        }
    }

}
