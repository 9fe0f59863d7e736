package com.v3d.equalcore.internal.utils.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import app.kpi3.KernelRepository;

/**
 * The end-to-end SMS test: once enabled, the receiver hands the answer of the test's peer (a
 * technical SMS of step 2) to the SDK with its reception time.
 */
@RunWith(RobolectricTestRunner.class)
public class EQTechnicalSmsReceiverTest {

    @Test
    public void stepTwoReachesTheSdk() {
        Context context = ApplicationProvider.getApplicationContext();
        EQTechnicalSmsReceiver.manage(context, true);
        KernelRepository.init(context);
        final Intent[] received = new Intent[1];
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received[0] = intent;
            }
        }, new IntentFilter(EQTechnicalSmsReceiver.getBroadcastV3De2eSmsName()));

        Intent sms = new Intent(EQTechnicalSmsReceiver.SMS_RECEIVED);
        sms.putExtra("pdus", new Object[]{deliverPdu("33612345678", "V3D;TECH_SMS;2;4242;1765800000000")});
        context.sendBroadcast(sms);
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(received[0]);
        assertEquals("V3D;TECH_SMS;2;4242;1765800000000", received[0].getStringExtra("message"));
    }

    /** An SMS-DELIVER as the radio hands it over: international sender, UCS-2 text. */
    private static byte[] deliverPdu(String sender, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00); // no service centre
        pdu.write(0x04); // SMS-DELIVER, no more messages
        pdu.write(sender.length());
        pdu.write(0x91);
        String digits = sender.length() % 2 == 0 ? sender : sender + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        pdu.write(0x00); // protocol
        pdu.write(0x08); // UCS-2
        byte[] time = {0x62, 0x21, 0x51, 0x21, 0x43, 0x65, 0x00};
        pdu.write(time, 0, time.length);
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        pdu.write(body.length);
        pdu.write(body, 0, body.length);
        return pdu.toByteArray();
    }
}
