package com.cysanex.bank.testing

import java.io.File
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.ServerSocket
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Starts the stand-in servers (stubs/server/bank_server.py, the bank's sign-in and account API, its
 * web API files and the secure-key server) on this machine, on the port that res/values/servers.xml
 * names, for the tests that need them, and stops them after. What the server prints (the SMS codes
 * it "sends") is kept in [output] and target/bank_server.log.
 */
object StandInServers {
    const val PORT = 8765

    private var process: Process? = null
    private var options: List<String> = emptyList()
    val output: MutableList<String> = CopyOnWriteArrayList() // read while the server's lines come in

    /** Starts the server with [options] (see bank_server.py), unless it already runs with them. */
    @Synchronized
    fun start(vararg options: String) {
        if (process?.isAlive == true && this.options == options.toList()) return
        stop()
        this.options = options.toList()
        val end = System.currentTimeMillis() + 120_000
        // Another checkout's tests may hold the port for a while: start again once it is free.
        while (!launch()) check(System.currentTimeMillis() < end) { "stand-in server did not start: $output" }
    }

    /** True once this process listens and answers; false when it could not take the port. */
    private fun launch(): Boolean {
        awaitFreePort()
        output.clear()
        val p = ProcessBuilder(listOf("python3", "stubs/server/bank_server.py", "$PORT") + options)
            .redirectErrorStream(true).start()
        process = p
        val log = File("target/bank_server.log")
        Thread {
            p.inputStream.bufferedReader().forEachLine { output += it; log.appendText(it + "\n") }
        }.apply { isDaemon = true }.start()
        val end = System.currentTimeMillis() + 20_000
        while (!(output.any { it.contains("listening") } && answers())) {
            if (!p.isAlive) return false
            check(System.currentTimeMillis() < end) { "stand-in server did not start: $output" }
            Thread.sleep(50)
        }
        return true
    }

    @Synchronized
    fun stop() {
        process?.let { it.destroy(); it.waitFor() }
        process = null
    }

    /** The last SMS code the server printed as sent. */
    fun smsCode(): String =
        output.lastOrNull { it.contains("SMS code") }?.substringAfterLast(' ') ?: error("no SMS code sent: $output")

    private fun answers(): Boolean = runCatching {
        val c = URL("http://localhost:$PORT/web/sites/default/files/services/versionning/prd/and/version.json")
            .openConnection() as HttpURLConnection
        c.connectTimeout = 500
        c.responseCode == 200
    }.getOrDefault(false)

    /** Another checkout's tests may hold the port for a while: wait for it. */
    private fun awaitFreePort() {
        val end = System.currentTimeMillis() + 120_000
        while (!runCatching { ServerSocket(PORT, 1, InetAddress.getByName("localhost")).close() }.isSuccess) {
            check(System.currentTimeMillis() < end) { "port $PORT stays taken" }
            Thread.sleep(200)
        }
    }
}
