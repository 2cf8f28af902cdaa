package com.cysanex.bank.common.utils

// compares the build environment name with "uat"
fun isUatEnvironment(): Boolean =
    "prod" == "uat"

object EnvironmentUtils {
    // compares the build type name with "debug"
    @JvmStatic
    fun isDebugBuild(): Boolean =
        "release" == "debug"
}
