package com.cysanex.bank.hub.common;

import android.os.Handler;
import android.text.TextUtils;

import com.cysanex.bank.R;
import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.utils.DialogHelper;

/**
 * Runs on the UI thread with the loader result. A null result shows a generic error. A failed
 * handleDtoResult stops without a dialog. A non-empty message is shown as an error.
 */
public class ResultRunnable implements Runnable {
    public final HubMultiEpargneActivity activity;
    public final AbstractDTO result;

    public ResultRunnable(HubMultiEpargneActivity activity, AbstractDTO result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        if (result != null) {
            if (!activity.handleDtoResult(result)) {
                return;
            }
            if (!TextUtils.isEmpty(result.getMessage())) {
                DialogHelper.showPopinMessage(activity, result.getMessage());
            } else {
                Handler handler = new Handler();
                // Posted, so the account list is processed in a later message rather than inside
                // this run.
                handler.post(new ShowAccountsRunnable(this));
            }

        } else {
            DialogHelper.showPopinMessage(activity, activity.getResources().getString(R.string.ws_error_other));
        }
    }
}
