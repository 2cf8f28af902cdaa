/*
 * Decides when to ask for an in-app review, based on a connection counter and a "reviewed" flag in
 * prefs, and drives the Play review API. incrementReviewCount runs once per connection, and
 * shouldShowReview checks the threshold. requestReviewInfo then sends the ReviewInfo through
 * reviewProcessor, and a subscriber passes it to launchReviewFlow, whose completion sets the flag.
 */
package com.cysanex.bank.business.services

import android.app.Activity
import com.cysanex.bank.common.save.SharedPrefsStore
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import io.reactivex.processors.PublishProcessor

class ReviewService(
    private val appSharedPreferences: SharedPrefsStore,
    private val reviewManager: ReviewManager,
) {
    /**
     * A PublishProcessor emits only to current subscribers, so ReviewInfo sent before anyone
     * subscribes is lost.
     */
    val reviewProcessor: PublishProcessor<ReviewInfo> = PublishProcessor.create()

    fun incrementReviewCount() {
        val reviewCount = appSharedPreferences.reviewConnectionCount
        appSharedPreferences.reviewConnectionCount = reviewCount + 1
    }

    fun requestReviewInfo() {
        reviewManager.requestReviewFlow().addOnCompleteListener { task: Task<ReviewInfo?> -> onReviewInfoReceived(this, task) }
    }

    /**
     * The count resets whenever it reaches a multiple of 3, even if the app was already reviewed.
     * For example, a count of 3 returns true and stores 0, and a count of 2 returns false and is
     * kept.
     */
    fun shouldShowReview(): Boolean {
        val hasReviewedApp: Boolean = appSharedPreferences.hasReviewApplication()
        val reviewConnectionCount: Int = appSharedPreferences.reviewConnectionCount
        val reachedCountThreshold = reviewConnectionCount > 0 && reviewConnectionCount % 3 == 0
        if (reachedCountThreshold) {
            appSharedPreferences.reviewConnectionCount = 0
        }
        return reachedCountThreshold && !hasReviewedApp
    }

    fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo) {
        reviewManager.launchReviewFlow(activity, reviewInfo)
            .addOnCompleteListener { task: Task<Void?> -> onReviewFlowCompleted(this, task) }
    }

    companion object {
        /**
         * A failed task or a null result emits nothing.
         */
        fun onReviewInfoReceived(service: ReviewService, task: Task<ReviewInfo?>) {
            if (task.isSuccessful) {
                task.result
                    ?.let {
                        service.reviewProcessor.onNext(it)
                    }
            }
        }

        /**
         * The flag is set whether the flow succeeded or failed.
         */
        fun onReviewFlowCompleted(service: ReviewService, task: Task<*>) {
            service.appSharedPreferences.setReviewApplication(true)
        }
    }
}
