/*
 * Builds device-identity data from platform identifiers (manufacturer, model, serial, IMEI or
 * MEID, Android ID, process UID) and the app's signing certificate. The identifiers are combined
 * in two ways: as a line-oriented "Key=value" payload with a DataVersion header, or as a SHA-256
 * static ID. Version 1.0 payloads and the serial/IMEI static ID use hardware identifiers. Version
 * 2.0 payloads and getStaticIdFromAndroidId use the Android ID instead. From Android 10 the
 * serial/IMEI static ID reads previously saved identifiers from the "common" preferences rather
 * than querying the device. collectDeviceDetails only builds a diagnostic string of raw identifier
 * probes.
 */
package morpho.etis.android.sdk.deviceauthenticator.client.external;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.common.base.CharMatcher;
import com.google.common.base.Charsets;
import com.google.common.base.Strings;
import com.google.common.base.Preconditions;
import com.google.common.hash.Hashing;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import morpho.etis.android.sdk.deviceauthenticator.client.utils.PreferenceUtils;
import morpho.etis.deviceauthenticator.exceptions.DeviceAuthException;

public final class DeviceIdentityProvider {

    private static final String DATA_VERSION = "DataVersion"; //$NON-NLS-1$
    private static final String APP_CERTIFICATE = "AppCertificate"; //$NON-NLS-1$
    private static final String IMEI = "IMEI"; //$NON-NLS-1$
    private static final String SERIAL = "Serial"; //$NON-NLS-1$
    private static final String ANDROID_ID = "AndroidId"; //$NON-NLS-1$
    private static final String UID = "Uid"; //$NON-NLS-1$
    private static final String MODEL = "Model"; //$NON-NLS-1$
    private static final String MANUFACTURER = "Manufacturer"; //$NON-NLS-1$

    /**
     * Used for settings, telephony and package-manager lookups; the constructor rejects null with
     * a NullPointerException.
     */
    public final Context context;

    public DeviceIdentityProvider(Context context) {
        Preconditions.checkNotNull(context);
        this.context = context;
    }

    /**
     * Writes one record as key, "=", value and a newline, each part passed to
     * PreferenceUtils.writeBytes. A null value becomes empty, and CR, LF and tab are turned into
     * spaces and trimmed, so a value cannot break the one-record-per-line layout: " a\tb\n" is
     * written as "a b".
     */
    public static void writeField(String key, String value, ByteArrayOutputStream outputStream) {
        PreferenceUtils.writeBytes(key.getBytes(), outputStream);
        PreferenceUtils.writeBytes("=".getBytes(), outputStream);
        PreferenceUtils.writeBytes(CharMatcher.anyOf("\r\n\t").replaceFrom(Strings.nullToEmpty(value), ' ')
            .trim()
            .getBytes(), outputStream);
        PreferenceUtils.writeBytes("\n".getBytes(), outputStream);
    }

    /**
     * Hashes a fixed prefix, the trimmed manufacturer, the trimmed model and the caller's
     * parameters, joined with no separators, into a 32-byte SHA-256 digest. The same inputs on the
     * same device model always give the same ID.
     */
    public final byte[] deriveStaticId(String parameters) {
        String deviceIdParams = "etis-deviceStaticId" +
            Strings.nullToEmpty(Build.MANUFACTURER).trim() +
            Strings.nullToEmpty(Build.MODEL).trim() +
            parameters;
        return Hashing.sha256().hashString(deviceIdParams, Charsets.UTF_8).asBytes();
    }


    /** ==== Read data from the device === */
    //TODO: what happens if the androidID is reset ?
    public final String getAndroidId() throws DeviceAuthException {
        // A null or blank value is normalised to empty and rejected, so callers receive either a
        // non-empty ID or an exception.
        String androidId = Strings.nullToEmpty(Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID)).trim();
        if (androidId.isEmpty()) {
            throw new DeviceAuthException("Could not get androidId");
        }
        return androidId;
    }

    public final String getSerialNumber(boolean useFakeSerial) {
        // The fake serial is the fixed text "unknown", which is never empty, so later emptiness
        // checks on the serial always pass in this mode.
        if(useFakeSerial) {
            return "unknown";
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return Build.getSerial();
        }
        else {
            return Build.SERIAL;
        }
    }

    @SuppressLint("HardwareIds")
    public final String getImei() {
        // From Android O, slot 0 is queried: CDMA phones report a MEID and all other phone types
        // an IMEI. Older releases use getDeviceId. The result may be null, and callers check for
        // that.
        TelephonyManager telephonyManager  = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        @SuppressWarnings("deprecation")
        String imei = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA ?
                        telephonyManager.getImei(0) :
                        telephonyManager.getMeid(0)) :
                telephonyManager.getDeviceId();
        return imei;
    }

    public final Signature[] getAppSignatures() throws DeviceAuthException {
        Signature[] signatures = null;
        try {
            // GET_SIGNATURES returns the signing certificates of this app's own package.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),PackageManager.GET_SIGNATURES);
            signatures = info.signatures;
        } catch (PackageManager.NameNotFoundException e) {
            throw new DeviceAuthException(e);
        }
        // Guarantees at least one element, which the payload builders rely on when they read
        // signatures[0].
        if (signatures == null || signatures.length == 0) {
            throw new DeviceAuthException("Could not get app certificate");
        }
        return signatures;
    }

    @SuppressWarnings({"deprecation", "RedundantSuppression"})
    public String collectDeviceDetails() {
        // From Android 10 no probe is made and the result is the empty map text "{}".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return new HashMap<>(0).toString();
        }

        String serial;
        String getSerial;
        String deviceId;
        String deviceId0;
        String deviceId1;
        String imei;
        String imei0;
        String imei1;

        // Each probe has its own catch of Throwable, which stores the exception text in place of
        // the value, so one failing call never stops the others.
        try {
            serial = Build.SERIAL;
        } catch (Throwable t) {
            serial = t.toString();
        }

        try {
            getSerial = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                    Build.getSerial() :
                    "not supported";
        } catch (Throwable t) {
            getSerial = t.toString();
        }

        // If the service lookup fails, mTelephony stays null and each telephony probe below
        // records the resulting NullPointerException text instead of an identifier.
        TelephonyManager mTelephony = null;
        try {
            mTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Throwable ignored) {
        }

        try {
            deviceId = mTelephony.getDeviceId();
        } catch (Throwable t) {
            deviceId = t.toString();
        }

        try {
            deviceId0 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                    mTelephony.getDeviceId(0) :
                    "not supported";
        } catch (Throwable t) {
            deviceId0 = t.toString();
        }

        try {
            deviceId1 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                    mTelephony.getDeviceId(1) :
                    "not supported";
        } catch (Throwable t) {
            deviceId1 = t.toString();
        }

        try {
            imei = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                    mTelephony.getImei() :
                    "not supported";
        } catch (Throwable t) {
            imei = t.toString();
        }

        try {
            imei0 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                    mTelephony.getImei(0) :
                    "not supported";
        } catch (Throwable t) {
            imei0 = t.toString();
        }

        try {
            imei1 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                    mTelephony.getImei(1) :
                    "not supported";
        } catch (Throwable t) {
            imei1 = t.toString();
        }

        // LinkedHashMap keeps insertion order, so the output always lists the keys in the order
        // probed, e.g. "{serial=..., getSerial=..., deviceId=..., ...}".
        Map<String, String> details = new LinkedHashMap<>();
        details.put("serial",
                serial);
        details.put("getSerial",
                getSerial);
        details.put("deviceId",
                deviceId);
        details.put("deviceId0",
                deviceId0);
        details.put("deviceId1",
                deviceId1);
        details.put("imei",
                imei);
        details.put("imei0",
                imei0);
        details.put("imei1",
                imei1);
        return details.toString();
    }

    /** ==== Metadata management === */

    public byte[] buildV1Payload(String serialNumber, String imei) throws DeviceAuthException {
        ByteArrayOutputStream metadata = new ByteArrayOutputStream();
        // Fetched before anything is written, so a missing signature fails the call without a
        // partial payload.
        Signature[] signatures = getAppSignatures();

        writeField(DATA_VERSION,"1.0",metadata);
        writeField(MANUFACTURER, Build.MANUFACTURER,metadata);
        writeField(MODEL, Build.MODEL,metadata);
        writeField(SERIAL,serialNumber,metadata);
        writeField(IMEI,imei, metadata);
        // The UID is written as 8 zero-padded hex digits: UID 10123 is 0x278b and is written
        // "0000278b".
        writeField(UID,Strings.padStart(Integer.toHexString(Process.myUid()), 8, '0'),metadata);
        // Only the first signing certificate is used, encoded with Signature.toCharsString.
        writeField(APP_CERTIFICATE,signatures[0].toCharsString(),metadata);

        return metadata.toByteArray();
    }

    public byte[] buildFallbackPayload(boolean useFakeSerial) throws DeviceAuthException {
        ByteArrayOutputStream metadata = new ByteArrayOutputStream();

        String imei = getImei();
        // The result is discarded; this call only makes the method fail on unreadable signatures
        // before the identifier check.
        getAppSignatures();
        String serialNumber = getSerialNumber(useFakeSerial);

        // Only one of the two identifiers is needed. With useFakeSerial the serial is "unknown",
        // so this check cannot throw in that mode.
        if ((imei == null || imei.isEmpty()) &&
                (serialNumber == null || serialNumber.isEmpty())) {
            throw new DeviceAuthException("Could not get IMEI or serial");
        }
        return buildV1Payload(serialNumber, imei);
    }

    public byte[] buildAndroidIdPayload() throws DeviceAuthException {
        ByteArrayOutputStream metadata = new ByteArrayOutputStream();

        Signature[] signatures = getAppSignatures();
        String androidId = getAndroidId();

        // Version 2.0 replaces the Serial and IMEI lines with AndroidId. The other fields and
        // their order are the same as in version 1.0.
        writeField(DATA_VERSION,"2.0",metadata);
        writeField(MANUFACTURER, Build.MANUFACTURER, metadata);
        writeField(MODEL, Build.MODEL, metadata);
        writeField(ANDROID_ID,androidId, metadata);
        writeField(UID, Strings.padStart(Integer.toHexString(Process.myUid()), 8, '0'), metadata);
        writeField(APP_CERTIFICATE,signatures[0].toCharsString(),metadata);
        return metadata.toByteArray();
    }

    /** ==== Static ID management === */
    public byte[] deriveStaticIdFromIds(String serialNumber, String imei) throws DeviceAuthException {
        // The trimmed serial and IMEI are concatenated with no separator; a null part counts as
        // empty. For example, serial "unknown" and IMEI null hash "unknown" after the prefix.
        String ids = Strings.nullToEmpty(serialNumber).trim() + Strings.nullToEmpty(imei)
                .trim();
        if (ids.isEmpty()) {
            throw new DeviceAuthException("Could not get static identifiers");
        }
        return deriveStaticId(ids);
    }

    public byte[] getStaticId(boolean useFakeSerial) throws DeviceAuthException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // identifiers stored in the "common" preferences are used from Android 10
            String serialNumber = useFakeSerial ?
                    "unknown" :
                    PreferenceUtils.getPreference("serial",context,"common");
            String imei = PreferenceUtils.getPreference("imei",context,"common");
            // If either stored value is missing, the ID falls back to the serial "unknown" alone.
            // With useFakeSerial the serial is always non-null, so only the stored IMEI decides
            // which branch runs.
            return serialNumber != null && imei != null ?
                    deriveStaticIdFromIds(serialNumber, imei) :
                    deriveStaticIdFromIds("unknown", null);
        }
        // Below Android 10, the identifiers are read live from the device each time.
        String imei = getImei();
        return deriveStaticIdFromIds(getSerialNumber(useFakeSerial), imei);
    }

    public byte[] getStaticIdFromAndroidId() throws DeviceAuthException {
        return deriveStaticId(getAndroidId());
    }
}
