/*
 * Creates an AutoClearedProvider delegate for a lifecycle-owner property.
 */
package com.cysanex.bank.common.ext

import androidx.lifecycle.LifecycleOwner

fun <T : Any> LifecycleOwner.autoCleared() = AutoClearedProvider<T>()
