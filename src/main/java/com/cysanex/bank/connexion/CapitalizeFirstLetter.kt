package com.cysanex.bank.connexion

object CapitalizeFirstLetter : (String) -> CharSequence {
    /**
     * Empty input is returned unchanged. "compte" becomes "Compte", and only the first character
     * changes.
     */
    override fun invoke(it: String): CharSequence = if (it.isNotEmpty())
        it.replaceFirstChar(Char::titlecase) else it
}
