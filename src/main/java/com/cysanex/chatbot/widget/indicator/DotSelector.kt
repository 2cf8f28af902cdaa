package com.cysanex.chatbot.widget.indicator

/** Picks the dot to animate next: each dot in turn, from the first to the last, then again. */
class DotSelector {

    private var last = -1

    /** The index of the next dot among [dotCount]; 0 when the count changed under the last one. */
    fun select(dotCount: Int): Int {
        last = if (last + 1 < dotCount) last + 1 else 0
        return last
    }
}
