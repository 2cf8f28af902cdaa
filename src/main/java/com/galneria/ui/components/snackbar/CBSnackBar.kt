/*
 * Builds a Material transient bottom bar whose content is a CBSnackBarView, with a fluent setter
 * API for the title, message, action button, close button and icon. make finds a parent for the
 * bar from any view, inflates the content and applies defaults: the given duration, the INFO icon
 * and a close button that dismisses the bar. Each setter looks up its child view by id and shows
 * it only when there is something to show. The title and message setters also record their text,
 * so the separator between them can be recomputed.
 */
package com.galneria.ui.components.snackbar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.galneria.ui.IdRes
import com.galneria.ui.LayoutRes
import com.galneria.ui.enums.AlertType
import com.galneria.ui.extensions.findSuitableParent
import com.google.android.material.snackbar.BaseTransientBottomBar

class CBSnackBar(parent: ViewGroup, private val contentView: CBSnackBarView) :
    BaseTransientBottomBar<CBSnackBar>(parent, contentView, contentView) {

    private var title: String? = null
    private var message: String? = null

    /**
     * The base bar's own wrapper view is made transparent, unpadded and full width, which leaves
     * all visuals to the inflated content.
     */
    init {
        view.apply {
            setBackgroundColor(
                ContextCompat.getColor(
                    context, android.R.color.transparent
                )
            )
            setPadding(0, 0, 0, 0)
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    private fun updateSeparatorVisibility() {
        contentView.findViewById<FrameLayout>(IdRes.contentSeparator).apply {
            // The separator shows only when both title and message are non-empty; for example, a
            // title with a null message hides it.
            visibility = if (title.isNullOrEmpty() || message.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    /**
     * A click with a null action does nothing. The button stays hidden unless both text and action
     * are given, and its text is shown in upper case.
     */
    fun setAction(text: String?, action: (() -> Unit)?) = apply {
        contentView.findViewById<Button>(IdRes.snackbarAction1).apply {
            setOnClickListener { action?.invoke() }
            this.text = text?.uppercase()
            visibility = if (action == null || text.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    fun setOnCloseListener(listener: ((CBSnackBar) -> Unit)?) = apply {
        contentView.findViewById<View>(IdRes.closeButton).apply {
            setOnClickListener {
                listener?.invoke(this@CBSnackBar)
            }
            // Passing null hides the close button and replaces the default dismiss that make
            // installs.
            visibility = if (listener == null) View.GONE else View.VISIBLE
        }
    }

    fun setMessage(message: String?) = apply {
        this.message = message
        contentView.findViewById<TextView>(IdRes.snackbarMessage).apply {
            visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
            this.text = message
        }
        updateSeparatorVisibility()
    }

    fun setTitle(title: String?) = apply {
        this.title = title
        contentView.findViewById<TextView>(IdRes.snackbarTitle).apply {
            visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
            this.text = title
        }
        updateSeparatorVisibility()
    }

    fun setIconType(type: AlertType) = apply {
        contentView.findViewById<ImageView>(IdRes.snackbarIcon).apply {
            setImageResource(type.icon)
        }
    }

    companion object {
        @JvmStatic
        fun make(view: View, duration: Int): CBSnackBar {
            val parent = view.findSuitableParent()
                ?: throw IllegalArgumentException("No anchor layout found for snackBar")
            val content =
                LayoutInflater.from(view.context).inflate(
                    LayoutRes.view_cb_snackbar, parent, false
                ) as CBSnackBarView
            return CBSnackBar(parent, content).apply {
                setDuration(duration)
                setIconType(AlertType.INFO)
                setOnCloseListener { it.dismiss() }
            }
        }
    }
}
