/*
 * Shared toolbar icons built on first access and reused after that.
 */
package com.cysanex.bank.common.view

import com.cysanex.bank.common.drawable.StaticDrawableResource

val backIcon: StaticDrawableResource by lazy(BackIconInitializer)
val upIcon: StaticDrawableResource by lazy(UpIconInitializer)
