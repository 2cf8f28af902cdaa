/*
 * Turns validation-unit JSON, either one object or an array of objects, into a map from a cleaned
 * key to a parsed ValidationUnitSCADto. For each object, only its first key is used, and the Gson
 * context parses that key's value.
 */
package com.cysanex.bank.business.dto.common

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class ValidationUnitSCADtoDeserializer : JsonDeserializer<Map<String, ValidationUnitSCADto?>> {
    
    //Removes all starting and trailing underscores
    //Replaces remaining underscores with dashes
    companion object {
        fun sanitizeKey(validationUnit: String): String {
            // For example "__a_b__" is trimmed to "a_b" and then becomes "a-b".
            return validationUnit
                .trim('_')
                .replace('_', '-')
        }
    }
    private fun deserializeValidationUnit(
        jsonElement: JsonElement,
        context: JsonDeserializationContext?
    ): ValidationUnitSCADto? {
        // Any keys after the first are ignored.
        val unitAttributes = jsonElement.asJsonObject.entrySet().first()
        // With a null context the unit is stored as null.
        return context?.deserialize(unitAttributes.value, ValidationUnitSCADto::class.java)
    }
    override fun deserialize(
        jsonElement: JsonElement,
        type: Type?,
        context: JsonDeserializationContext?
    ): Map<String, ValidationUnitSCADto?> {
        val result = HashMap<String, ValidationUnitSCADto?>()
        // An empty object, a primitive or JSON null gives an empty map.
        if (jsonElement.isJsonObject && jsonElement.asJsonObject.size() > 0) {
            val firstEntry = jsonElement.asJsonObject.entrySet().first().key
            result[sanitizeKey(firstEntry)] = deserializeValidationUnit(jsonElement, context)
        } else if (jsonElement.isJsonArray) {
            val jsonArray = jsonElement.asJsonArray
            val unitTypesAndValidationUnits = jsonArray.map { unitJson ->
                val unitType = unitJson.asJsonObject.entrySet().first().key
                Pair(unitType, deserializeValidationUnit(unitJson, context))
            }
            unitTypesAndValidationUnits.forEach {
                // Keys that become equal after cleaning collide, and the later array element
                // overwrites the earlier one.
                result[sanitizeKey(it.first)] = it.second
            }
        }
        return result
    }
}
