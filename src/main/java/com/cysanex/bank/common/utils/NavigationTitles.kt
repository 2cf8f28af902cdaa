package com.cysanex.bank.common.utils

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import kotlin.jvm.java
import kotlin.reflect.KClass

/**
 * Resolve a Nav Graph Fragment Title, falling back to
 * the simple name of the fragment class
 */
fun <T : Fragment> NavController.resolveTitle(kClass: KClass<T>): String {
    // When either call yields null, the Java simple class name is returned, e.g. "HomeFragment".
    return this.currentDestination?.label?.toString() ?: kClass.java.simpleName
}
