// Stand-in for a missing class of the bot-protection SDK's touch capture (touch.interception):
// TouchData(x, y, offset), one recorded touch point; offset is milliseconds since session start.
package touch.interception

import org.json.JSONObject

internal data class TouchData(val x: Int, val y: Int, val offset: Int) {
    fun toJson(): JSONObject = JSONObject().put("x", x).put("y", y).put("offset", offset)
}
