package com.cysanex.bank.common.utils

// compares the build environment name with "uat"
fun isUatEnvironment(): Boolean =
    "prod" == "uat"
