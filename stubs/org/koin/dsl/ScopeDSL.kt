// Stands in for Koin 2.1's org.koin.dsl.ScopeDSL, which the app's code names; the served Koin
// 2.0.1 holds the same role (the receiver of a module's scope { } block) under ScopeSet.
package org.koin.dsl

typealias ScopeDSL = ScopeSet
