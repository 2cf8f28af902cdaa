/*
 * Builds the SCARxAdapter from two different scopes: CloudCardEnrollment comes from the Koin scope
 * with id "CloudCard", and UserRetriever comes from the calling scope.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.common.retriever.UserRetriever
import com.cysanex.bank.common.rx.adapter.SCARxAdapter
import com.cysanex.cbank.cloudcardsdk.CloudCardEnrollment
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Cloud card adapter
 */
object CloudCardAdapterFactory : (Scope, ParametersHolder) -> SCARxAdapter {
	override fun invoke(scope: Scope, params: ParametersHolder): SCARxAdapter {
		// getScope only looks up a scope that already exists, and throws if it has not been
		// created yet. The "CloudCard" scope must be open before this definition is resolved.
		return SCARxAdapter(
			cloudCardEnrollment = scope.getScope("CloudCard").get(
				CloudCardEnrollment::class, null, null
			),
			userRetriever = scope.get(
				UserRetriever::class, null, null
			)
		)
	}
}
