/*
 * Keeps a count in a BehaviorProcessor seeded with defaultValidationTimes and exposes it as
 * validationFlowable; decrement and publish both push new values into that same processor.
 */
package com.cysanex.bank.common.behaviors.reactive

import com.cysanex.bank.common.reactive.shareReplay
import io.reactivex.processors.BehaviorProcessor

/**
 * Compteur de validations restantes, publié via un Flowable partagé.
 */
open class ValidationCounter(private val defaultValidationTimes: Int) {

  private val validationSubject: BehaviorProcessor<Int> = BehaviorProcessor.createDefault(defaultValidationTimes)
  open val validationFlowable = validationSubject.shareReplay()

  open fun decrement() {
    // Emits the processor's current value minus one, so with a default of 3, two calls emit 2 and
    // then 1.
    validationSubject.onNext(validationSubject.value?.minus(1))
  }

  open fun publish(value: Int) {
    validationSubject.onNext(value)
  }

}
