// Stand-in for a missing class of the bot-protection SDK's touch capture (touch.interception):
// TouchListener, the callbacks TouchManager posts on the main thread.
package touch.interception

internal interface TouchListener {
    fun onFirstTouch(manager: TouchManager)
    fun onIdle(manager: TouchManager)
    fun onCapacityFull(manager: TouchManager)
}
