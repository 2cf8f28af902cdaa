/*
 * Carries a nullable list of question strings from the JSON "question" field.
 */
package com.cysanex.bank.common.model.enrollment

import com.fasterxml.jackson.annotation.JsonProperty

data class QuestionSecrete(
        @JsonProperty("question")
        var question: List<String>?
)
