/*
 * Writes a ValidateSmsValidationUnitParameters as a one-field JSON object whose key is its code
 * and whose value is an array of its factors, so code "X" with two factors becomes {"X":[f1,f2]};
 * a null value becomes JSON null.
 */
package com.cysanex.bank.common.model.sca.validate

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.SerializerProvider
import com.fasterxml.jackson.databind.ser.std.StdSerializer

class ValidateSmsValidationUnitParametersSerializer :
    StdSerializer<ValidateSmsValidationUnitParameters<*>>(ValidateSmsValidationUnitParameters::class.java) {

    override fun serialize(
        value: ValidateSmsValidationUnitParameters<*>?,
        gen: JsonGenerator?,
        provider: SerializerProvider?
    ) {
        // With no generator nothing is written at all.
        if (gen == null) return
        val data = value ?: run {
            gen.writeNull()
            return
        }
        gen.writeStartObject()
        gen.writeArrayFieldStart(data.code)
        // Each factor goes through the provider's normal serializer; with a null provider the
        // array stays empty.
        data.factors.forEach { factor -> provider?.defaultSerializeValue(factor, gen) }
        gen.writeEndArray()
        gen.writeEndObject()
    }

}
