package com.cysanex.bank.common.core.workflow

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.cysanex.bank.R
import com.cysanex.bank.common.di.applicationmode.scope.ScopeHolder

/**
 * The host context must implement Workflow.Controller. The navigation helpers below only forward
 * to it.
 */
abstract class WorkflowFragment : Fragment() {
    abstract val layoutId: Int
    open lateinit var controller: Workflow.Controller
    var fragmentViews = mutableMapOf<Int, View>()
    val scopeHolder = ScopeHolder()
    open val koinScope get() = scopeHolder.getScope()

    override fun onDestroy() {
        super.onDestroy()
        controller.onFragmentDestroyView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached view references are dropped here, because the fragment instance can outlive its
        // view.
        clearViews()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Rethrows a failed cast as IllegalArgumentException with a message naming the expected
        // interface.
        try {
            controller = context as Workflow.Controller
        } catch (e: ClassCastException) {
            throw IllegalArgumentException(getString(R.string.illegal_argument_exception_instance, "Workflow.Controller"))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Passes false so the view is not attached here. The fragment manager adds it to
        // container.
        return inflater.inflate(layoutId, container, false)
    }

    open fun clearViews() {
        fragmentViews.clear()
    }

    fun goNext() {
        controller.next()
    }

    fun notifyCurrentStepChanged() {
        controller.onCurrentStepChanged()
    }

    fun goPrevious() {
        controller.previous()
    }

    fun goBack() {
        controller.back()
    }

    fun goSkip() {
        controller.skip()
    }
}
