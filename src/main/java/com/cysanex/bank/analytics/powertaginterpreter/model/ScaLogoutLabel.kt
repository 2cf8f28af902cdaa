package com.cysanex.bank.analytics.powertaginterpreter.model

import com.cysanex.bank.powertag.impl.TaggedDialog
import com.cysanex.bank.powertaginterpreter.extractor.ExtractionKey

/**
 * Values are readable French labels with spaces and accents. The same string is returned verbatim
 * whether a constant is used as a TaggedDialog or as an ExtractionKey.
 */
enum class ScaLogoutLabel (
    private val value: String
) : TaggedDialog, ExtractionKey{

    SCA_ENROLLMENT_LOGOUT("Pop-in Obligation Activation Clé Secure"),
    SCA_SECURE_KEY_LOGOUT("Validation opération avec Clé Secure"),
    SCA_NEED_HELP_CALL_CENTER("Besoin d'aide - Numéro gratuit");

    override fun getValue(): String = value
}
