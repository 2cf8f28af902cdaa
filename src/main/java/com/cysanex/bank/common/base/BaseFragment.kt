/*
 * Gives fragments a shared setup: the view is inflated from layoutId, an options menu only when
 * menuId is set, and the host's behaviors are observers on the fragment lifecycle between
 * onViewCreated and onDestroyView. A separate bound observer is created with the instance and
 * follows the whole lifecycle.
 */
package com.cysanex.bank.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.cysanex.bank.common.behaviors.BehaviorBoundObserver
import com.cysanex.bank.common.behaviors.BehaviorHost
import com.cysanex.bank.common.behaviors.createBoundObserverDelegate

/**
 * Base {@link Fragment} used in the entire project.<br>
 * It has some default behaviors such as Lifecycle observers management and a few handful functions.
 */
abstract class BaseFragment : Fragment(), BehaviorHost {

    /**
     * Built during construction, so the observer is registered on this fragment's lifecycle before
     * onCreate and attaches its bound behaviors on ON_CREATE.
     */
    val boundObserver: BehaviorBoundObserver by createBoundObserverDelegate(this)
    private val viewCache = mutableMapOf<Int, View>()

    @get:LayoutRes
    abstract val layoutId: Int

    @get:MenuRes
    abstract val menuId: Int?


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val lifecycle = lifecycle
        // The fragment lifecycle, not the view's, receives these observers, and each new observer
        // is brought up to the lifecycle's current state.
        addBehaviors(lifecycle)
    }

    open fun removeBehaviors(lifecycle: Lifecycle) {
        removeObservers(lifecycle)
    }

    open fun addBehaviors(lifecycle: Lifecycle) {
        addObservers(lifecycle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        menuId?.run { setHasOptionsMenu(true) }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing removes items already placed in this menu, so only menuId's entries remain.
        menu.clear()
        menuId?.let { inflater.inflate(it, menu) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(layoutId, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val lifecycle = lifecycle
        // Observers added for one view are removed here before the next view adds them again.
        removeBehaviors(lifecycle)
    }

    override fun onDestroy() {
        super.onDestroy()
        clearViews()
    }

    open fun clearViews() {
        viewCache.clear()
    }

}
