/*
 * Runnable that ModeBouchonActivity.onLoadFinished runs on the UI thread to act on a loaded
 * result. A null result shows the ws_error_other popup. When handleDtoResult returns true, any
 * message is shown as a popup; otherwise the loading overlay is hidden and the accounts are drawn.
 */
package com.cysanex.bank.modebouchon;

import android.os.Handler;
import android.text.TextUtils;

import com.cysanex.bank.R;
import com.cysanex.bank.common.dto.BaseDto;
import com.cysanex.bank.common.utils.DialogHelper;
import com.cysanex.bank.modebouchon.data.AccountsData;

public class LoadResultRunnable implements Runnable {

    private final ModeBouchonActivity activity;
    private final BaseDto dto;

    /**
     * Constructor.
     */
    public LoadResultRunnable(final ModeBouchonActivity activity, final BaseDto dto) {
        this.activity = activity;
        this.dto = dto;
    }

    @Override
    public void run() {
        final BaseDto result = dto;

        if (result != null) {
            if (activity.handleDtoResult(result)) {
                if (!TextUtils.isEmpty(result.getMessage())) {
                    DialogHelper.showPopinMessage(activity, result.getMessage());
                } else {
                    // The stop and render calls are posted once more through a new Handler, so
                    // they run on a later pass of the current thread's message loop rather than
                    // inside this run.
                    final Handler handler = new Handler();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ModeBouchonActivity.stopLoadingFromHandler(activity);
                            ModeBouchonActivity.showAccountsOnUi(activity, (AccountsData) result);
                        }
                    });
                }
            }
        } else {
            DialogHelper.showPopinMessage(activity, activity.getResources().getString(R.string.ws_error_other));
        }
    }

}
