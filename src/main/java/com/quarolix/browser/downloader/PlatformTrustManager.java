/*
 * X509TrustManager that forwards every client check, server check and issuer query unchanged to
 * the platform's default trust manager, looked up once per instance when the field is initialised.
 * It adds no rule of its own, so a chain passes exactly when the platform manager accepts it.
 */
package com.quarolix.browser.downloader;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class PlatformTrustManager implements X509TrustManager{

	// every check goes to the platform's default trust manager
	private final X509TrustManager platform = platformManager();

	/**
	 * Initialising the factory with a null KeyStore makes it use the system's default trust
	 * anchors, and the first X509TrustManager it returns is taken. A GeneralSecurityException is
	 * printed and then falls through to the IllegalStateException, so construction fails instead
	 * of leaving a null delegate.
	 */
	private static X509TrustManager platformManager() {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}
		throw new IllegalStateException("no default X509 trust manager");
	}

	@Override
	public void checkClientTrusted(
			java.security.cert.X509Certificate[] chain, String authType)
			throws java.security.cert.CertificateException {
		platform.checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(
			java.security.cert.X509Certificate[] chain, String authType)
			throws java.security.cert.CertificateException {
		platform.checkServerTrusted(chain, authType);
	}

	@Override
	public java.security.cert.X509Certificate[] getAcceptedIssuers() {
		return platform.getAcceptedIssuers();
	}

}
