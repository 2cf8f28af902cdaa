/*
 * A card with an optional title, icon and nested content, plus a checkbox or radio control chosen
 * by SelectionMode. State lives in private fields; every public setter and each Checkable method
 * updates a field and then calls updateViews, which recomputes visibility, checked marks and the
 * title colour from those fields. Constructors inflate the binding, then loadAttributes reads the
 * XML values and registers the card as its own click listener. Clicks toggle the checked state and
 * report it through the listener from setOnCheckChangedListener; setChecked and toggle don't
 * report.
 */
package com.galneria.ui.components.cards

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.galneria.ui.AlertViewStyleable
import com.galneria.ui.ColorResources
import com.galneria.ui.IdRes
import com.galneria.ui.databinding.ViewSelectableCardBinding
import com.galneria.ui.enums.SelectionMode

public class SelectableCardLayout : ConstraintLayout, Checkable, View.OnClickListener {

    private var titleText: String? = null

    private var iconDrawable: Drawable? = null

    /**
     * When false, clicks are ignored, but setChecked and toggle still change the state.
     */
    private var selectionEnabled: Boolean = true

    private var selectionType: SelectionMode = SelectionMode.NONE

    public var title: String?
        get() = titleText
        set(value) {
            titleText = value
            updateViews()
        }

    public var icon: Drawable?
        get() = iconDrawable
        set(value) {
            iconDrawable = value
            updateViews()
        }

    public var selectable: Boolean
        get() = selectionEnabled
        set(value) {
            selectionEnabled = value
            updateViews()
        }

    public var type: SelectionMode
        get() = selectionType
        set(value) {
            selectionType = value
            updateViews()
        }

    private var checked: Boolean = false

    /**
     * Invoked only from onClick, after the toggle, with the new checked value.
     */
    private var onCheckChangedListener: ((Boolean) -> Unit)? = null

    /**
     * Colours are resolved once from the context; property initializers run after the super
     * constructor and before each constructor body.
     */
    private val selectedColor: Int = ContextCompat.getColor(context, ColorResources.primary)
    private val disabledColor: Int = ContextCompat.getColor(context, ColorResources.normal_grey_mention)
    private val titleColors: ColorStateList? =
        ContextCompat.getColorStateList(context, ColorResources.selectable_card_title)

    private var binding: ViewSelectableCardBinding

    public constructor(context: Context) : super(context) {
        binding = ViewSelectableCardBinding.inflate(LayoutInflater.from(context), this)
        loadAttributes(null, 0)
    }

    public constructor(
        context: Context,
        attrs: AttributeSet,
    ) : super(context, attrs) {
        binding = ViewSelectableCardBinding.inflate(LayoutInflater.from(context), this)
        loadAttributes(attrs, 0)
    }

    public constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int,
    ) : super(context, attrs, defStyleAttr) {
        binding = ViewSelectableCardBinding.inflate(LayoutInflater.from(context), this)
        loadAttributes(attrs, defStyleAttr)
    }

    private fun loadAttributes(
        attrs: AttributeSet? = null,
        defStyleAttr: Int,
    ) {
        context.obtainStyledAttributes(
            attrs,
            AlertViewStyleable.SelectableCardLayout,
            defStyleAttr,
            0,
        ).apply {
            titleText = getString(AlertViewStyleable.SelectableCardLayout_cardTitle)
            iconDrawable = getDrawable(AlertViewStyleable.SelectableCardLayout_cardIcon)
            selectionEnabled = getBoolean(AlertViewStyleable.SelectableCardLayout_cardSelectable, true)
            checked = getBoolean(AlertViewStyleable.SelectableCardLayout_cardChecked, false)
            // The stored integer is matched by ordinal, so reordering the SelectionMode constants
            // changes what existing XML selects; a value matching no ordinal makes first throw.
            selectionType = SelectionMode.values().first {
                it.ordinal == getInt(AlertViewStyleable.SelectableCardLayout_cardSelectionType, 0)
            }
            recycle()
            // This resolves to the view, not the typed array: the card listens to its own clicks,
            // and setting it here gives all three constructors the listener.
            setOnClickListener(this@SelectableCardLayout)
        }
        updateViews()
    }

    private fun updateViews() {
        binding.cardViewTitle.apply {
            // The title is hidden when it is null or empty.
            visibility = if (!titleText.isNullOrEmpty()) View.VISIBLE else View.GONE
            text = titleText
        }

        binding.cardViewStart.apply {
            // The start area holding the selection control shows for any mode other than NONE.
            visibility = if (selectionType != SelectionMode.NONE) View.VISIBLE else View.GONE
        }

        binding.cardViewCheckbox.apply {
            visibility = if (selectionType === SelectionMode.CHECKBOX) View.VISIBLE else View.GONE
            isChecked = checked
        }

        binding.cardViewRadioButton.apply {
            isChecked = checked
            visibility = if (selectionType === SelectionMode.RADIO) View.VISIBLE else View.GONE
        }

        binding.cardViewIcon.apply {
            visibility = if (iconDrawable == null) View.GONE else View.VISIBLE
            // A null icon only hides the view; the previously set drawable stays on it.
            iconDrawable?.let { setImageDrawable(it) }
        }

        when {
            // The disabled colour wins over the selected one, so a checked but disabled card gets
            // disabledColor.
            !isEnabled -> binding.cardViewTitle.setTextColor(disabledColor)
            checked -> binding.cardViewTitle.setTextColor(selectedColor)
            else -> binding.cardViewTitle.setTextColor(titleColors)
        }
    }

    public fun setOnCheckChangedListener(listener: ((Boolean) -> Unit)?) {
        onCheckChangedListener = listener
    }

    override fun onClick(v: View?) {
        // A checked radio card ignores clicks, so a click can select it but never clear it. For
        // example, checked=false toggles to true and the listener gets true; a second click
        // returns early.
        if (selectionEnabled.not() || (selectionType == SelectionMode.RADIO && checked)) return
        toggle()
        onCheckChangedListener?.invoke(checked)
    }

    // Views other than the card's own container are placed into the child slot
    public override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        // Null and the view with the container id go to this layout itself. Any other child, such
        // as a view nested inside the card in XML, is placed in cardViewChild, which is made
        // visible.
        if (child == null || child.id == IdRes.card_view_container) {
            super.addView(child, index, params)
        } else {
            binding.cardViewChild.apply {
                visibility = View.VISIBLE
                addView(child, index, params)
            }
        }
    }

    override fun isChecked(): Boolean {
        return checked
    }

    override fun setChecked(isChecked: Boolean) {
        checked = isChecked
        updateViews()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        updateViews()
    }

    override fun toggle() {
        checked = !checked
        updateViews()
    }
}
