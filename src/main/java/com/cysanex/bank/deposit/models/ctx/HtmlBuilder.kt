/*
 * Builds nested HTML elements as strings. Each helper wraps the output of a StringBuilder block in
 * an opening and a closing tag. Text is appended exactly as given.
 */
package com.cysanex.bank.deposit.models.ctx

/**
 * Small helpers to build simple HTML markup into a StringBuilder
 */

fun buildUnorderedList(block: StringBuilder.() -> Unit) = renderTag("ul", block)

fun renderTag(bodyName: String, block: StringBuilder.() -> Unit): String {
    return StringBuilder("").appendTag(bodyName, block)
        .toString()
}

fun StringBuilder.appendListItem(str: String, block: (StringBuilder.() -> Unit)? = null) = appendTagWithText("li", str, block)

fun StringBuilder.appendTagWithText(tagName: String, str: String, block: (StringBuilder.() -> Unit)?): StringBuilder {
    // The text is written before the nested block. For example, appendListItem("a") {
    // appendTag("b") {} } yields <li>a<b></b></li>.
    return appendTag(tagName) {
        this.append(str)
        block?.let { it() }
    }
}

fun StringBuilder.appendTag(tagName: String, block: StringBuilder.() -> Unit): StringBuilder {
    // Content is built in a separate builder and appended only once the block ends. The receiver
    // is returned for chaining.
    val builder = StringBuilder("<$tagName>")
    block(builder)
    append(builder.append("</$tagName>"))
    return this
}
