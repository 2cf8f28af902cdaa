package com.cysanex.bank.business

object LogFormatter {

    /**
     * format("42", "android") returns "[42] - [android] - [prod]". The environment label is
     * always "prod".
     */
    fun format(sequence: String, platform: String): String {
        return String.format("[%s] - [%s] - [%s]", sequence, platform, "prod")
    }

}
