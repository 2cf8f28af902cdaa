/*
 * Gives short Kotlin and Java names mostly to a few base operators such as io(), computation(),
 * mainThread(), replayLatest(), shareReplay(), publishAutoConnect(), unwrap(), flatten(),
 * subscribeAndLog() and subscribeAndReport(), so callers can pick whichever name they know. Each
 * function forwards in one or two calls; beyond that, the only logic is the null branch of
 * subscribeObservableReporting. Fixing the JVM name makes Java reach every function as a static
 * method of RxHelpersKt, passing the stream as the first argument.
 */
@file:JvmName("RxHelpersKt")

package com.cysanex.bank.common.reactive

import com.cysanex.bank.common.model.Optional
import com.cysanex.bank.common.notifiers.error.ErrorNotifier
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

// region Schedulers: "OnIo" and "OnComputation" subscribe upstream there, "OnMainThread" observes
// on the main thread (same rules as io(), computation() and mainThread()).

fun <T : Any?> Flowable<T>.flowableOnMainThread(): Flowable<T> = this.mainThread()

/**
 * This plain form would compile to the same static method, taking one Flowable, as the extension
 * above, so it needs its own JVM name: Java sees flowableOnMainThread and flowableOnMainThreadOf,
 * while Kotlin sees one name with two call styles.
 */
@JvmName("flowableOnMainThreadOf")
fun <T : Any?> flowableOnMainThread(flowable: Flowable<T>): Flowable<T> = flowable.mainThread()

fun <T : Any?> Flowable<T>.flowableOnIo(): Flowable<T> = this.io()

@JvmName("flowableOnIoOf")
fun <T : Any?> flowableOnIo(flowable: Flowable<T>): Flowable<T> = flowable.io()

fun <T : Any?> Flowable<T>.flowableOnComputation(): Flowable<T> = this.computation()

@JvmName("flowableOnComputationOf")
fun <T : Any?> flowableOnComputation(flowable: Flowable<T>): Flowable<T> = flowable.computation()

/**
 * Single gets io, computation and main-thread forms; Completable only io and main thread, Maybe
 * only main thread and computation.
 */
fun <T : Any?> Single<T>.singleOnIo(): Single<T> = this.io()

fun <T : Any?> Single<T>.singleOnComputation(): Single<T> = this.computation()

fun <T : Any?> Single<T>.singleOnMainThread(): Single<T> = this.mainThread()

@JvmName("singleOnMainThreadOf")
fun <T : Any?> singleOnMainThread(single: Single<T>): Single<T> = single.mainThread()

fun Completable.completableOnIo(): Completable = this.io()

fun Completable.completableOnMainThread(): Completable = this.mainThread()

fun <T : Any?> Maybe<T>.maybeOnMainThread(): Maybe<T> = this.mainThread()

fun <T : Any?> Maybe<T>.maybeOnComputation(): Maybe<T> = this.computation()

fun <T : Any?> Observable<T>.observableOnMainThread(): Observable<T> = this.mainThread()

/**
 * The same main-thread step under shorter names, one overload per stream type; none of these takes
 * a Maybe, which goes through maybeOnMainThread.
 */
fun <T : Any?> Flowable<T>.onMainThread(): Flowable<T> = this.mainThread()
fun <T : Any?> Observable<T>.onMainThread(): Observable<T> = this.mainThread()
fun <T : Any?> Single<T>.onMainThread(): Single<T> = this.mainThread()
fun Completable.onMainThread(): Completable = this.mainThread()

fun <T : Any?> Flowable<T>.observeOnMain(): Flowable<T> = this.mainThread()
fun <T : Any?> Observable<T>.observeOnMain(): Observable<T> = this.mainThread()

fun <T : Any?> Flowable<T>.observeOnMainThread(): Flowable<T> = this.mainThread()
fun <T : Any?> Observable<T>.observeOnMainThread(): Observable<T> = this.mainThread()

fun <T : Any?> Flowable<T>.runOnMainThread(): Flowable<T> = this.mainThread()
fun <T : Any?> Single<T>.runOnMainThread(): Single<T> = this.mainThread()
fun Completable.runOnMainThread(): Completable = this.mainThread()

/**
 * onIo has no Observable overload; an Observable uses subscribeOnIo below.
 */
fun <T : Any?> Flowable<T>.onIo(): Flowable<T> = this.io()
fun <T : Any?> Single<T>.onIo(): Single<T> = this.io()
fun Completable.onIo(): Completable = this.io()

fun <T : Any?> Flowable<T>.subscribeOnIo(): Flowable<T> = this.io()
fun <T : Any?> Single<T>.subscribeOnIo(): Single<T> = this.io()
/**
 * Observable calls subscribeOn(Schedulers.io()) directly rather than io(), so subscribing, and a
 * source that does its work then, happen on an io thread.
 */
fun <T : Any?> Observable<T>.subscribeOnIo(): Observable<T> = this.subscribeOn(Schedulers.io())

/** Work on io, results on the main thread. */
fun <T : Any?> Flowable<T>.withSchedulers(): Flowable<T> = this.io().mainThread()
/**
 * The main-thread step comes last, so operators a caller chains after this call run on the main
 * thread while the source still works on io.
 */
fun <T : Any?> Observable<T>.withSchedulers(): Observable<T> = this.subscribeOn(Schedulers.io()).mainThread()
fun <T : Any?> Single<T>.withSchedulers(): Single<T> = this.io().mainThread()

fun <T : Any?> Flowable<T>.applySchedulers(): Flowable<T> = this.withSchedulers()
fun <T : Any?> Observable<T>.applySchedulers(): Observable<T> = this.withSchedulers()
fun <T : Any?> Single<T>.applySchedulers(): Single<T> = this.withSchedulers()
/**
 * Completable has no withSchedulers, so it chains io() and mainThread() itself.
 */
fun Completable.applySchedulers(): Completable = this.io().mainThread()

/** Moves the items to computation threads. */
fun <T : Any?> Flowable<T>.compute(): Flowable<T> = this.observeOn(Schedulers.computation())

fun <T : Any?> Flowable<T>.toMainThreadFlowable(): Flowable<T> = this.mainThread()
/**
 * Converts with the no-argument toFlowable() before the main-thread step, so even an Observable
 * receiver yields a Flowable.
 */
fun <T : Any?> Observable<T>.toMainThreadFlowable(): Flowable<T> = this.toFlowable().mainThread()

fun <T : Any?> Flowable<T>.toMainThreadStream(): Flowable<T> = this.mainThread()
fun <T : Any?> Observable<T>.toMainThreadStream(): Observable<T> = this.mainThread()

// endregion

// region Conversions and sharing

/** Observable to Flowable keeping the latest item (same as toFlowable()). */
fun <T : Any?> Observable<T>.toFlowable2(): Flowable<T> = this.toFlowable()

fun <T : Any?> Observable<T>.asFlowable(): Flowable<T> = this.toFlowable()

/**
 * A Single becomes a Flowable that emits its one item and then completes.
 */
fun <T : Any?> Single<T>.asFlowable(): Flowable<T> = this.toFlowable()

/** Shares one upstream subscription, replaying the latest item to late subscribers. */
fun <T : Any?> Flowable<T>.bindLatestAndShare(): Flowable<T> = this.replayLatest()

/**
 * Same operator as bindLatestAndShare, under another name.
 */
fun <T : Any?> Flowable<T>.replayValue(): Flowable<T> = this.replayLatest()

/**
 * Both Single sharing forms return a Flowable, not a Single.
 */
fun <T : Any?> Single<T>.singleShareReplay(): Flowable<T> = this.shareReplay()

fun <T : Any?> Single<T>.singlePublish(): Flowable<T> = this.publishAutoConnect()

/**
 * unwrapOptional and flattenOptional forward to two different operators, unwrap() and flatten(),
 * so they are not interchangeable names for one step.
 */
fun <T : Any?> Flowable<Optional<T>>.unwrapOptional(): Flowable<T> = this.unwrap()

fun <T : Any?> Flowable<Optional<T>>.flattenOptional(): Flowable<T> = this.flatten()

// endregion

// region Subscriptions: items are ignored (the stream does its work in its operators), errors
// are logged so that none reaches RxJavaPlugins as OnErrorNotImplementedException.

fun <T : Any?> Flowable<T>.subscribeFlowable(): Disposable = this.subscribeAndLog()

/**
 * Needs its own JVM name for the same reason as flowableOnMainThreadOf; the other Of forms follow
 * the same rule.
 */
@JvmName("subscribeFlowableOf")
fun <T : Any?> subscribeFlowable(flowable: Flowable<T>): Disposable = flowable.subscribeAndLog()

fun <T : Any?> Single<T>.subscribeSingle(): Disposable = this.subscribeAndLog()

@JvmName("subscribeSingleOf")
fun <T : Any?> subscribeSingle(single: Single<T>): Disposable = single.subscribeAndLog()

fun Completable.subscribeCompletable(): Disposable = this.subscribeAndLog()

@JvmName("subscribeCompletableOf")
fun subscribeCompletable(completable: Completable): Disposable = completable.subscribeAndLog()

fun <T : Any?> Observable<T>.subscribeObservable(): Disposable = this.subscribeAndLog()

@JvmName("subscribeObservableOf")
fun <T : Any?> subscribeObservable(observable: Observable<T>): Disposable = observable.subscribeAndLog()

/**
 * Maybe has only this subscription name; the other subscribing helpers below take no Maybe.
 */
fun <T : Any?> Maybe<T>.subscribeMaybe(): Disposable = this.subscribeAndLog()

/**
 * From here through subscribeDisposable every function forwards to subscribeAndLog() unchanged;
 * the names differ only for the callers.
 */
fun <T : Any?> Flowable<T>.subscribeSafely(): Disposable = this.subscribeAndLog()
fun <T : Any?> Observable<T>.subscribeSafely(): Disposable = this.subscribeAndLog()
fun <T : Any?> Single<T>.subscribeSafely(): Disposable = this.subscribeAndLog()
fun Completable.subscribeSafely(): Disposable = this.subscribeAndLog()

fun <T : Any?> Flowable<T>.subscribeWithLogging(): Disposable = this.subscribeAndLog()
fun <T : Any?> Observable<T>.subscribeWithLogging(): Disposable = this.subscribeAndLog()
fun <T : Any?> Single<T>.subscribeWithLogging(): Disposable = this.subscribeAndLog()
fun Completable.subscribeWithLogging(): Disposable = this.subscribeAndLog()

fun <T : Any?> Flowable<T>.subscribeWithErrorLogging(): Disposable = this.subscribeAndLog()
fun <T : Any?> Observable<T>.subscribeWithErrorLogging(): Disposable = this.subscribeAndLog()
fun <T : Any?> Single<T>.subscribeWithErrorLogging(): Disposable = this.subscribeAndLog()
fun Completable.subscribeWithErrorLogging(): Disposable = this.subscribeAndLog()

fun Completable.subscribeCompletableWithLogging(): Disposable = this.subscribeAndLog()

fun <T : Any?> Flowable<T>.toDisposable(): Disposable = this.subscribeAndLog()
fun <T : Any?> Observable<T>.toDisposable(): Disposable = this.subscribeAndLog()
fun <T : Any?> Single<T>.toDisposable(): Disposable = this.subscribeAndLog()
fun Completable.toDisposable(): Disposable = this.subscribeAndLog()

/**
 * subscribeDisposable has no Single or Completable overload.
 */
fun <T : Any?> Flowable<T>.subscribeDisposable(): Disposable = this.subscribeAndLog()
fun <T : Any?> Observable<T>.subscribeDisposable(): Disposable = this.subscribeAndLog()

/** Subscribes for the side effects only: items and completion are ignored, errors logged. */
fun <T : Any?> Flowable<T>.ignoreComplete(): Disposable = this.ignoreElements().subscribeAndLog()
/**
 * Observable drops its items with ignoreElements() and Single with ignoreElement(); both become a
 * Completable before the logged subscription.
 */
fun <T : Any?> Observable<T>.ignoreComplete(): Disposable = this.ignoreElements().subscribeAndLog()
fun <T : Any?> Single<T>.ignoreComplete(): Disposable = this.ignoreElement().subscribeAndLog()
fun Completable.ignoreComplete(): Disposable = this.subscribeAndLog()

/** Logs, then reports the error that ended the stream to [loaderErrorHost] when there is one. */
fun Completable.subscribeCompletableReporting(loaderErrorHost: ErrorNotifier): Disposable =
        this.subscribeAndReport(loaderErrorHost)

/**
 * Flowable and Completable require a notifier; only the Observable form accepts null.
 */
fun <T : Any?> Flowable<T>.subscribeFlowableReporting(loaderErrorHost: ErrorNotifier): Disposable =
        this.subscribeAndReport(loaderErrorHost)

/**
 * A null or omitted host only logs, with no report: subscribeObservableReporting() does what
 * subscribeAndLog() does.
 */
fun <T : Any?> Observable<T>.subscribeObservableReporting(loaderErrorHost: ErrorNotifier? = null): Disposable =
        if (loaderErrorHost == null) this.subscribeAndLog() else this.subscribeAndReport(loaderErrorHost)

// endregion
