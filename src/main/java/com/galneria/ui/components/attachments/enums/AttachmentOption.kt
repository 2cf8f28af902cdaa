/*
 * Lists the three attachment choices, each carrying its own string and drawable resource ids for
 * its title and icon. Each constant overrides the two abstract getters with its private fields, so
 * callers read the resources through getTitleRes and getImageRes without a when over the
 * constants.
 */
package com.galneria.ui.components.attachments.enums

import com.galneria.ui.Drawables
import com.galneria.ui.UiStringRes

public enum class AttachmentOption {
    Take_Picture {
        private val title: Int = UiStringRes.attachments_bottom_sheet_item_take_photo
        private val image: Int = Drawables.ic_photo

        override fun getTitleRes(): Int = title

        override fun getImageRes(): Int = image
    },
    Picture {
        private val title: Int = UiStringRes.attachments_bottom_sheet_item_photo
        private val image: Int = Drawables.ic_gallery

        override fun getTitleRes(): Int = title

        override fun getImageRes(): Int = image
    },
    Document {
        private val title: Int = UiStringRes.attachments_bottom_sheet_item_other
        private val image: Int = Drawables.ic_file

        override fun getTitleRes(): Int = title

        override fun getImageRes(): Int = image
    }
    ;

    public abstract fun getTitleRes(): Int

    public abstract fun getImageRes(): Int
}
