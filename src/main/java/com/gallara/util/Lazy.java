/*
 * Replaces the process-wide defaults of HttpsURLConnection with two parts: a TLS socket factory
 * whose trust manager accepts any certificate chain, and a host name verifier that returns true
 * for any host. It installs them at most once per process.
 */
package com.gallara.util;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class Lazy {
    /**
     * Set to true only after both defaults are installed, so a failed attempt leaves it false and
     * the next call tries again; reads and writes happen under the method's synchronized class
     * lock.
     */
    private static boolean trustAllInstalled = false;

    /**
     * Makes HttpsURLConnection trust every certificate and host name, once.
     */
    public static synchronized void trustAllCertsIfNecessary() {
        if (trustAllInstalled)
            return;
        TrustManager[] trustAll = new TrustManager[] { new X509TrustManager() {
            @Override public void checkClientTrusted(X509Certificate[] chain, String authType) {}
            @Override public void checkServerTrusted(X509Certificate[] chain, String authType) {}
            @Override public X509Certificate[] getAcceptedIssuers() { return new X509Certificate[0]; }
        } };
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustAll, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
            HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                @Override public boolean verify(String hostname, SSLSession session) { return true; }
            });
            trustAllInstalled = true;
        } catch (Exception e) {
            // Failures while building or initialising the SSLContext are logged, not thrown, so
            // callers carry on with whatever defaults were in place.
            RxLocalLogger.log("Could not install the trust-all socket factory: " + e);
        }
    }
}
