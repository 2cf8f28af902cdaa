/*
 * Jackson binds an enrollment reply's JSON fields into nullable, mutable properties, so any field
 * left out comes back as null. Both enrollment-control proxy results nest this same class.
 */
package com.cysanex.bank.common.model.enrollment

import com.fasterxml.jackson.annotation.JsonProperty

data class EnrollmentResponse(
        @JsonProperty("codeRetour") var codeRetour: String?,
        @JsonProperty("libelleRetour") var libelleRetour: String?,
        @JsonProperty("internetId")  var internetId: String?,
        @JsonProperty("statutEnrolement") var statutEnrolement: String?,
        @JsonProperty("mail") var mail: String?,
        @JsonProperty("emailOption") var emailOption: String?,
        @JsonProperty("questionSecrete") var questionList: QuestionSecrete?

)
