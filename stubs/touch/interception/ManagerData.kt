// Stand-in for missing classes of the bot-protection SDK's touch capture (touch.interception):
// ManagerData (the per-app-id touch buffers, state and status TouchManager keeps), ManagerState
// and ManagerStatus. Nothing is recorded until a session starts (status RUNNING).
package touch.interception

internal enum class ManagerState {
    WAITING_FOR_TOUCHES,
    RECEIVED_FIRST_TOUCH,
    CAPACITY_IS_FULL,
    IDLE_WITHOUT_TOUCH
}

internal enum class ManagerStatus {
    READY,
    RUNNING
}

internal class ManagerData(
    val touches: HashMap<String, ArrayList<TouchData>> = hashMapOf(),
    var state: ManagerState = ManagerState.WAITING_FOR_TOUCHES,
    var status: ManagerStatus = ManagerStatus.READY
)
