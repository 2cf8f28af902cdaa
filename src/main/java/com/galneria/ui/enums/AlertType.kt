/*
 * Gives each alert kind its own icon and background drawable resource. Every constant overrides
 * both abstract properties, so callers read icon and background straight off the chosen value
 * without any lookup.
 */
package com.galneria.ui.enums

import com.galneria.ui.Drawables

enum class AlertType {
    SUCCESS {
        override val icon: Int = Drawables.ic_success
        override val background: Int = Drawables.alert_background_success
    },
    ERROR {
        override val icon: Int = Drawables.ic_error
        override val background: Int = Drawables.alert_background_error
    },
    INFO {
        override val icon: Int = Drawables.ic_info
        override val background: Int = Drawables.alert_background_info
    },
    WARNING {
        override val icon: Int = Drawables.ic_warning
        override val background: Int = Drawables.alert_background_warning
    };

    abstract val icon: Int
    abstract val background: Int
}
