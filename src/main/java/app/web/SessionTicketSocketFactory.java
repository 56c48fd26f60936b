/*
 * SSL socket factory that forwards every creation call to the platform default HTTPS factory and
 * passes each result through wrapSocket. SSL sockets come back wrapped in SSLv3FilteringSocket,
 * and when the underlying class is the Harmony OpenSSLSocketImpl, session tickets are switched on
 * by reflection first. Cipher-suite queries are answered by the delegate unchanged.
 */
package app.web;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class SessionTicketSocketFactory extends SSLSocketFactory {

    /**
     * The default factory is captured when this factory is constructed, so later changes to the
     * default do not reach it.
     */
    public final SSLSocketFactory delegate = HttpsURLConnection.getDefaultSSLSocketFactory();

    public static Socket wrapSocket(Socket socket) {
        // Non-SSL sockets, and null, are returned untouched.
        if (!(socket instanceof SSLSocket)) {
            return socket;
        }

        SSLSocket sslSocket = (SSLSocket) socket;
        // The wrapper is built before the class check, so every SSL socket is returned wrapped
        // whether or not tickets get enabled.
        Socket filteringSocket = new SSLv3FilteringSocket(sslSocket);

        String name = sslSocket.getClass().getCanonicalName();
        // For any other implementation class the ticket call is skipped, and only the wrapper is
        // returned.
        if (!name.equals("org.apache.harmony.xnet.provider.jsse.OpenSSLSocketImpl")) {
            return filteringSocket;
        }

        try {
            // Reflection reaches setUseSessionTickets, which is not on the public SSLSocket API;
            // the setting goes to the inner socket, not the wrapper.
            Method m = sslSocket.getClass().getMethod("setUseSessionTickets", boolean.class);
            if (m != null) {
                m.invoke(sslSocket, true);
            }
        } catch (NoSuchMethodException ignored) {
        } catch (InvocationTargetException ignored) {
        } catch (IllegalAccessException ignored) {
        }

        return filteringSocket;
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Layers over an existing socket; autoClose is passed to the delegate as given.
        return wrapSocket(delegate.createSocket(socket, host, port, autoClose));
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return wrapSocket(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return wrapSocket(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return wrapSocket(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localHost, int localPort) throws IOException {
        return wrapSocket(delegate.createSocket(address, port, localHost, localPort));
    }
}
