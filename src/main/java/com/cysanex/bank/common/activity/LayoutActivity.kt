/*
 * Sets the subclass's layoutResId as the content view once the parent's setup has run, and adds a
 * CheckPhoneDelegate lifecycle observer.
 */
package com.cysanex.bank.common.activity

import android.os.Bundle
import androidx.annotation.LayoutRes
import com.cysanex.bank.common.delegate.CheckPhoneDelegate

abstract class LayoutActivity : BehaviorAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutResId)
        lifecycle.addObserver(CheckPhoneDelegate(this))
    }

    @get:LayoutRes
    abstract val layoutResId: Int
}
