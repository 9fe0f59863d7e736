/*
 * Fills device-level KPI parts on request: processKpi routes each incoming part by its runtime
 * type to a filler. The fillers write hardware, OS, identifier, storage, root, screen, multi-app,
 * SIM, permission and agreement values, or storage and RAM figures, or the Wi-Fi MAC. Each filler
 * mutates the part it is given and returns that same object. Separately, startCollection registers
 * a broadcast receiver for shutdown and quick-boot power-off that dispatches DEVICE_POWER_OFF, and
 * stopCollection removes it and clears the started flag. Identifier values (IMEI, Android ID,
 * Wi-Fi MAC) are written only when the permissions field does not report them as blocked.
 */
package app.kpi3;

import com.v3d.equalcore.internal.provider.EQKpiEvents;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.v3d.equalcore.internal.kpi.DeviceInformationKpiPart;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.part.AgreementKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQDeviceKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQMemoryKpiPart;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

import agent.info.AgentInfoSource;
import app.agreement.AgreementManager;
import app.dispatch.AlarmScheduler;
import app.dispatch.IdentifierType;
import app.event.TimedEvent;
import callbacks2.ErrorReporter;
import device.identity.AndroidIdProvider;
import location2.LocationClient;
import multiapp.MultiAppMode;
import util.log.Log2;
import wifi.WifiInfoProvider;

public class DeviceKpiProvider extends KpiProvider2 {

    /**
     * Queried through isIdentifierBlocked before the IMEI, Android ID and Wi-Fi MAC are written;
     * the same instance is also handed to the SIM BaseProvider.
     */
    private final AlarmScheduler permissions;
    private final DeviceInfoProvider2 deviceInfo;
    private final AgreementManager agreementProvider;
    /**
     * Supplies the SIM slot count and the current subscription list, whose size becomes the
     * current SIM count.
     */
    private final BaseProvider simInfo;
    /**
     * Loaded only when the multi-app mode requires a cluster id; the exceptions it throws are
     * turned into ClusterIdError codes rather than propagated.
     */
    private final AgentInfoSource clusterIdProvider;
    /**
     * Source of the agent OverloadSettings whose INF305 entry, when present, replaces the IMEI
     * value.
     */
    private final ManagerRegistry preferences;
    private final WifiInfoProvider wifiInfoProvider;
    private final UserPrefs optInProvider;
    /**
     * Set only while collection runs with settings enabled; reset to null by stopCollection, so a
     * repeated stop does nothing.
     */
    private BroadcastReceiver deviceShutdownReceiver;

    /**
     * Only wifiInfoProvider, clusterIdProvider, preferences and the permissions object are kept as
     * given; the device info, agreement, SIM and opt-in helpers are built here from the context.
     */
    public DeviceKpiProvider(Context ctx,
                             StateRecord deviceKpiPrefs,
                             AlarmScheduler permisions,
                             ConfigurationManager settings,
                             PermissionChecker2 permissionChecker,
                             ManagerRegistry preferences,
                             KpiProviderHost2.KpiEventListener builder,
                             AgentInfoSource clusterIdProvider,
                             KpiProviderHost2 ContextProvider,
                             LocationClient locationProvider,
                             Looper dateProvider,
                             WifiInfoProvider wifiInfoProviderParam) {
        super(ctx, deviceKpiPrefs, settings, permissionChecker, ContextProvider, locationProvider, dateProvider, builder, 1);
        this.wifiInfoProvider = wifiInfoProviderParam;
        this.deviceInfo = new DeviceInfoProvider2(ctx, permissionChecker);
        this.agreementProvider = new AgreementManager(ctx, ContextProvider);
        this.simInfo = new BaseProvider(ctx, permisions);
        this.clusterIdProvider = clusterIdProvider;
        this.preferences = preferences;
        this.permissions = permisions;
        this.optInProvider = new UserPrefs(ctx);
    }

    @Override
    public boolean acceptsKpi(EQKpiInterface kpi) {
        // Always throws UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }
    
    @Override
    public boolean supportsKpi(EQKpiInterface aggregated) {
        // Always throws UnsupportedOperationException, like acceptsKpi.
        throw new UnsupportedOperationException();
    }

    @Override
    public HashSet getDependencies() {
        // Declares only the power-off event, which the receiver registered in startCollection
        // dispatches.
        HashSet dependencies = new HashSet();
        dependencies.add(EQKpiEvents.DEVICE_POWER_OFF);
        return dependencies;
    }

    @Override
    public ArrayList getKpiParts() {
        // Lists the three part classes handled by the instanceof chain in processKpi; a class
        // added here without a branch there makes processKpi throw.
        ArrayList list = new ArrayList(1);
        list.add(EQDeviceKpiPart.class);
        list.add(EQMemoryKpiPart.class);
        list.add(DeviceInformationKpiPart.class);
        return list;
    }


    @Override
    public boolean isSettingsEnabled() {
        // The cast fails with ClassCastException if the settings object is not a StateRecord.
        return ((StateRecord) getSettings()).isActive();
    }

    @Override
    public void startCollection() {
        // When the settings are inactive, no receiver is registered and the started flag is left
        // as it was.
        if (isSettingsEnabled()) {
            // Listen for DEVICE shutting down
            deviceShutdownReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // One receiver handles both power-off actions; the null check and the action
                    // comparison also drop any unexpected intent.
                    if (intent != null && (Intent.ACTION_SHUTDOWN.equals(intent.getAction()) || "android.intent.action.QUICKBOOT_POWEROFF".equals(intent.getAction()))) {
                        // The event is stamped with the wall-clock time at which the broadcast
                        // arrives.
                        dispatchEvent(EQKpiEvents.DEVICE_POWER_OFF, new TimedEvent(intent.getAction()), System.currentTimeMillis());
                    }
                }
            };
            // 4 = RECEIVER_NOT_EXPORTED
            ContextCompat.registerReceiver(getContext(), deviceShutdownReceiver, new IntentFilter(Intent.ACTION_SHUTDOWN), 4);
            // The same receiver is registered twice with separate filters; the single
            // unregisterReceiver call in stopCollection removes both registrations.
            ContextCompat.registerReceiver(getContext(), deviceShutdownReceiver, new IntentFilter("android.intent.action.QUICKBOOT_POWEROFF"), 4);
            // Marked as started only after both registrations have succeeded.
            started.set(true);
        } else {
            Log2.verbose("V3D-EQ-DEVICE", "Service disabled");
        }
    }

    @Override
    public void stopCollection() {
        // A null receiver means startCollection registered none (settings disabled) or stop has
        // already run.
        if (deviceShutdownReceiver != null) {
            try {
                // IllegalArgumentException, raised when the receiver is not registered, is
                // swallowed so stopping always completes.
                getContext().unregisterReceiver(deviceShutdownReceiver);
            } catch (IllegalArgumentException ignored) {

            }
            deviceShutdownReceiver = null;
        }
        started.set(false);
    }

    /**
     * Root check made of three probes that checkRoot runs in order: build tags, a fixed APK path,
     * then a which su process.
     */
    private class RootDetector {
        static boolean isRooted(RootDetector rootDetector) {
            return rootDetector.checkRoot();
        }

        //Check for test-keys
        private boolean hasTestKeys() {
            String buildTags = Build.TAGS;
            // Null tags count as not rooted.
            return buildTags != null && buildTags.contains("test-keys");
        }

        //Check for SU Apk
        private boolean hasSuperuserApk() {
            try {
                // Only the existence of this fixed path is tested; any exception during the check
                // counts as absent.
                File file = new File("/system/app/Superuser.apk");
                return file.exists();
            } catch (Exception e) {
                return false;
            }
        }


        private class CommandRunner {
            /**
             * Returns null when the process cannot be started. Otherwise it returns every stdout
             * line read before end of stream or a read error, which is logged. The reader is
             * closed and the process destroyed in every case.
             */
            ArrayList runCommand(String[] command) {
                ArrayList lines = new ArrayList();
                Process process;
                try {
                    process = Runtime.getRuntime().exec(command);
                } catch (Exception e) {
                    return null;
                }

                BufferedReader adbOutput = new BufferedReader(new InputStreamReader(
                        process.getInputStream()));
                try {
                    for (String line = adbOutput.readLine(); line != null; line = adbOutput.readLine()) {
                        Log2.verbose("V3D-EQ-DEVICE", "Line received" + line);
                        lines.add(line);
                    }
                } catch (Exception e) {
                    Log2.warning("V3D-EQ-DEVICE", "" + e);
                } finally {
                    try {
                        adbOutput.close();
                    } catch (Exception ignored) {
                    }
                    process.destroy();
                }
                Log2.verbose("V3D-EQ-DEVICE", "Full response" + lines);
                return lines;
            }
        }


        //Try executing commands
        private boolean hasSuBinary() {
            CommandRunner runner = new CommandRunner();
            // which prints the path of su when it finds one, so any output line counts as rooted;
            // a null result (process not started) or empty output counts as not rooted.
            ArrayList check = runner.runCommand(new String[]{
                    "/system/xbin/which", "su"});
            return check!=null && !check.isEmpty();
        }


        /**
         * Stops at the first positive probe, so the process in hasSuBinary is started only when
         * both the tag and file checks are negative.
         */
        private boolean checkRoot() {
            boolean bootLevelRooted = hasTestKeys();
            if (bootLevelRooted) return true;
            else {
                boolean fileSystemIsRooted = hasSuperuserApk();
                if (fileSystemIsRooted) return true;
                return hasSuBinary();
            }
        }
    }

    /**
     * Writes into the given part and returns it; OS build and kernel version are always set to
     * null.
     */
    private EQDeviceKpiPart fillDeviceKpi(EQDeviceKpiPart deviceKpiPart) {
        PackageManager packageManager = getContext().getPackageManager();
        //Model
        deviceKpiPart.setModel(deviceInfo.getModel());
        //OS Version
        deviceKpiPart.setOsVersion(deviceInfo.getOsVersion());
        //OS Build
        deviceKpiPart.setOsBuild(null);

        //OS SDK
        int osSdkVersion = Build.VERSION.SDK_INT;
        deviceKpiPart.setOsSdkVersion(osSdkVersion);
        //Kernel Version
        deviceKpiPart.setKernelVersion(null);
        //Manufacturer
        deviceKpiPart.setManufacturer(deviceInfo.getManufacturer());
        // Firmware
        deviceKpiPart.setFirmware(Build.FINGERPRINT);
        // Without READ_PHONE_STATE or a telephony service, neither the type allocation code nor
        // the IMEI is set.
        if (permissionChecker.hasPermission(android.Manifest.permission.READ_PHONE_STATE)) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                String imei;
                // From Android Q the type allocation code comes from TelephonyManager, and the
                // IMEI is set only from the INF305 override; with no override it stays unset.
                if (osSdkVersion >= Build.VERSION_CODES.Q) {
                    deviceKpiPart.setTypeAllocationCode(telephonyManager.getTypeAllocationCode());
                    if (!permissions.isIdentifierBlocked(IdentifierType.IMEI)) {
                        OverloadSettings overloadManager = preferences.getAgentSettingsManager();
                        if (overloadManager.hasKpi("INF305")) {
                            deviceKpiPart.setDeviceIMEI(overloadManager.getKpiValue("INF305"));
                        }
                    }
                } else {
                    // Before Q the IMEI is read via getImei (O and later) or getDeviceId, and its
                    // type allocation code is cut from it.
                    if (osSdkVersion >= Build.VERSION_CODES.O) {
                        imei = telephonyManager.getImei();
                    } else {
                        imei = telephonyManager.getDeviceId();

                    }
                    if (imei != null) {
                        deviceKpiPart.setTypeAllocationCode(this.extractTypeAllocationCode(imei));
                    }
                    if (!permissions.isIdentifierBlocked(IdentifierType.IMEI)) {
                        OverloadSettings overloadManager = preferences.getAgentSettingsManager();
                        // The override wins; otherwise the IMEI read above is stored, and it may
                        // be null.
                        imei = overloadManager.hasKpi("INF305") ? overloadManager.getKpiValue("INF305") : imei;
                        deviceKpiPart.setDeviceIMEI(imei);
                    }
                }
            }
        }

        //UID
        if (!permissions.isIdentifierBlocked(IdentifierType.UID)) {
            // ANDROID_ID is read and stored only when the UID identifier is not blocked.
            String id = Settings.Secure.getString(getContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            deviceKpiPart.setDeviceUID(id);
        }

        deviceKpiPart.setDqaVersionCode(deviceInfo.getVersionCode());
        deviceKpiPart.setDqaVersionName(deviceInfo.getVersionName());
        deviceKpiPart.setRadioLayerVersion(getRadioVersion());


        // Locale.UK fixes '.' as the decimal separator, and the pattern keeps at most two fraction
        // digits, e.g. 1234.5678 prints as 1234.57. This formatter feeds only the debug logs.
        DecimalFormat df = (DecimalFormat) NumberFormat.getInstance(Locale.UK);
        df.applyPattern("###.##");


        // Both DeviceUtils values are divided by 1000.0, and f is the free share in percent: a
        // total of 64000 and a free value of 16000 become 64.0, 16.0 and 25.0. A zero total gives
        // NaN or Infinity rather than an exception, since this is double arithmetic.
        double intTotal = DeviceUtils.getInternalSize() / 1000.0;
        double intFree = DeviceUtils.getInternalFree() / 1000.0;
        double f = 100.0 * intFree / intTotal;

        Log2.debug("V3D-EQ-DEVICE", "(Int. Total): " + df.format(intTotal) + "Mb");
        Log2.debug("V3D-EQ-DEVICE", "(Int. Free): " + df.format(intFree) + "Mb");
        Log2.debug("V3D-EQ-DEVICE", "(Int. Free %): " + df.format(f) + " %");


        deviceKpiPart.setInternalTotalHddSize(intTotal);
        deviceKpiPart.setInternalFreeHddSpace(intFree);
        deviceKpiPart.setRelativeFreeInternalHddSpace(f);

        //Name of Application
        ApplicationInfo applicationInfo = null;

        try {
            // Flags are 0; a missing package leaves applicationInfo null, and the stored name is
            // then null.
            applicationInfo = packageManager.getApplicationInfo(getContext().getPackageName(), 0);
        } catch (final PackageManager.NameNotFoundException ignored) {
        }
        String applicationName = (String) (applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo) : null);
        deviceKpiPart.setApplicationName(applicationName);

        //get source origin
        String installer = null;
        int installerFound;
        try{
            // getInstallerPackageName throws IllegalArgumentException for an unknown package; in
            // that case only a warning is logged and the application provider stays unset.
            installer = packageManager.getInstallerPackageName(getContext().getPackageName());
            installerFound = getSourceOrigin(installer);
            deviceKpiPart.setApplicationProvider(installerFound);
        }catch(IllegalArgumentException exception){
            Log2.warning("V3D-EQ-DEVICE", "Warning: "+exception.getMessage());
        }

        //SDK version
        deviceKpiPart.setSdkVersion("9.9.2.1");
        //Config version
        deviceKpiPart.setConfigVersion(((StateRecord) getSettings()).getTimestamp());

        //DqA Type
        deviceKpiPart.setDqaType((((StateRecord) getSettings()).getKey2()));
        //Root

        deviceKpiPart.setRoot(RootDetector.isRooted(new RootDetector()) ? 1 : 0);

        //screen dimension
        WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getRealMetrics(metrics);
            // The longer side goes to height and the shorter to width, so a 1080 by 2400 screen
            // reports height 2400 and width 1080 in either orientation.
            deviceKpiPart.setScreenHeight(Math.max(metrics.heightPixels, metrics.widthPixels));
            deviceKpiPart.setScreenWidth(Math.min(metrics.heightPixels, metrics.widthPixels));
            deviceKpiPart.setScreenDensity(metrics.densityDpi);
        }

        //Multi app
        MultiAppMode multiApp = ((StateRecord) getSettings()).getPayload();
        // Stores the MultiAppMode ordinal, so reordering that enum changes the reported value.
        deviceKpiPart.setMultiApp(multiApp.ordinal());
        // The cluster id error is set only when this mode needs a cluster id; exception types
        // other than the four caught ones propagate out of processKpi.
        if (multiApp.requiresClusterId()) {
            try {
                clusterIdProvider.load(false);
                deviceKpiPart.setClusterIdError(EQDeviceKpiPart.ClusterIdError.SUCCESS);
            } catch (ClusterIdGenerator.InvalidImeiException e) {
                deviceKpiPart.setClusterIdError(EQDeviceKpiPart.ClusterIdError.INVALID_IMEI);
            } catch (ClusterIdGenerator.MissingPermissionException e) {
                deviceKpiPart.setClusterIdError(EQDeviceKpiPart.ClusterIdError.MISSING_PERMISSION);
            } catch (ErrorReporter.ReportException | AndroidIdProvider.AndroidIdException e) {
                deviceKpiPart.setClusterIdError(EQDeviceKpiPart.ClusterIdError.MISSING_ALGORITHM);
            }
        }

        // 1 when data collection is enabled, else 0.
        deviceKpiPart.setOptIn(optInProvider.isDataCollectEnabled() ? 1 : 0);
        //number of slot
        deviceKpiPart.setDeviceNumberOfSimSlot(simInfo.getSimSlotCount());

        //number of current sim slot
        deviceKpiPart.setCurrentSimCount(simInfo.getSubscriptions().size());

        // Compute permission flag
        long permissionsFlag = PermissionFlags.getFlag(PermissionFlags.Permission.NONE);
        // Starts from the NONE flag and ORs in the flag of every permission that has a name and is
        // granted; permissions whose name is null are skipped.
        for (PermissionFlags.Permission permission : PermissionFlags.Permission.values()) {
            String permissionName = PermissionFlags.getPermissionName(permission);
            if (permissionName != null && permissionChecker.isPermissionGranted(permissionName)) {
                permissionsFlag |= PermissionFlags.getFlag(permission);
            }
        }
        deviceKpiPart.setPermissions(permissionsFlag);
        //Agreement
        // Privacy Date
        Long privacyDateMs = agreementProvider.getPrivacyVersionDate();
        // The agreement part is built only if at least one date exists. Dates go from milliseconds
        // to whole seconds by integer division (1500 ms becomes 1), and each level is filled only
        // when its matching date is present, otherwise it is null.
        Long licenseDateMs = agreementProvider.getLicenseVersionDate();
        if (privacyDateMs != null || licenseDateMs != null) {
            Long privacyDateSec = privacyDateMs != null ? privacyDateMs / 1000 : null;
            Integer privacyLevel = privacyDateSec != null ? agreementProvider.getLevel() : null;
            Long licenseDateSec = licenseDateMs != null ? licenseDateMs / 1000 : null;
            Integer licenseLevel = licenseDateSec != null ? agreementProvider.size() : null;
            AgreementKpiPart agreementKpi = new AgreementKpiPart(privacyDateSec, privacyLevel, licenseDateSec, licenseLevel);
            deviceKpiPart.setAgreementKpiPart(agreementKpi);
        }
        return deviceKpiPart;
    }


    /**
     * Sizes are in units of 1,000,000 bytes, truncated. Used values are total minus free for the
     * system partition and external storage, and total minus available memory for RAM.
     */
    private EQMemoryKpiPart fillMemoryKpi(EQMemoryKpiPart eqMemoryPart) {

        //These are returned in bytes, so divide the value to megabytes(si)
        StatFs systemMem = new StatFs(Environment.getRootDirectory().getAbsolutePath());
        long systemBlockSize = systemMem.getBlockSize();
        // Block count times block size is computed in long before dividing, e.g. 250000 blocks of
        // 4096 bytes give 1,024,000,000 bytes and 1024 units.
        long totalSystem = (systemMem.getBlockCount() * systemBlockSize) / 1000000;
        long freeSystem = (systemMem.getFreeBlocks() * systemBlockSize) / 1000000;
        eqMemoryPart.setMemoryUsed(totalSystem - freeSystem);
        eqMemoryPart.setMemoryTotal(totalSystem);

        //External storage
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());

        // Same calculation, applied to the external storage directory.
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        long freeBlocks = stat.getFreeBlocks();

        long totalSd = totalBlocks * blockSize / 1000000;
        long freSd = freeBlocks * blockSize / 1000000;
        eqMemoryPart.setSdMemoryUsed(totalSd - freSd);
        eqMemoryPart.setSdMemoryTotal(totalSd);

        //RAM
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(mi);

        long ramTotal = mi.totalMem;
        long ramAvailable = mi.availMem;

        // Holds used RAM, not a ratio: a total of 4,000,000,000 bytes with 1,500,000,000 available
        // gives 2500 used and 4000 total.
        long ramAvailablePercent = ((ramTotal - ramAvailable) / 1000000);
        long ramTotalPercent = (ramTotal / 1000000);
        eqMemoryPart.setRamUsed(ramAvailablePercent);
        eqMemoryPart.setRamTotal(ramTotalPercent);

        return eqMemoryPart;
    }

    /**
     * Linear scan of the InstallerVendor values by exact package-name match, returning null when
     * none matches; vendorName is non-null here because getSourceOrigin checks it first.
     */
    private InstallerVendor findInstallerSource(String vendorName) {
        for(InstallerVendor installerVendor :InstallerVendor.values()){
            if(installerVendor.getPackageName().equals(vendorName)){
                return installerVendor;
            }
        }
        return null;
    }

    private String getRadioVersion(){
        return Build.getRadioVersion();
    }

    @Override
    public EQKpiInterface processKpi(EQKpiInterface kpi) {
        // Routes by runtime type to the matching filler; any other part type throws
        // UnsupportedOperationException.
        if (kpi instanceof EQDeviceKpiPart) {
            return fillDeviceKpi((EQDeviceKpiPart) kpi);
        } else if (kpi instanceof EQMemoryKpiPart) {
            return fillMemoryKpi((EQMemoryKpiPart) kpi);
        } else if (kpi instanceof DeviceInformationKpiPart) {
            return fillWifiKpi((DeviceInformationKpiPart) kpi);
        } else {
            throw new UnsupportedOperationException();
        }
    }

    public DeviceInformationKpiPart fillWifiKpi(DeviceInformationKpiPart deviceInformationKpiPart) {
        // When the MAC identifier is blocked, the part is returned unchanged.
        if (!permissions.isIdentifierBlocked(IdentifierType.WIFI_DEVICE_MAC_ADDRESS)) {
            deviceInformationKpiPart.setWifiDeviceMacAddress(wifiInfoProvider.getMacAddress());
        }
        return deviceInformationKpiPart;
    }

    /**
     * Returns 1 for the GOOGLE installer and 2 for any other known vendor, an unknown package or
     * null; for example, null skips the lookup and yields 2.
     */
    int getSourceOrigin(String vendor){
        Log2.verbose("V3D-EQ-DEVICE", "getSourceOrigin: "+vendor);
        if(null!=vendor){
            Log2.verbose("V3D-EQ-DEVICE", "Name installer PackageName: "+vendor);
            InstallerVendor installerVendor = findInstallerSource(vendor);
            if(installerVendor!=null){
                switch (installerVendor){
                    case GOOGLE:{
                        return 1;
                    }
                    default:{
                        return 2;
                    }
                }
            }else{
                Log2.verbose("V3D-EQ-DEVICE", "Vendor Package Name not found with installer:"+ vendor);
            }
        }
        //in case we cannot identify the installer we use the default one
        return 2;
    }

    String extractTypeAllocationCode(String string) {
        // Keeps the first eight characters, so a 15-character input yields its 8-character prefix
        // and a 7-character input yields null; a null input would throw, which the caller avoids
        // by checking imei first.
        if (string.length() >= 8) {
            return string.substring(0, 8);
        } else {
            return null;
        }
    }
}
