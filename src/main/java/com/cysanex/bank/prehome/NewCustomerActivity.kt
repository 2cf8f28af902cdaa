/*
 * Shows the new-customer screen. The layout comes from the binding inflater handed to
 * BindingActivity. In onCreate the toolbar becomes the action bar, and its up arrow calls
 * onBackPressed. A vertical, non-reversed list shows the tiles from NewCustomerTileAdapter.
 */
package com.cysanex.bank.prehome

import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.cysanex.bank.common.activity.BindingActivity
import com.cysanex.bank.databinding.ActivityPrehomeNewCustomerBinding
import com.cysanex.bank.prehome.adapters.NewCustomerTileAdapter

class NewCustomerActivity : BindingActivity<ActivityPrehomeNewCustomerBinding>() {

    override fun createBindingInflater(): (LayoutInflater) -> ActivityPrehomeNewCustomerBinding =
        ActivityPrehomeNewCustomerBinding::inflate

    /**
     * Null means this screen gives the base activity no options menu id.
     */
    override val optionsMenuId: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }

        binding.prehomeNewCustomerRecyclerView.layoutManager =
            LinearLayoutManager(this, androidx.recyclerview.widget.LinearLayoutManager.VERTICAL, false)
        binding.prehomeNewCustomerRecyclerView.adapter = NewCustomerTileAdapter(this)
    }
}
