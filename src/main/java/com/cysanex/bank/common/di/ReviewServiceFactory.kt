/*
 * Builds a ReviewService from the SharedPrefsStore and the Play Core ReviewManager, both resolved
 * from the calling scope.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.business.services.ReviewService
import com.cysanex.bank.common.save.SharedPrefsStore
import com.google.android.play.core.review.ReviewManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Review service
 */
object ReviewServiceFactory : (Scope, ParametersHolder) -> ReviewService {
	override fun invoke(scope: Scope, params: ParametersHolder): ReviewService {
		// The reified get<ReviewManager>() resolves exactly like the explicit class form above it.
		return ReviewService(
			appSharedPreferences = scope.get(
				SharedPrefsStore::class, null, null
			),
			reviewManager = scope.get<ReviewManager>()
		)
	}
}
