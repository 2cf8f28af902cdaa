/*
 * Hosts a Workflow in an activity that is also its controller. onCreate builds the workflow with
 * createWorkflow and starts it. Each navigation override moves the workflow and enters the
 * returned step with this activity, and does nothing when no step is returned.
 */
package com.cysanex.bank.common.core.workflow

import android.os.Bundle
import com.cysanex.bank.common.activity.BehaviorActivity

abstract class WorkflowActivity<C: Workflow.Controller, W: Workflow<C>>: BehaviorActivity(), Workflow.Controller {
    lateinit var workflow: W

    /**
     * Override it to create specific workflow
     */
    abstract fun createWorkflow(): W

    override fun previous() {
        workflow.previous()?.enter(this as C)
    }

    override fun next() {
        workflow.next()?.enter(this as C)
    }

    override fun skip() {
        workflow.skip()?.enter(this as C)
    }

    override fun back() {
        workflow.back()?.enter(this as C)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        workflow = createWorkflow()
        workflow.start()
    }
}
