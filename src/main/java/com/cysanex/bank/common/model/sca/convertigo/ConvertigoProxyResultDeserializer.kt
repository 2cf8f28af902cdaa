/*
 * Reads a proxy result in two steps. First, createContextual captures the response type from the
 * property being filled. Then deserialize reads the node as a tree. When a JSON_Response key is
 * present, its value becomes the response and Set_Cookie becomes the cookie; otherwise the whole
 * node is the response and there is no cookie.
 */
package com.cysanex.bank.common.model.sca.convertigo

import com.cysanex.bank.common.exception.sca.BusinessErrorException
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.ObjectCodec
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.BeanProperty
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JavaType
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.deser.ContextualDeserializer

class ConvertigoProxyResultDeserializer(
    private val javaType: JavaType? = null,
) : JsonDeserializer<ConvertigoProxyResult<*>>(), ContextualDeserializer {

    /**
     * Returns a new instance carrying this property's type rather than changing this one.
     */
    override fun createContextual(ctxt: DeserializationContext?, property: BeanProperty?): JsonDeserializer<*> {
        // For a ConvertigoProxyResult<Foo> property, containedType(0) is Foo; without a property
        // it stays null.
        val valueType = property?.type?.containedType(0)
        return ConvertigoProxyResultDeserializer(valueType)
    }

    override fun deserialize(p: JsonParser?, ctxt: DeserializationContext?): ConvertigoProxyResult<*> {
        val codec = p?.codec ?: throw IllegalStateException()
        val node: JsonNode? = p.codec.readTree(p)

        return when {
            node == null -> throw IllegalStateException()
            // When response is JSON_Response
            node.fieldNames().asSequence().contains("JSON_Response") -> {
                val (reponseNode, cookieNode) = extractResponseAndCookie(codec, node)
                // Raises IllegalStateException if the JSON_Response value was read as null.
                check(reponseNode != null)
                ConvertigoProxyResult(cookieNode, reponseNode)
            }
            // No cookie here
            else -> {
                val genericNode = readGenericNode(codec, node)
                ConvertigoProxyResult(null, genericNode)
            }
        }
    }

    /**
     * Reified T lets the anonymous TypeReference keep the concrete type, here ConvertigoCookie.
     */
    private inline fun <reified T> readNode(codec: ObjectCodec, node: JsonNode): T {
        val parser = codec.treeAsTokens(node)
        return parser.codec.readValue(parser, object : TypeReference<T>() {})
    }

    private fun readGenericNode(codec: ObjectCodec, node: JsonNode): Any {
        node.fields().forEach {
            // The key match ignores case, so ErrorCode with text 444 also throws
            // BusinessErrorException; only top-level fields are checked.
            if (it.key.equals("errorcode", ignoreCase = true) && it.value.asText() == "444") {
                throw BusinessErrorException()
            }
        }

        val treeAsTokens = codec.treeAsTokens(node)
        // Binds the node to the type captured in createContextual.
        return treeAsTokens.codec.readValue(treeAsTokens, javaType)
    }

    /**
     * Folds over every field: a repeated key keeps its last value, and unknown keys are skipped.
     */
    private fun extractResponseAndCookie(codec: ObjectCodec, node: JsonNode): Pair<Any?, ConvertigoCookie?> {
        return node
            .fields()
            .asSequence()
            .fold(Pair<Any?, ConvertigoCookie?>(null, null)) { (response, cookie), (key, value) ->
                when (key) {
                    "JSON_Response" -> readGenericNode(codec, value) to cookie
                    "Set_Cookie" -> response to readNode<ConvertigoCookie>(codec, value)
                    else -> response to cookie
                }
            }
    }
}
