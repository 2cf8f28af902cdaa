/*
 * Interprets an action hit into a triple of interaction action, optional screen and optional tags.
 * interpret dispatches on the hit's runtime type to a per-type handler, and every handler ends in
 * interpretBasicHit or interpretWithTags or returns null. Both of those convert the hit's action
 * first and return null if it does not convert, then resolve the screen from the hit's data.
 * Specialised handlers add their own precondition, a convertible dialog or screen, and return null
 * without building tags when it fails.
 */
package com.cysanex.bank.analytics.powertaginterpreter.interpreter

import com.cysanex.bank.analytics.powertag.model.BiometricHit
import com.cysanex.bank.analytics.powertag.model.CardManagementHit
import com.cysanex.bank.analytics.powertag.model.OneParamHit
import com.cysanex.bank.analytics.powertag.model.CBankPowerTagHitActionPhoneCall as PhoneCallAction
import com.cysanex.bank.analytics.powertag.model.PowerTagAction
import com.cysanex.bank.analytics.powertag.model.PurchaseDisputeHit
import com.cysanex.bank.analytics.powertaginterpreter.converter.convertHitAction
import com.cysanex.bank.analytics.powertaginterpreter.converter.convertSessionAction
import com.cysanex.bank.analytics.powertaginterpreter.converter.fromHit
import com.cysanex.bank.analytics.powertaginterpreter.model.OnDemandVariable
import com.cysanex.bank.powertag.hit.Hit.ActionHit
import com.cysanex.bank.powertag.impl.PowerTagHitActionError
import com.cysanex.bank.powertag.impl.PowerTagHitActionLabel
import com.cysanex.bank.powertag.impl.PowerTagHitActionPopin
import com.cysanex.bank.powertag.impl.PowerTagHitActionPopinLabel
import com.cysanex.bank.powertaginterpreter.interpreter.action.ActionTags
import com.cysanex.bank.powertaginterpreter.interpreter.action.InteractionAction
import com.cysanex.bank.powertaginterpreter.interpreter.screen.Screen

// Tag key for the label: store name on agency change, button name otherwise
private fun PowerTagHitActionLabel.keyFor(): OnDemandVariable {
    return when (this.action) {
        PowerTagAction.AGENCY_CHANGE -> OnDemandVariable.STORE_NAME
        else -> OnDemandVariable.BUTTON_NAME
    }
}

/**
 * Fallback for hits without a specific handler: tags are null rather than empty, and the screen is
 * null when the data is absent, its screen is absent, or the screen does not convert.
 */
internal fun interpretBasicHit(action: ActionHit): Triple<InteractionAction, Screen?, ActionTags?>? {
    val hitAction = action.action.convertHitAction() ?: return null
    val tagScreen = action.data?.screen?.fromHit()
    return Triple(hitAction, tagScreen, null)
}

/**
 * fill runs with the new ActionTags as its receiver, so `this[...]` inside callers' lambdas writes
 * into the tags. Action conversion comes first, so fill never runs for a hit whose action does not
 * convert.
 */
internal fun interpretWithTags(action: ActionHit, fill: ActionTags.() -> Unit): Triple<InteractionAction, Screen?, ActionTags?>? {
    val hitAction = action.action.convertHitAction() ?: return null
    val tags = ActionTags()
    tags.fill()
    val tagScreen = action.data?.screen?.fromHit()
    return Triple(hitAction, tagScreen, tags)
}

// Hit action level: extract (InteractionAction, Screen?, ActionTags?)
internal fun ActionHit.interpret(): Triple<InteractionAction, Screen?, ActionTags?>? {
    // Branches are tested top to bottom, so a hit matching several listed types goes to the first
    // match; unlisted types fall back to interpretBasicHit and get null tags.
    return when (this) {
        is PowerTagHitActionLabel -> interpretKeyed(this)
        is PowerTagHitActionError -> interpretError(this)
        is PowerTagHitActionPopin -> this.interpretPopin()
        is PowerTagHitActionPopinLabel -> interpretPopinButton(this)
        is OneParamHit -> interpretOneParamEvent(this)
        is PhoneCallAction -> interpretPhoneEvent(this)
        is CardManagementHit -> interpretLabelEvent(this)
        is BiometricHit -> interpretPageEvent(this)
        is PurchaseDisputeHit -> interpretClickEvent(this)
        else -> interpretBasicHit(this)
    }
}

internal fun interpretError(action: PowerTagHitActionError): Triple<InteractionAction, Screen?, ActionTags?>? {
    return interpretWithTags(action) {
        this[OnDemandVariable.ERROR_TYPE] = action.data.errorType
    }
}

private fun interpretKeyed(action: PowerTagHitActionLabel): Triple<InteractionAction, Screen?, ActionTags?>? {
    return interpretWithTags(action) {
        // The key depends on the hit's action: an agency change stores the label as STORE_NAME,
        // and every other action stores it as BUTTON_NAME.
        this[action.keyFor()] = action.data.label
    }
}
internal fun PowerTagHitActionPopin.interpretPopin(): Triple<InteractionAction, Screen?, ActionTags?>? {
    // If the dialog does not convert, the whole hit is dropped with null, even when its action
    // would convert.
    val popinTag = data.dialog.convertSessionAction()
    if (popinTag != null) {
        return interpretWithTags(this) {
            this[OnDemandVariable.POPIN_NAME] = popinTag.getValue()
        }
    }
    return null
}
private fun interpretPopinButton(action: PowerTagHitActionPopinLabel): Triple<InteractionAction, Screen?, ActionTags?>? {
    val popinTag = action.data.dialog.convertSessionAction()
    if (popinTag != null) {
        return interpretWithTags(action) {
            // A popin button hit records both the dialog's converted name and the pressed button's
            // label.
            this[OnDemandVariable.POPIN_NAME] = popinTag.getValue()
            this[OnDemandVariable.BUTTON_NAME] = action.data.label
        }
    }
    return null
}

private fun interpretClickEvent(action: PurchaseDisputeHit): Triple<InteractionAction, Screen?, ActionTags?>? {
    // The converted screen only gates the result; the screen in the returned triple is converted
    // again inside interpretWithTags from the same data.
    val screenName = action.data.screen.fromHit()
    if (screenName != null) {
        return interpretWithTags(action) {

            // Action and label are always written, while button name and dispute reason are added
            // only when non-null.
            this[OnDemandVariable.EVENT_ACTION] = action.data.action
            this[OnDemandVariable.EVENT_LABEL] = action.data.label
            action.data.buttonName
                ?.let { value ->
                    this[OnDemandVariable.BUTTON_NAME] = value
                }
            action.data.reason
                ?.let { value ->
                    this[OnDemandVariable.PURCHASE_DISPUTE_REASON] = value
                }
        }
    }
    return null
}

private fun interpretPageEvent(action: BiometricHit): Triple<InteractionAction, Screen?, ActionTags?>? {
    val screenName = action.data.screen.fromHit()
    if (screenName != null) {
        return interpretWithTags(action) {
            this[OnDemandVariable.EVENT_ACTION] = action.data.action
            this[OnDemandVariable.EVENT_LABEL] = action.data.label
            action.data.buttonName
                ?.let { value ->
                    this[OnDemandVariable.BUTTON_NAME] = value
                }
            // Login method is optional like the button name, but the page name below is always
            // written.
            action.data.loginMethod
                ?.let { value ->
                    this[OnDemandVariable.LOGIN_METHOD] = value
                }

            this[OnDemandVariable.PAGE_NAME] = action.data.pageName
        }
    }
    return null
}
private fun interpretLabelEvent(action: CardManagementHit): Triple<InteractionAction, Screen?, ActionTags?>? {
    val screenName = action.data.screen.fromHit()
    if (screenName != null) {
        return interpretWithTags(action) {

            // Card management hits write LABEL and CATEGORY; no button or action keys are set.
            this[OnDemandVariable.LABEL] = action.data.label

            this[OnDemandVariable.CATEGORY] = action.data.category
        }
    }
    return null
}


private fun interpretOneParamEvent(action: OneParamHit): Triple<InteractionAction, Screen?, ActionTags?>? {
    val screenName = action.data.screen.fromHit()
    if (screenName != null) {
        return interpretWithTags(action) {
            // The hit's oneParams value is stored under a single key as it is.
            this[OnDemandVariable.ONE_PARAMS] = action.data.oneParams
        }
    }
    return null
}

private fun interpretPhoneEvent(action: PhoneCallAction): Triple<InteractionAction, Screen?, ActionTags?>? {
    val screenName = action.data.screen.fromHit()
    if (screenName != null) {
        return interpretWithTags(action) {
            // Uses the same LABEL key as card management hits, alongside the phone number.
            this[OnDemandVariable.LABEL] = action.data.label
            this[OnDemandVariable.PHONE] = action.data.phone
        }
    }
    return null
}
