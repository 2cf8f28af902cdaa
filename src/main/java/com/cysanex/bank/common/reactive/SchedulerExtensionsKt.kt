package com.cysanex.bank.common.reactive

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Subscribes to the upstream on [Schedulers.computation].
 */
fun <T : Any?> Flowable<T>.computation(): Flowable<T> = this.subscribeOn(Schedulers.computation())

/**
 * Subscribes to the upstream on [Schedulers.computation].
 */
fun <T : Any?> Maybe<T>.computation(): Maybe<T> = this.subscribeOn(Schedulers.computation())

/**
 * Subscribes to the upstream on [Schedulers.computation].
 */
fun <T : Any?> Single<T>.computation(): Single<T> = this.subscribeOn(Schedulers.computation())

/**
 * Subscribes to the upstream on [Schedulers.io].
 */
fun Completable.io(): Completable = this.subscribeOn(Schedulers.io())

/**
 * Subscribes to the upstream on [Schedulers.io].
 */
fun <T : Any?> Flowable<T>.io(): Flowable<T> = this.subscribeOn(Schedulers.io())

/**
 * Subscribes to the upstream on [Schedulers.io].
 */
fun <T : Any?> Single<T>.io(): Single<T> = this.subscribeOn(Schedulers.io())

/**
 * Observes events on [AndroidSchedulers.mainThread].
 */
fun Completable.mainThread(): Completable = this.observeOn(AndroidSchedulers.mainThread())

/**
 * Observes events on [AndroidSchedulers.mainThread].
 */
fun <T : Any?> Flowable<T>.mainThread(): Flowable<T> = this.observeOn(AndroidSchedulers.mainThread())

/**
 * Observes events on [AndroidSchedulers.mainThread].
 */
fun <T : Any?> Maybe<T>.mainThread(): Maybe<T> = this.observeOn(AndroidSchedulers.mainThread())

/**
 * Observes events on [AndroidSchedulers.mainThread].
 */
fun <T : Any?> Observable<T>.mainThread(): Observable<T> = this.observeOn(AndroidSchedulers.mainThread())

/**
 * Observes events on [AndroidSchedulers.mainThread].
 */
fun <T : Any?> Single<T>.mainThread(): Single<T> = this.observeOn(AndroidSchedulers.mainThread())
