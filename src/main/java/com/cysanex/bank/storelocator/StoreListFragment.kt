/*
 * Shows a list of stores with their distances, and opens a store detail screen when one is tapped.
 * onCreateView inflates the layout, keeps the host as a BaseActivity and wires up the ListView
 * through bindListView. setStores then copies the given items into stores and installs a fresh
 * StoreListAdapter. A tap reads the MarkerDistance from the adapter and passes its id, coordinates
 * and name in a Bundle to FicheAgenceActivity through startActivityIfAllowed.
 */
package com.cysanex.bank.storelocator

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.cysanex.bank.R
import com.cysanex.bank.adapters.StoreListAdapter
import com.cysanex.bank.common.activity.BaseActivity
import com.cysanex.bank.storelocator.models.MarkerDistance

class StoreListFragment : Fragment() {

    private var rootView: View? = null
    private var activity: BaseActivity? = null
    private var listView: ListView? = null

    /**
     * Filled in place by setStores, and the adapter is built on this same list object.
     */
    val stores: MutableList<MarkerDistance> = mutableListOf()

    private fun onStoreClicked(adapterView: AdapterView<*>, view: View?, position: Int, id: Long) {
        val store = adapterView.adapter.getItem(position) as MarkerDistance
        val args = Bundle()
        args.putString("STORE_ID", store.store.storeId.toString())
        args.putDouble("LONGITUDE", store.store.longitude)
        args.putDouble("LATITUDE", store.store.latitude)
        args.putString("NAME", store.store.name)

        activity?.startActivityIfAllowed(FicheAgenceActivity::class.java, args, 2)
    }


    /**
     * Requires non-null items and a bound listView, so it can only run between onCreateView and
     * onDestroyView. Each call builds a new adapter rather than refreshing the old one.
     */
    fun setStores(items: List<MarkerDistance>?) {
        stores.clear()
        stores.addAll(items!!)
        val newAdapter = StoreListAdapter(
            getActivity(),
            stores
        )
        this.listView!!.adapter = newAdapter
    }

    private fun bindListView() {
        // rootView is null before onCreateView, and then listView stays null.
        val listView = rootView?.findViewById<ListView>(R.id.lvAgence)
        listView?.overScrollMode = View.OVER_SCROLL_NEVER
        listView?.setOnItemClickListener { adapterView: AdapterView<*>, view: View?, position: Int, l: Long ->
            this.onStoreClicked(
                adapterView,
                view,
                position,
                l
            )
        }
        this.listView = listView
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_store_list, container, false)
        activity = getActivity() as BaseActivity?
        bindListView()
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        listView = null
        rootView = null
    }

}
