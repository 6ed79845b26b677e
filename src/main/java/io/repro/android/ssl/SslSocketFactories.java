/*
 * Wraps the platform's default HTTPS socket factory in a lazily created shared instance and
 * forwards every cipher-suite and createSocket call to it unchanged. getInstance must be called to
 * obtain it, as the constructor is private.
 */
package io.repro.android.ssl;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * The SDK's socket factory for HTTPS requests: it hands every call to the platform's default
 * factory, so certificates are checked as for any other connection of the app.
 */
public final class SslSocketFactories extends SSLSocketFactory {
    /**
     * Set on the first successful getInstance and shared by all callers afterwards.
     */
    private static SslSocketFactories instance;

    private final SSLSocketFactory delegate;

    private SslSocketFactories(SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; when the platform has
     * no default factory, null is returned and nothing is cached, so the next call tries again.
     */
    public static synchronized SslSocketFactories getInstance() {
        if (instance == null) {
            SSLSocketFactory platform = HttpsURLConnection.getDefaultSSLSocketFactory();
            if (platform == null) {
                return null;
            }
            instance = new SslSocketFactories(platform);
        }
        return instance;
    }

    /**
     * This and every method below forward to the platform factory, so its cipher suites and socket
     * setup apply unchanged.
     */
    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return delegate.createSocket(s, host, port, autoClose);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return delegate.createSocket(host, port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return delegate.createSocket(host, port, localHost, localPort);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return delegate.createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return delegate.createSocket(address, port, localAddress, localPort);
    }
}
