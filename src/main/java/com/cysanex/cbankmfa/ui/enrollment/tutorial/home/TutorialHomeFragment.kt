/*
 * Shows the first tutorial screen and moves to tutorial activation when button_next is tapped. Two
 * paths lead there. The first is a tracked click stream turned into a Completable and added to the
 * disposables. The second is a plain click listener, set in onViewCreated, that navigates
 * directly. Both paths use the same TutorialHomeDirections action.
 */
package com.cysanex.cbankmfa.ui.enrollment.tutorial.home

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleObserver
import androidx.navigation.fragment.findNavController
import com.cysanex.bank.common.behaviors.builder
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.reactive.subscribeCompletable
import com.cysanex.bank.powertagcomponents.trackButtonClicks
import com.cysanex.cbankmfa.R
import com.cysanex.cbankmfa.taggage.HitTag
import com.cysanex.cbankmfa.ui.base.PopinBaseFragment
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.tutorial_home_fragment.*

class TutorialHomeFragment : PopinBaseFragment(HitTag.TUTORIAL_HOME)
    , ReactiveBehavior
    , NavigationControllerFactory
{
    // Registers the navigation observer built with popinNavigation, followed by the reactive
    // observer.
    override val behaviors: List<LifecycleObserver> by builder {
        addObservers(
            createObserver(this@TutorialHomeFragment, popinNavigation)
            ,toObserver()
        )
    }

    override val layoutId: Int get() = R.layout.tutorial_home_fragment

    /**
     * The Disposables
     */
    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        // The composite holds this subscription, so clicks stop being handled once it is disposed.
        compositeDisposable.add(handleButtonNextClick().subscribeCompletable())
    }

    private fun handleButtonNextClick(): Completable {
        // flatMapCompletable subscribes to a new navigation Completable for each tracked click. An
        // error from any navigation terminates the whole click stream.
        return button_next.trackButtonClicks(taggage).flatMapCompletable {
            navigateToActivation()
        }
    }

    private fun navigateToActivation(): Completable {
        // fromCallable defers navigate until subscription, which happens once per click inside
        // flatMapCompletable.
        return Completable.fromCallable {
            findNavController().navigate(TutorialHomeDirections.actionToTutorialActivation())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This listener navigates right away on the main thread, with no taggage and no Rx stream
        // involved.
        button_next.setOnClickListener {
            findNavController().navigate(TutorialHomeDirections.actionToTutorialActivation())
        }
    }


}
