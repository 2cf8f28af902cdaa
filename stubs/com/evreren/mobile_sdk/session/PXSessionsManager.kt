// Stand-in for a missing class of the bot-protection SDK (com.evreren.mobile_sdk.session):
// PXSessionsManager, the sessions EvreRen.start opens (sessionStartDate, pxParams, session(appId),
// doctorStateChanged).
package com.evreren.mobile_sdk.session

import com.evreren.mobile_sdk.main.PXPolicy
import java.util.Date
import java.util.concurrent.ConcurrentHashMap

object PXSessionsManager {
    private val sessions = ConcurrentHashMap<String, PXSession>()

    /** When the current sessions started; touch and motion offsets count from here. */
    @Volatile
    var sessionStartDate: Date = Date()
        private set

    /** Extra parameters sent to the collector, set by the host app. */
    @Volatile
    var pxParams: String = ""

    fun startSession(appId: String, policy: PXPolicy): PXSession {
        if (sessions.isEmpty()) sessionStartDate = Date()
        return PXSession(appId, policy).also { sessions[appId] = it }
    }

    fun session(appId: String): PXSession? = sessions[appId]

    /** When the integration check screen last changed state (DoctorManager tells). */
    @Volatile
    var doctorStateChangeDate: Date? = null
        private set

    fun doctorStateChanged() {
        doctorStateChangeDate = Date()
    }

    fun sessions(): List<PXSession> = sessions.values.toList()

    fun appIds(): ArrayList<String> = ArrayList(sessions.keys)

    /** The session whose domains cover the host (the first session when none lists it). */
    fun sessionForHost(host: String): PXSession? =
        sessions.values.firstOrNull { s -> s.config.domains(s.appId).any { host.commonSuffixWith(it) == it } }
            ?: sessions.values.firstOrNull()
}
