/*
 * Private constants repeating the request defaults; JvmName fixes the JVM facade class name as
 * AuthRequestSCAParametersKt.
 */
@file:JvmName("AuthRequestSCAParametersKt")

package com.cysanex.bank.common.model.sca.enrollment

private const val APPLICATION_ID: String = "APP_ENTITY_CFBQ_PASS"

private const val APPLICATION_STATE: String = "Ctxiscas01707e86bc2cb04545808ecfa277e3d65122"
private const val ACRVALUES: Int = 10
private const val CONTEXT_ID: String = "CTX_MPT"
