package com.cysanex.bank.common.header;

import com.cysanex.bank.mfa.cbank.TransactionState;

/**
 * Operations on the toolbar header. The int arguments are resource ids. setTitle takes an id,
 * while setTitleText takes a string.
 */
public interface HeaderView {
    void setProfilVisible(boolean isProfil);

    void setTitle(int title);

    /** Applies a screen's header configuration: the title it shows. */
    default void setConfig(int titleResId) {
        setTitle(titleResId);
    }

    void setSubtitleText(int title);

    void setSubtitleVisible(boolean visible);

    void setCloseVisible(boolean visible);

    void setBackVisible(boolean visible);

    void setLogoVisible(boolean visible);

    void setupToolbar(int layout, int titleId, int subtitleId);

    /**
     * The second argument only matters when the first is false: true gives GONE, false gives
     * INVISIBLE.
     */
    void setDecoVisibility(boolean isHomePage, boolean connected);

    void setFavorite(Boolean showFavoris);

    void setBackgroundColor(int resColor);

    void setDecoShown(boolean visible);

    void setProfilState(TransactionState transactionState);

    void setERelevVisible(boolean visible);

    void setHelpVisible(boolean visible);

    void setInfoVisible(boolean visible);

    void setTitleVisible(boolean visible);

    void setTitleText(String title);

    String getTitle();

    void setMenuVisible(boolean visible);

    void setSubtitle(String subtitle);

    /** Enables or disables the header's buttons, e.g. while a screen is loading. */
    void setButtonsEnabled(boolean enabled);

    /** Shows the header's progress indicator while the screen is busy. */
    void setLoading(boolean loading);


}
