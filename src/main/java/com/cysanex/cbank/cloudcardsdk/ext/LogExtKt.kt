/*
 * Writes a debug log entry tagged with the current thread's id.
 */
package com.cysanex.cbank.cloudcardsdk.ext

import android.util.Log

fun logWithThreadId(string: String) = Log.d("Thread ${Thread.currentThread().id}", string)
