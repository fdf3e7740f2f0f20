/*
 * Supplies TLS sockets to commons-httpclient, built from one lazily made SSLContext with the
 * platform's default keys and trust, and turns on host name checking for every socket it returns.
 * The three createSocket overloads differ only in how the connection is opened.
 */
package com.quarolix.browser.downloader;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.protocol.ProtocolSocketFactory;

public class HttpsSocketFactory implements ProtocolSocketFactory{

	/**
	 * Made on first use by getSslContext and reused for every later socket; left null when
	 * createSslContext fails, so the next call tries again.
	 */
	private SSLContext sslContext = null;
	
	private SSLContext createSslContext() {
		SSLContext context = null;
		try {
			context = SSLContext.getInstance("SSL");
			// null trust managers: the platform's default certificate checks apply
			context.init(null, null, new SecureRandom());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		}
		
		return context;		
	}
	private SSLContext getSslContext(){
		if(sslContext == null){
			sslContext = createSslContext();
		}
		return sslContext;
	}

	// an SSL socket checks no host name unless asked: the handshake then matches it to the certificate
	private Socket verifyHost(Socket socket) {
		// The parameters take effect only if set before the handshake, which starts on first I/O,
		// so they are set right after the socket is made.
		SSLParameters sslParams = ((SSLSocket) socket).getSSLParameters();
		sslParams.setEndpointIdentificationAlgorithm("HTTPS");
		((SSLSocket) socket).setSSLParameters(sslParams);
		return socket;
	}
	
	@Override
	public Socket createSocket(String host, int port) throws IOException {
		return verifyHost(getSslContext().getSocketFactory().createSocket(host, port));
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress localHost,
			int localPort) throws IOException {
		return verifyHost(getSslContext().getSocketFactory().createSocket(host, port,
				localHost, localPort));
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress localAddress,
			int localPort, HttpConnectionParams params) throws IOException {
		int timeout = params.getConnectionTimeout();
		
		SocketFactory factory = getSslContext().getSocketFactory();
		
		Socket socket = null;
		// A zero timeout means none, so the factory connects directly; otherwise the socket is
		// built unconnected so that connect can be given the timeout.
		if (timeout == 0) {
			socket = factory.createSocket(host, port, localAddress, localPort);
		} else {
			socket = factory.createSocket();
			// A null local address with port 0 binds to the wildcard address and any free port.
			InetSocketAddress localaddr = new InetSocketAddress(localAddress, localPort);
			InetSocketAddress remoteaddr = new InetSocketAddress(host, port);
			socket.bind(localaddr);
			// Reads give up after 60 seconds; the timeout from params bounds only the connect.
			socket.setSoTimeout(60 * 1000);
			socket.setKeepAlive(true);
			socket.connect(remoteaddr, timeout);
		}
		return verifyHost(socket);
	}
}
