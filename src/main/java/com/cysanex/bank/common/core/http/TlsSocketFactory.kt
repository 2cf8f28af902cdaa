/*
 * Socket factory that passes every socket creation and cipher-suite query to an SSLContext's own
 * factory, then limits each created SSLSocket to TLSv1.1 and TLSv1.2. The context is built once
 * per instance, in the delegate initializer. AppInfoHelper.shouldUseCustomTrustManager() decides
 * whether it is initialized with createDefaultTrustManager or with the platform defaults. Each
 * createSocket overload follows the same path: it calls the delegate, then enableTlsProtocols on
 * the result, and returns that same socket object.
 */
package com.cysanex.bank.common.core.http

import com.cysanex.bank.common.helper.AppInfoHelper
import java.io.IOException
import java.net.InetAddress
import java.net.Socket
import java.net.UnknownHostException
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

/**
 * A custom SSLSocketFactory that enables TLSv1.1 and TLSv1.2 on the sockets it creates
 */
class TlsSocketFactory : SSLSocketFactory() {
    /**
     * Built during construction, so a failure in createSslContext surfaces as a RuntimeException
     * from the constructor.
     */
    val delegate: SSLSocketFactory = createSslContext().socketFactory

    private fun enableTlsProtocols(socket: Socket?): Socket? {
        return if (socket == null || socket !is SSLSocket) {
            socket
        } else socket.apply {
            // Replaces the enabled list outright, so protocols outside these two, such as TLSv1 or
            // TLSv1.3, are off on this socket. Sockets that are not SSLSocket pass through
            // untouched.
            enabledProtocols = arrayOf("TLSv1.1", "TLSv1.2")
        }
    }

    private fun createSslContext(): SSLContext = try {
        SSLContext.getInstance("TLS").apply {
            if (AppInfoHelper.shouldUseCustomTrustManager())
                // Null key managers and a null SecureRandom let the platform pick defaults; only
                // the trust managers differ between the two branches.
                init(null, arrayOf(createDefaultTrustManager()), null)
            else
                init(null, null, null)
        }
    } catch (exception: Exception) {
        throw RuntimeException(exception)
    }

    // SSLSocketFactory methods

    @Throws(IOException::class)
    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket {
        val socket = delegate.createSocket(s, host, port, autoClose)
        // The socket is changed in place, so the return value of enableTlsProtocols is not needed
        // here.
        enableTlsProtocols(socket)
        return socket
    }

    /**
     * Cipher suites are not narrowed; they come straight from the delegate.
     */
    override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites
    override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites
    @Throws(IOException::class, UnknownHostException::class)
    override fun createSocket(host: String, port: Int): Socket =
            delegate.createSocket(host, port).also { enableTlsProtocols(it) }

    @Throws(IOException::class, UnknownHostException::class)
    override fun createSocket(
            host: String,
            port: Int,
            localHost: InetAddress,
            localPort: Int
    ): Socket =
            delegate.createSocket(host, port, localHost, localPort).also { enableTlsProtocols(it) }

    @Throws(IOException::class)
    override fun createSocket(host: InetAddress, port: Int): Socket =
            delegate.createSocket(host, port).also { enableTlsProtocols(it) }

    @Throws(IOException::class)
    override fun createSocket(
            address: InetAddress,
            port: Int,
            localAddress: InetAddress,
            localPort: Int
    ): Socket = delegate.createSocket(address, port, localAddress, localPort)
            .also { enableTlsProtocols(it) }
}
