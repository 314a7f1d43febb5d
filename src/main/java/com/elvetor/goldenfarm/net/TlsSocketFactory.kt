/*
 * Builds a TLS SSLContext with the platform's default trust manager and hands all socket creation
 * to that context's factory, then limits every returned socket to TLSv1.2. The delegate is set
 * once in the init block, and each createSocket overload passes its delegate result through
 * enforceTls12. That check turns a null or non-SSL socket into an IOException. The cipher-suite
 * queries read the same delegate.
 */
package com.elvetor.goldenfarm.net

import android.util.Log

import java.io.IOException
import java.net.InetAddress
import java.net.Socket
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class TlsSocketFactory : SSLSocketFactory() {

	private var delegate: SSLSocketFactory? = null

	init {
		val sslContext = SSLContext.getInstance("tls")
		// Null key managers and a null random source leave those to the context's defaults; the
		// trust array holds the single entry from getTrustManager.
		sslContext.init(null, listOf(getTrustManager()).toTypedArray(), null)
		delegate = sslContext.socketFactory
	}

	private fun enforceTls12(socket: Socket?): Socket {
		// A null delegate makes the ?. call yield null, so it lands here as an IOException, as
		// does any socket that is not an SSLSocket.
		if (socket == null || socket !is SSLSocket) {
			throw IOException()
		} else {
			// With only TLSv1.2 enabled, the handshake cannot settle on any other protocol
			// version.
			socket.enabledProtocols = arrayOf("TLSv1.2")
		}
		return socket
	}

	fun getTrustManager(): X509TrustManager? {
		try {
			val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
			// A null KeyStore makes the factory load the system's default trusted certificates.
			trustManagerFactory.init(null as KeyStore?)

			// Only the first trust manager is used, and the cast expects it to be an
			// X509TrustManager.
			return trustManagerFactory.trustManagers[0] as X509TrustManager
		} catch (e: NoSuchAlgorithmException) {
			Log.e(this.javaClass.simpleName, "not trust manager available", e)
			return null
		} catch (e: KeyStoreException) {
			Log.e(this.javaClass.simpleName, "not trust manager available", e)
			return null
		}
	}

	@Throws(IOException::class)
	override fun createSocket(host: String?, port: Int): Socket {
		return enforceTls12(delegate?.createSocket(host, port))
	}

	@Throws(IOException::class)
	override fun createSocket(host: String?, port: Int, localAddress: InetAddress?, localPort: Int): Socket {
		return enforceTls12(delegate?.createSocket(host, port, localAddress, localPort))
	}

	@Throws(IOException::class)
	override fun createSocket(address: InetAddress?, port: Int): Socket {
		return enforceTls12(delegate?.createSocket(address, port))
	}

	@Throws(IOException::class)
	override fun createSocket(address: InetAddress?, port: Int, localAddress: InetAddress?, localPort: Int): Socket {
		return enforceTls12(delegate?.createSocket(address, port, localAddress, localPort))
	}

	@Throws(IOException::class)
	override fun createSocket(socket: Socket?, host: String?, port: Int, autoClose: Boolean): Socket {
		return enforceTls12(delegate?.createSocket(socket, host, port, autoClose))
	}

	override fun getDefaultCipherSuites(): Array<String> {
		// Here a null delegate surfaces as IllegalStateException rather than the IOException the
		// createSocket overloads give.
		return delegate?.defaultCipherSuites
				?: throw IllegalStateException("Get Default Cipher Suites is Nullable in ${this.javaClass}")
	}

	override fun getSupportedCipherSuites(): Array<String> {
		return delegate?.supportedCipherSuites
				?: throw IllegalStateException("Get Supported Cipher Suites is Nullable in ${this.javaClass}")
	}

}
