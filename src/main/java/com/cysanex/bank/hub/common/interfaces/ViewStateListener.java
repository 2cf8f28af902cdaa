package com.cysanex.bank.hub.common.interfaces;

/**
 * Lets a screen show or hide its progress indicator and its empty-state view.
 */
public interface ViewStateListener {
    void setProgressVisible(boolean visibility);

    void setEmptyViewVisible(boolean visibility);
}
