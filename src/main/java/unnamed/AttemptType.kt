package unnamed

/**
 * Whether a secure-key confirmation error still leaves attempts (TEMPORARY) or none (PERMANENT).
 */
enum class AttemptType {
    TEMPORARY,
    PERMANENT
}
