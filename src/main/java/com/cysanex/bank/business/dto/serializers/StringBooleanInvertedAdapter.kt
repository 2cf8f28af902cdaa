package com.cysanex.bank.business.dto.serializers

/**
 * The inverse of [StringBooleanAdapter]: "0" is true, any other text false.
 */
class StringBooleanInvertedAdapter : StringBooleanAdapter() {
    override val trueText = "0"
    override val falseText = "1"
}
