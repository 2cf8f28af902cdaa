package com.cysanex.bank.cpay;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;

import com.cysanex.bank.carrefouretmoi.data.CarrefourEtMoiData;
import com.cysanex.bank.common.dto.BaseDto;
import com.cysanex.bank.common.loader.AbstractDataLoader;
import com.cysanex.bank.common.utils.DeviceUtils;

/**
 * Reads the mobile payment state that the device exposes for the wallet app: enrolled when the
 * app is installed at a supported version, wallet active when the device can pay by NFC, default
 * payment app when the system's NFC payment default belongs to it. The payer and mPIN states live
 * only inside the wallet app, so they read as not set.
 */
public class CPayLoader extends AbstractDataLoader<BaseDto> {

    /** The wallet app's package, the one whose version DeviceUtils checks. */
    public static final String WALLET_PACKAGE = "com.cysanex.fid.android";

    public CPayLoader(Context context) {
        super(context);
    }

    @Override
    public BaseDto loadInBackground() {
        final String defaultPayment = Settings.Secure.getString(context.getContentResolver(), "nfc_payment_default_component");
        final ComponentName defaultComponent = defaultPayment != null ? ComponentName.unflattenFromString(defaultPayment) : null;
        data = new CarrefourEtMoiData(
                DeviceUtils.isVersionSupported(),
                DeviceUtils.supportsNfcPayment(),
                defaultComponent != null && WALLET_PACKAGE.equals(defaultComponent.getPackageName()),
                false,
                false);
        return data;
    }
}
