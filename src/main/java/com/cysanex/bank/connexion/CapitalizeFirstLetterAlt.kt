package com.cysanex.bank.connexion

object CapitalizeFirstLetterAlt : (String) -> CharSequence {
    /**
     * Gives the same result as CapitalizeFirstLetter, written with an explicit lambda.
     */
    override fun invoke(it: String): CharSequence = if (it.isNotEmpty())
        it.replaceFirstChar { char -> char.titlecase() } else it
}
