/*
 * Run modes of the app; DEMO maps to the demo Koin scope, others to default.
 */
package com.cysanex.bank.common.di.applicationmode

enum class ApplicationMode {
    DEFAULT, DEMO
}
