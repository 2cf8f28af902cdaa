package com.galneria.monitoring.annotation

/**
 * Marker which could be used to indicate an function argument which
 * will be recorded and sent to monitoring tools
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class ParameterMarker
