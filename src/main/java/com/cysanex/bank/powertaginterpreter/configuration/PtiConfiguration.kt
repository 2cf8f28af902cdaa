/*
 * Holds the names of five definition files, one each for hits, screens, actions, variables and
 * permanent values.
 */
package com.cysanex.bank.powertaginterpreter.configuration

data class PtiConfiguration (
        val hitDefinitionFile: String,
        val screenDefinitionFile: String,
        val actionDefinitionFile: String,
        val variableDefinitionFile: String,
        val permanentDefinitionFile: String
) {
    /**
     * This prints the same fields in constructor order as the generated toString would, but under
     * the name PTIConfiguration.
     */
    override fun toString() =
            "PTIConfiguration(" +
                    "hitDefinitionFile=$hitDefinitionFile, " +
                    "screenDefinitionFile=$screenDefinitionFile, " +
                    "actionDefinitionFile=$actionDefinitionFile, " +
                    "variableDefinitionFile=$variableDefinitionFile, " +
                    "permanentDefinitionFile=$permanentDefinitionFile" +
            ")"
}
