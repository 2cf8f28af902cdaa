/*
 * A frame layout that hosts a two-tab Material tab bar, a fragment container and a selection
 * square, with tab titles read from XML attributes at construction. Callers must call setFragments
 * before any tab can be shown, because it assigns the lateinit fragment manager and both fragments
 * and then installs the tab listener. Each selection goes through the companion
 * dispatchTabSelected to updateSelectionSquare. That method swaps the container's fragment and
 * moves the square to the left or right of a guideline. Only positions 0 and 1 have any effect.
 */
package com.cysanex.bank.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.cysanex.bank.R
import com.cysanex.bank.Styleables
import com.cysanex.bank.databinding.LayoutTabBinding

class TabLayout : FrameLayout {
    /**
     * Every constructor assigns this through initTabs.
     */
    lateinit var binding: LayoutTabBinding

    /**
     * These three are assigned only in setFragments. Reading them earlier, for example through
     * showTab1, throws UninitializedPropertyAccessException.
     */
    lateinit var fragmentManager: FragmentManager
    lateinit var tab1: Fragment
    lateinit var tab2: Fragment

    constructor(context: Context) : super(context) {
        initTabs()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initTabs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int)
            : super(context, attrs, defStyle) {
        initTabs(attrs, defStyle)
    }

    fun initTabs(attrs: AttributeSet? = null, defStyle: Int = 0) {
        binding = LayoutTabBinding.inflate(LayoutInflater.from(context), this, true)

        // With the one-argument constructor, attrs is null, so both titles read as null.
        val attrArray = context.obtainStyledAttributes(attrs, Styleables.TabLayout, defStyle, 0)

        // getTabAt returns null for a missing index, so a tab bar with fewer tabs is skipped
        // rather than crashing.
        binding.tabLayout.getTabAt(0)?.text = attrArray.getString(R.styleable.CommonTabLayout_tabFirstTitle)
        binding.tabLayout.getTabAt(1)?.text = attrArray.getString(R.styleable.CommonTabLayout_tabSecondTitle)

        attrArray.recycle()
    }

    fun showFragment(fragment: Fragment) {
        val beginTransaction = fragmentManager.beginTransaction()

        // replace removes whatever fragment the container holds before adding the new one. commit
        // schedules the transaction instead of running it at once.
        beginTransaction.replace(binding.tabFragmentContainer.id, fragment)
        beginTransaction.commit()
    }

    fun showTab1() {
        showFragment(tab1)
    }

    fun showTab2() {
        showFragment(tab2)
    }

    fun setupTabListener() {
        // Clearing first stops repeated setFragments calls from stacking listeners, each of which
        // would run another fragment replacement.
        binding.tabLayout.clearOnTabSelectedListeners()
        binding.tabLayout.addOnTabSelectedListener(object :
            com.google.android.material.tabs.TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: com.google.android.material.tabs.TabLayout.Tab?) {
                dispatchTabSelected(this@TabLayout, tab?.position)
            }

            override fun onTabUnselected(tab: com.google.android.material.tabs.TabLayout.Tab?) {}

            override fun onTabReselected(tab: com.google.android.material.tabs.TabLayout.Tab?) {}
        })
        // This applies the current selection at once, so the first fragment appears without a tap.
        // A position such as -1 (no selection) matches no branch and leaves everything unchanged.
        updateSelectionSquare(binding.tabLayout.selectedTabPosition)
    }

    fun updateSelectionSquare(position: Int?) {
        when (position) {
            // Position 0 anchors the square from the parent's start to the guideline, and position
            // 1 anchors it from the guideline to the parent's end. Both pin its top and bottom to
            // the tab bar.
            0 -> {
                showTab1()

                binding.tabGuideline.id to 0

                // Changing chains of tabLayout square
                val params = binding.tabSelectionSquare.layoutParams as ConstraintLayout.LayoutParams
                params.topToTop = binding.tabLayout.id
                params.bottomToBottom = binding.tabLayout.id
                params.endToEnd = binding.tabGuideline.id
                params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                // The params are reassigned so the view requests a new layout with the changed
                // constraints.
                binding.tabSelectionSquare.layoutParams = params
            }
            1 -> {
                showTab2()

                // Changing chains of tabLayout square
                val params = binding.tabSelectionSquare.layoutParams as ConstraintLayout.LayoutParams
                params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                params.startToStart = binding.tabGuideline.id
                params.topToTop = binding.tabLayout.id
                params.bottomToBottom = binding.tabLayout.id
                binding.tabSelectionSquare.layoutParams = params
            }
        }
    }

    companion object {
        fun dispatchTabSelected(
            tabLayout: TabLayout,
            position: Int?,
        ) {
            tabLayout.updateSelectionSquare(position)
        }
    }

    /**
     * Fields are stored before setupTabListener runs, because that call immediately shows a
     * fragment through them.
     */
    fun setFragments(fragmentManager: FragmentManager, tab1: Fragment, tab2: Fragment) {
        this.fragmentManager = fragmentManager
        this.tab1 = tab1
        this.tab2 = tab2

        setupTabListener()
    }
}
