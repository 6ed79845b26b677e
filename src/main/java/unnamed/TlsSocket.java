/*
 * Wraps an SSLSocket and passes each overridden call straight to it. Reads, writes, handshakes and
 * settings all act on the delegate, not on the SSLSocket this class itself extends. The one
 * behaviour change is in setEnabledProtocols, which filters the protocol list before forwarding
 * it.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

/**
 * An SSLSocket made by TlsSocketFactory: it forwards every call to the wrapped socket, and when
 * protocols are set it keeps the TLS ones only (SSLv3 is dropped).
 */
public final class TlsSocket extends SSLSocket {
    public final TlsSocketFactory factory;
    public final SSLSocket delegate;

    public TlsSocket(TlsSocketFactory factory, SSLSocket delegate) {
        this.factory = factory;
        this.delegate = delegate;
    }

    @Override
    public void setEnabledProtocols(String[] protocols) {
        // Null is forwarded unchanged. Otherwise only entries exactly equal to "SSLv3"
        // (case-sensitive) are removed, and the rest keep their order. For example, {"SSLv3",
        // "TLSv1", "TLSv1.2"} becomes {"TLSv1", "TLSv1.2"}, and {"SSLv3"} on its own becomes an
        // empty array.
        if (protocols != null) {
            List<String> kept = new ArrayList<>();
            for (String protocol : protocols) {
                if (!"SSLv3".equals(protocol)) {
                    kept.add(protocol);
                }
            }
            // Passing a zero-length array to toArray makes it allocate a String[] of exactly the
            // kept size.
            protocols = kept.toArray(new String[0]);
        }
        delegate.setEnabledProtocols(protocols);
    }

    /**
     * Cipher suites, the session, handshake listeners and client-mode settings pass through
     * untouched. getEnabledProtocols reports whatever the delegate holds after the filtering
     * above.
     */
    @Override public String[] getSupportedCipherSuites() { return delegate.getSupportedCipherSuites(); }
    @Override public String[] getEnabledCipherSuites() { return delegate.getEnabledCipherSuites(); }
    @Override public void setEnabledCipherSuites(String[] suites) { delegate.setEnabledCipherSuites(suites); }
    @Override public String[] getSupportedProtocols() { return delegate.getSupportedProtocols(); }
    @Override public String[] getEnabledProtocols() { return delegate.getEnabledProtocols(); }
    @Override public SSLSession getSession() { return delegate.getSession(); }
    @Override public void addHandshakeCompletedListener(HandshakeCompletedListener l) { delegate.addHandshakeCompletedListener(l); }
    @Override public void removeHandshakeCompletedListener(HandshakeCompletedListener l) { delegate.removeHandshakeCompletedListener(l); }
    @Override public void startHandshake() throws IOException { delegate.startHandshake(); }
    @Override public void setUseClientMode(boolean mode) { delegate.setUseClientMode(mode); }
    @Override public boolean getUseClientMode() { return delegate.getUseClientMode(); }
    @Override public void setNeedClientAuth(boolean need) { delegate.setNeedClientAuth(need); }
    @Override public boolean getNeedClientAuth() { return delegate.getNeedClientAuth(); }
    @Override public void setWantClientAuth(boolean want) { delegate.setWantClientAuth(want); }
    @Override public boolean getWantClientAuth() { return delegate.getWantClientAuth(); }
    @Override public void setEnableSessionCreation(boolean flag) { delegate.setEnableSessionCreation(flag); }
    @Override public boolean getEnableSessionCreation() { return delegate.getEnableSessionCreation(); }

    /**
     * Connection, stream and timeout calls also go to the delegate, so the addresses, ports and
     * streams are those of the wrapped socket.
     */
    @Override public void connect(SocketAddress endpoint) throws IOException { delegate.connect(endpoint); }
    @Override public void connect(SocketAddress endpoint, int timeout) throws IOException { delegate.connect(endpoint, timeout); }
    @Override public void bind(SocketAddress bindpoint) throws IOException { delegate.bind(bindpoint); }
    /**
     * close shuts the delegate. isClosed and isConnected below read the delegate's state too, so
     * the wrapper's answers stay consistent with it.
     */
    @Override public synchronized void close() throws IOException { delegate.close(); }
    @Override public InetAddress getInetAddress() { return delegate.getInetAddress(); }
    @Override public InetAddress getLocalAddress() { return delegate.getLocalAddress(); }
    @Override public int getPort() { return delegate.getPort(); }
    @Override public int getLocalPort() { return delegate.getLocalPort(); }
    @Override public InputStream getInputStream() throws IOException { return delegate.getInputStream(); }
    @Override public OutputStream getOutputStream() throws IOException { return delegate.getOutputStream(); }
    @Override public void setTcpNoDelay(boolean on) throws SocketException { delegate.setTcpNoDelay(on); }
    @Override public void setSoTimeout(int timeout) throws SocketException { delegate.setSoTimeout(timeout); }
    @Override public int getSoTimeout() throws SocketException { return delegate.getSoTimeout(); }
    @Override public boolean isConnected() { return delegate.isConnected(); }
    @Override public boolean isClosed() { return delegate.isClosed(); }
    /**
     * toString returns the delegate's description, so logs show the wrapped socket.
     */
    @Override public String toString() { return delegate.toString(); }
}
