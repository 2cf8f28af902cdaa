/*
 * Same transform as CapitalizeFirstLetter, written with an explicit lambda; empty input comes back
 * unchanged.
 */
package com.cysanex.bank.connexion

object CapitalizeFirstLetterAlt : (String) -> CharSequence {
    override fun invoke(word: String): CharSequence = if (word.isNotEmpty())
        word.replaceFirstChar { char -> char.titlecase() } else word
}
