/*
 * Reads JSON shaped as {"key":[unit, ...]} into a TransactionStatusStepValidationUnitsDto.
 * deserialize checks the parser and codec, then determineResult reads the whole object as a tree
 * and uses its first field. That field's key, cleaned by sanitizeValidationUnit, becomes the code.
 * Its value is parsed again as a list of polymorphic units.
 */
package com.cysanex.bank.common.model.sca.validationunit

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.ObjectCodec
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.deser.std.StdDeserializer

class TransactionStatusStepValidationUnitsDtoDeserializer :
    StdDeserializer<TransactionStatusStepValidationUnitsDto>(TransactionStatusStepPhaseValidationDto::class.java) {

    companion object {
        /**
         * Strips leading underscores, then turns every remaining underscore into a hyphen: "__A_B"
         * gives "A-B".
         */
        fun sanitizeValidationUnit(data: String): String = data.trimStart('_').replace('_', '-')
    }

    override fun deserialize(
        p: JsonParser?,
        ctxt: DeserializationContext?
    ): TransactionStatusStepValidationUnitsDto {
        // A missing parser, a missing codec or a missing tree each ends in IllegalStateException;
        // an empty object instead makes next() throw NoSuchElementException.
        if (p == null) throw IllegalStateException()
        val codec: ObjectCodec = p.codec ?: throw IllegalStateException()
        return determineResult(p, codec) ?: throw IllegalStateException()
    }

    // Only the first field of the object is read: its name is the code, its value the list of units
    private fun determineResult(
        p: JsonParser,
        codec: ObjectCodec
    ): TransactionStatusStepValidationUnitsDto? = p
        .codec
        .readTree<JsonNode>(p)?.fields()?.next()?.let { entry ->
            val parser = codec.treeAsTokens(entry.value)
            // The field's value is turned back into tokens so each element is resolved through the
            // subtype annotations on TransactionStatusStepPhaseValidationDto.
            TransactionStatusStepValidationUnitsDto(
                code = sanitizeValidationUnit(entry.key),
                validationUnits = parser.codec.readValue(
                    parser,
                    object :
                        TypeReference<List<TransactionStatusStepPhaseValidationDto>>() {})
            )
        }

}
