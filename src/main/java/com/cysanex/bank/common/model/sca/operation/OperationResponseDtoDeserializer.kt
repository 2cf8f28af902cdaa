/*
 * Turns an operation response JSON object into one of two subtypes, chosen by which field it has:
 * a response field yields OperationResultDto and a step field yields TransactionStatusDto. Both
 * subtypes take id and locale from the same object. Each nested value is turned back into tokens
 * and read through the parser's codec as a reified type. If the parser is null, or neither field
 * is present, an IllegalStateException is thrown.
 */
package com.cysanex.bank.common.model.sca.operation

import com.cysanex.bank.common.model.sca.status.TransactionStatusDto
import com.cysanex.bank.common.model.sca.status.TransactionStatusStepDto
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.ObjectCodec
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonNode

class OperationResponseDtoDeserializer : JsonDeserializer<OperationResponseDto>() {

    override fun deserialize(p: JsonParser?, ctxt: DeserializationContext?): OperationResponseDto {
        val codec = p?.codec ?: throw IllegalStateException()
        val node = p.codec.readTree<JsonNode>(p)
        return node?.let {
            // If both fields exist, the response branch wins because the when checks it first.
            val responseField = node.fields().asSequence().firstOrNull { it.key == "response" }
            val stepField = node.fields().asSequence().firstOrNull { it.key == "step" }
            when {
                responseField != null -> {
                    val response = codec.readNode<OperationResultResponseDto>(responseField.value)
                    OperationResultDto(
                        codec.readNodeWithKey(node, "id"),
                        codec.readNodeWithKey(node, "locale"),
                        response
                    )
                }
                stepField != null -> {
                    val step = codec.readNode<TransactionStatusStepDto>(stepField.value)
                    TransactionStatusDto(
                        codec.readNodeWithKey(node, "id"),
                        codec.readNodeWithKey(node, "locale"),
                        step
                    )
                }
                else -> null
            }
        } ?: throw IllegalStateException()
    }

    /**
     * Reads the direct child first; if there is none, findValue returns the first match found
     * deeper in the tree.
     */
    private inline fun <reified T> ObjectCodec.readNodeWithKey(node: JsonNode, key: String): T =
            (node.get(key) ?: node.findValue(key)).let { value ->
                treeAsTokens(value).let { it.codec.readValue(it, object : TypeReference<T>() {}) }
            }

    /**
     * The anonymous TypeReference keeps the reified generic type at runtime, so nested generic
     * types are read correctly.
     */
    private inline fun <reified T> ObjectCodec.readNode(node: JsonNode): T =
            treeAsTokens(node).let { it.codec.readValue(it, object : TypeReference<T>() {}) }

}
