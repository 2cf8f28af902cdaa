/*
 * Enumerates card-setting analytics actions as HitAction values, each holding a fixed French
 * event-name string.
 */
package com.cysanex.bank.analytics.powertag.model

import com.cysanex.bank.powertag.hit.HitAction

enum class CardSettingAction(val eventName: String): HitAction {
    ACTIVATE_WITHDRAW("retraits distributeur activé"),
    DEACTIVATE_WITHDRAW("retraits distributeur désactivé"),
    ACTIVATE_TEMPORARY_LOCK("vérouillage temporaire activé"),
    DEACTIVATE_TEMPORARY_LOCK("vérouillage temporaire désactivé"),
    /**
     * Unlike the other pairs, the contactless pair declares its deactivate constant first; enum
     * ordinals follow declaration order, so reordering constants changes ordinal() and compareTo
     * results.
     */
    DEACTIVATE_CONTACTLESS_PAYMENT("paiement sans contact désactivé"),
    ACTIVATE_CONTACTLESS_PAYMENT("paiement sans contact activé"),
    ACTIVATE_ONLINE_PAYMENT("paiement en ligne activé"),
    DEACTIVATE_ONLINE_PAYMENT("paiement en ligne désactivé"),
    ACTIVATE_ABROAD_PAYMENT("paiement à l'étranger activé"),
    DEACTIVATE_ABROAD_PAYMENT("paiement à l'étranger désactivé"),
    /**
     * From here on, the constants are single actions with no paired activate or deactivate
     * counterpart.
     */
    CONFIRM_TEMPORARY_LOCK("confirmer vérouilage temporaire carte PASS"),
    ADD_EMAIL("adresse email à renseigner"),
    I_UNDERSTAND_DEACTIVATE_CONTACTLESS("désactivation sans contact - j'ai compris"),
    BACK_TO_MY_ACCOUNT("revenir a mon compte"),
    MY_CARD_CLICK("ma carte");
}
