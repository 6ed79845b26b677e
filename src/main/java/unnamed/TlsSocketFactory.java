package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * SSLSocketFactory that delegates to another factory and wraps every socket
 * it creates in a {@link TlsSocket}.
 *
 */
public final class TlsSocketFactory extends SSLSocketFactory {

    /**
     * The delegate factory.
     */
    public final SSLSocketFactory delegate;


    /**
     * Creates a new factory that delegates to the default factory implementation.
     */
    public TlsSocketFactory() {
        // Uses the process-wide default HTTPS factory as it is at the time of construction; later
        // changes to that default have no effect here.
        this(HttpsURLConnection.getDefaultSSLSocketFactory());
    }

    /**
     * Creates a new factory that delegates to the provided factory.
     *
     * @param factory The delegate factory
     */
    public TlsSocketFactory(SSLSocketFactory factory) {
        delegate = factory;
    }

    /**
     * Wraps the socket in a TlsSocket.
     *
     * @param socket Socket to wrap
     * @return The same socket but wrapped
     */
    public final SSLSocket wrapSocket(SSLSocket socket) {
        return new TlsSocket(this, socket);
    }

    /**
     * Gets an SSL socket from the delegate.
     */
    @Override
    public final Socket createSocket(Socket s, String host, int port, boolean autoClose)
            throws IOException {
        // The cast assumes the delegate always returns an SSLSocket; any other socket type throws
        // ClassCastException.
        return wrapSocket((SSLSocket) delegate.createSocket(s, host, port, autoClose));
    }

    /**
     * Gets an SSL socket from the delegate.
     */
    @Override
    public final Socket createSocket(String host, int port) throws IOException {
        return wrapSocket((SSLSocket) delegate.createSocket(host, port));
    }

    /**
     * Gets an SSL socket from the delegate.
     */
    @Override
    public final Socket createSocket(InetAddress host, int port) throws IOException {
        return wrapSocket((SSLSocket) delegate.createSocket(host, port));
    }

    /**
     * Gets an SSL socket from the delegate.
     */
    @Override
    public final Socket createSocket(String host, int port, InetAddress localHost, int localPort)
            throws IOException {
        return wrapSocket((SSLSocket) delegate.createSocket(host, port, localHost,
                localPort));
    }

    /**
     * Gets an SSL socket from the delegate.
     */
    @Override
    public final Socket createSocket(InetAddress address, int port, InetAddress localAddress,
                               int localPort) throws IOException {
        return wrapSocket((SSLSocket) delegate.createSocket(address, port, localAddress, localPort));
    }

    /**
     * Gets the default SSL ciphersuites of the delegate.
     */
    @Override
    public final String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    /**
     * Gets SSL ciphersuites supported by the delegate.
     */
    @Override
    public final String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    /**
     * Gets an SSL socket from the delegate.
     */
    @Override
    public final Socket createSocket() throws IOException {
        return wrapSocket((SSLSocket) delegate.createSocket());
    }
}
