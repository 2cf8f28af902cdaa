// Stands in for Koin 3's org.koin.core.parameter.ParametersHolder, which the app's code names; the
// served Koin 2.0.1 holds the same role under DefinitionParameters.
package org.koin.core.parameter

typealias ParametersHolder = DefinitionParameters
