/*
 * Callback for the three outcomes of a load: success, error or cancellation.
 */
package com.cysanex.bank.common.interfaces;

public interface LoadListener {
    public void onSuccess();
    public void onError();
    public void onCancel();
}
