/*
 * Device and environment queries: density conversion, the CPU ABIs the device reports, NFC
 * presence and state, and whether an installed companion app meets a minimum version. storeValue
 * saves that minimum on the application object, and isVersionSupported later reads it back
 * together with the installed version, returning false while either is empty. supportsNfcPayment
 * combines hasNfc with the ARMv7 ABI check. Package and NFC lookups go through the application
 * context exposed by the application class.
 */
package com.cysanex.bank.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Build;
import android.text.TextUtils;

import com.cysanex.bank.CarrefourBankApplication;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("PMD.CallSuperInConstructor")
public class DeviceUtils {

    public static float dpToPx(float dp) {
        // Scales by densityDpi/160 and rounds, e.g. 16 dp at 480 dpi gives 48; it reads the system
        // resources, so no context is needed.
        return Math.round(((float) Resources.getSystem().getDisplayMetrics().densityDpi) / 160.0f * dp);
    }

    /*
     * Retrieve the version of C&Moi if installed
     */
    public static String getAppVersion() {
        // An empty string, not null, means the package is not installed; isVersionSupported tests
        // it with TextUtils.isEmpty.
        String version = "";
        try {
            version = CarrefourBankApplication
                    .Companion
                    .getAppContext()
                    .getPackageManager()
                    .getPackageInfo("com.cysanex.fid.android", 0)
                    .versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }

    public static List<String> getCpuAbis() {
        final List<String> cpuAbis = new ArrayList<>();
        // Adds the primary ABI, then the secondary one, skipping empty values, so the list holds
        // zero to two entries.
        String cpuAbi = Build.CPU_ABI;
        if (!TextUtils.isEmpty(cpuAbi)) {
            cpuAbis.add(cpuAbi);
        }
        cpuAbi = Build.CPU_ABI2;
        if (!TextUtils.isEmpty(cpuAbi)) {
            cpuAbis.add(cpuAbi);
        }
        return cpuAbis;
    }

    /**
     * A null version is ignored, which keeps any previously stored minimum.
     */
    public static void storeValue(String version) {
        if (version != null) {
            CarrefourBankApplication.Companion.setCetMoiMinimalVersion(version);
        }
    }


    public static boolean isVersionSupported() {
        boolean result = false;
        // Both the stored minimum and the installed version must be non-empty; the comparison
        // itself is delegated to MoneyUtils.isVersionAtLeast.
        if (!TextUtils.isEmpty(CarrefourBankApplication.Companion.getCetMoiMinimalVersionOrEmpty()) && !TextUtils.isEmpty(getAppVersion())) {
            String currentVersion = "C&Moi Version detected : " + getAppVersion();
            String minimalVersion = "C&Moi Minimal version : " + CarrefourBankApplication.Companion.getCetMoiMinimalVersionOrEmpty();
            result = MoneyUtils.isVersionAtLeast(getAppVersion(), CarrefourBankApplication.Companion.getCetMoiMinimalVersionOrEmpty());
        }
        return result;
    }

    public static Boolean isArmeabiV7() {
        boolean isAmerabiV7 = false;
        for (String abi : DeviceUtils.getCpuAbis()) {
            // Case-insensitive match against each reported ABI, stopping at the first hit.
            if ("armeabi-v7a".equalsIgnoreCase(abi)) {
                isAmerabiV7 = true;
                break;
            }
        }
        return isAmerabiV7;
    }

    public static boolean supportsNfcPayment() {
        return hasNfc() && isArmeabiV7();
    }

    public static boolean hasNfc() {
        // A null default adapter means the device has no NFC hardware; whether NFC is switched on
        // is not checked here.
        final NfcAdapter nfcAdapter = ((NfcManager) CarrefourBankApplication.Companion.getAppContext().getSystemService(Context.NFC_SERVICE)).getDefaultAdapter();
        return nfcAdapter != null;
    }

    /** Whether the device has NFC and it is switched on in the settings. */
    public static boolean isNfcEnabled() {
        final NfcAdapter nfcAdapter = ((NfcManager) CarrefourBankApplication.Companion.getAppContext().getSystemService(Context.NFC_SERVICE)).getDefaultAdapter();
        return nfcAdapter != null && nfcAdapter.isEnabled();
    }

}
