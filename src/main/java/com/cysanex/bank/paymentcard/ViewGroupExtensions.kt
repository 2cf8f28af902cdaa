/*
 * Reports true only for VISIBLE; INVISIBLE and GONE both give false.
 */
package com.cysanex.bank.paymentcard

import android.view.View
import android.view.ViewGroup

fun ViewGroup.isVisible() = visibility == View.VISIBLE
