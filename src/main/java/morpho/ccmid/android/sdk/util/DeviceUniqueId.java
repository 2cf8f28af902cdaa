/*
 * Derives a per-device identifier by joining a fixed prefix, the manufacturer, the model, the
 * build serial, a telephony identifier and an optional caller string. It then hashes the result
 * with SHA-256 into a 64-character lowercase hex string. On Android O and later, the telephony
 * value is the IMEI unless isSimSupport reports the SIM absent, in which case it is the MEID;
 * older versions use getDeviceId.
 */
package morpho.ccmid.android.sdk.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.google.common.base.Charsets;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.hash.Hashing;

/**
 * The device unique ID is a hash created from the following parameters :
 * <li>Constant string</li>
 * <li>Device manufacturer and model</li>
 * <li>Device serial number</li>
 * <li>Telephony device identifier (IMEI, MEID or device ID)</li>
 * <li>Miscellaneous optional identifier</li>
 */
public final class DeviceUniqueId {

    private DeviceUniqueId() {
        // class cannot be instantiated
    }

    public static String generate(Context context, String miscIdentifier) {
        Preconditions.checkNotNull(context);

        String simSerialNumber = "";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (isSimSupport(context)){
                simSerialNumber = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getImei();
            } else{
                simSerialNumber = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getMeid();
            }
        }
        else{
            simSerialNumber = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        }

        // Null parts become empty and surrounding spaces are dropped, so a null serial and an IMEI
        // of " 123 " yield "123".
        String staticIdentifiers = Strings.nullToEmpty(Build.SERIAL).trim() + Strings.nullToEmpty(simSerialNumber).trim();

        // The serial and the telephony identifier are the only device-specific inputs, so
        // generation stops rather than hash only constants and model data.
        if (staticIdentifiers.isEmpty()) {
            throw new RuntimeException("Could not generate static identifiers");
        }

        // Parts are joined without separators, and a null miscIdentifier counts as empty, so
        // omitting it gives the same hash as passing "".
        String uniqueId =
                "etis-deviceUniqueId" +
                        Strings.nullToEmpty(Build.MANUFACTURER).trim() +
                        Strings.nullToEmpty(Build.MODEL).trim() +
                        staticIdentifiers +
                        Strings.nullToEmpty(miscIdentifier).trim();

        return Hashing.sha256().hashString(uniqueId, Charsets.UTF_8).toString();
    }

    public static boolean isSimSupport(Context context)
    {
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = tm.getSimState();
        boolean isSimSupport = true;

        // Only SIM_STATE_ABSENT counts as unsupported, so unknown, locked or not-ready states
        // still lead generate to read the IMEI.
        switch (simState) {
            case TelephonyManager.SIM_STATE_ABSENT:
                isSimSupport = false;
                break;
        }
        return isSimSupport;
    }
}
