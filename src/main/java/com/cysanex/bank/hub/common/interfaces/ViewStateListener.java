package com.cysanex.bank.hub.common.interfaces;

/**
 * Tells the host screen when the user expands or collapses the rachats-et-avances section or the
 * répartition-par-fonds section.
 */
public interface ViewStateListener {
    void onRachatsEtAvancesExpanded(boolean expanded);

    void onRepartitionParFondsExpanded(boolean expanded);
}
