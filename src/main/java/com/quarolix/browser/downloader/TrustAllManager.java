package com.quarolix.browser.downloader;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

class TrustAllManager implements X509TrustManager{

	@Override
	public void checkClientTrusted(
			java.security.cert.X509Certificate[] chain, String authType)
			throws java.security.cert.CertificateException {

	}

	@Override
	public void checkServerTrusted(
			java.security.cert.X509Certificate[] chain, String authType)
			throws java.security.cert.CertificateException {

	}

	@Override
	public java.security.cert.X509Certificate[] getAcceptedIssuers() {
		return new X509Certificate[] {};
	}

}
