package app.kpi3;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;

import util.log.Log2;

public abstract class DeviceUtils {

	/**
     * Return the internal free size
     *
     * @return the internal free size
     */
    public static double getInternalFree() {
        Log2.verbose("V3D-EQ-DEVICE-UTILS", "getInternalFree");
        return getMemoryFree(Environment.getDataDirectory().getAbsolutePath());
    }

	/**
	 * Returns free space in GiB multiplied by 1,000,000. Example: 1,000,000 free blocks of 4096
	 * bytes is 4,096,000,000 bytes, about 3.8147 GiB, returned as about 3,814,697. The log shows
	 * the value after only one ×1000 (about 3,814.7).
	 */
	private static double getMemoryFree(String pathString){
		Log2.verbose("V3D-EQ-DEVICE-UTILS", "getMemoryFree(" + pathString + ")");
		StatFs stat = new StatFs(pathString);
		double availableBlocks = (double)stat.getAvailableBlocksLong();
		double blocksSize = (double)stat.getBlockSizeLong()/ 1073741824; // bytes -> GiB
		double blockAvailableSize = availableBlocks * blocksSize;
		blockAvailableSize = blockAvailableSize * 1000;

		Log2.verbose("V3D-EQ-DEVICE-UTILS", "MemorySize = " + blockAvailableSize);

		return blockAvailableSize * 1000;
	}

	/**
	 * Get the RX bytes for the application
	 * @return the RX bytes
	 */
	public static long getRxBytes(int uid) {
		// TrafficStats returns UNSUPPORTED (-1) where per-uid counts are not available.
		return TrafficStats.getUidRxBytes(uid);
	}

	/**
	 * Return if device has at least phone feature
	 * @return if phone available
	 * @param context app context
	 */
	public static boolean isPhoneAvailable(Context context){
		// getSystemService may return null; that case counts as no phone.
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager != null) {
			int phoneType = telephonyManager.getPhoneType();
			// Devices without telephony hardware report PHONE_TYPE_NONE.
			return phoneType != TelephonyManager.PHONE_TYPE_NONE;
		}
		else {
			return false;
		}

	}

	/**
	 * Same units as getMemoryFree: total GiB × 1,000,000.
	 */
	private static double getMemorySize(String pathString){

		Log2.verbose("V3D-EQ-DEVICE-UTILS", "getMemorySize(" + pathString + ")");
		StatFs stat = new StatFs(pathString);
		double blockCount = (double)stat.getBlockCountLong();
		double blockSize = (double)stat.getBlockSizeLong()/ 1073741824; // bytes -> GiB
		double diskSize = blockCount * blockSize;
		diskSize = diskSize * 1000;
		Log2.verbose("V3D-EQ-DEVICE-UTILS", "MemorySize= " + diskSize);

		return diskSize * 1000;
	}

    /**
     * Return the internal free percentage
     *
     * @return the internal free percentage
     */
    public static int getInternalFreePercent() {
        Log2.verbose("V3D-EQ-DEVICE-UTILS", "getInternalFree");
        // Both values share units, so the ratio is a true percentage, truncated toward zero (37.9
        // becomes 37).
        return (int) (getInternalFree() * 100.0 / getInternalSize());
    }

	/**
	 * Get the TX bytes for the application
	 * @return the TX bytes
	 */
	public static long getTxBytes(int uid) {
		return TrafficStats.getUidTxBytes(uid);
	}

    /**
     * Return the internal size
     *
     * @return the internal size
     */
    public static double getInternalSize() {
        Log2.verbose("V3D-EQ-DEVICE-UTILS", "getInternalSize");
        return getMemorySize(Environment.getDataDirectory().getAbsolutePath());
    }



}
