package app.kpi3;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.security.NoSuchAlgorithmException;

import app.faults.Faults;
import callbacks2.ErrorReporter;
import device.identity.AndroidIdProvider;
import multiapp.MultiAppMode;

/**
 * The cluster id shared by the apps of one device: the hashed IMEI or the hashed SSAID, as the
 * multi-app mode says.
 */
public class ClusterIdGenerator {
    private final Context context;
    private final PermissionChecker2 permissionChecker;

    public ClusterIdGenerator(Context context, PermissionChecker2 permissionChecker) {
        this.context = context;
        this.permissionChecker = permissionChecker;
    }

    /**
     * Null when the mode needs no cluster id.
     */
    public String generate(MultiAppMode mode) throws InvalidImeiException, MissingPermissionException,
            ErrorReporter.ReportException, AndroidIdProvider.AndroidIdException {
        switch (mode) {
            case IMEI:
                return fromImei();
            case SSAID:
                return new AndroidIdProvider(context, null).getHashedAndroidId();
            default:
                return null;
        }
    }

    private String fromImei() throws InvalidImeiException, MissingPermissionException, ErrorReporter.ReportException {
        if (!permissionChecker.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
            throw new MissingPermissionException("READ_PHONE_STATE is not granted");
        }
        String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getImei();
        if (imei == null || imei.isEmpty()) {
            throw new InvalidImeiException("IMEI is invalid");
        }
        try {
            return FieldEncoder.sha256Hex(imei, null);
        } catch (NoSuchAlgorithmException e) {
            throw new ErrorReporter.ReportException(e.getLocalizedMessage());
        }
    }

    public static class InvalidImeiException extends Faults.FaultException {
        InvalidImeiException(String message) {
            super(message);
        }
    }

    public static class MissingPermissionException extends Faults.FaultException {
        MissingPermissionException(String message) {
            super(message);
        }
    }
}
