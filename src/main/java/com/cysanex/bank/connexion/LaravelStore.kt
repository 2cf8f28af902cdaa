/*
 * Shares a token across the app through one lazily created instance, with a PublishProcessor that
 * emits true whenever notifyUpdate is called.
 */
package com.cysanex.bank.connexion

import io.reactivex.processors.PublishProcessor

class LaravelStore {

    var token: String? = null
    private var subject : PublishProcessor<Boolean> = PublishProcessor.create()

    fun getSubject() = subject
    fun notifyUpdate() {
        subject.onNext(true)
    }

    companion object {

        @Volatile
        private var instance : LaravelStore? = null

        val sharedInstance : LaravelStore
            get() {
                // The volatile read skips the lock once the instance exists; the second check
                // inside the lock stops two threads from each creating one.
                return instance ?: synchronized(this) {
                    if (instance == null) {
                        instance = LaravelStore()
                    }
                    instance!!
                }
            }
    }
}
