package unnamed

/** The attempt error to show: its [type] and the number of [attempts] left. */
data class AttemptInfo(val type: AttemptType, val attempts: Int)
