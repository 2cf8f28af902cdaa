/*
 * Turns a word's first character into title case, e.g. "bank" to "Bank".
 */
package com.cysanex.bank.connexion

object CapitalizeFirstLetter : (String) -> CharSequence {
    override fun invoke(word: String): CharSequence = if (word.isNotEmpty())
        word.replaceFirstChar(Char::titlecase) else word
}
