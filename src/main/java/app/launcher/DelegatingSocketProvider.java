/*
 * Adapts OkHttp's SocketAdapter so that the real adapter is built only once a matching socket
 * arrives. It always reports itself supported, asks the factory whether a socket matches, and
 * forwards protocol selection and TLS extension setup to the delegate. Before a delegate exists,
 * getSelectedProtocol returns null and configureTlsExtensions does nothing.
 */
package app.launcher;

import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Protocol;
import okhttp3.internal.platform.android.SocketAdapter;

public final class DelegatingSocketProvider implements SocketAdapter {

	public final SocketProviderFactory factory;

	public SocketAdapter delegate;


	public DelegatingSocketProvider(SocketProviderFactory factory) {
		this.factory = factory;
	}

	@Override
	public String getSelectedProtocol(SSLSocket socket) {
		SocketAdapter delegate = getDelegate(socket);
		return delegate != null ? delegate.getSelectedProtocol(socket) : null;
	}

	@Override
	public boolean isSupported() {
		return true;
	}

	@Override
	public void configureTlsExtensions(SSLSocket socket, String string, List<? extends Protocol> list) {
		SocketAdapter delegate = getDelegate(socket);
		if (delegate != null) {
			delegate.configureTlsExtensions(socket, string, list);
		}
	}

	@Override
	public boolean matchesSocket(SSLSocket socket) {
		return factory.matchesSocket(socket);
	}

	@Override
	public X509TrustManager trustManager(SSLSocketFactory sslSocketFactory) {
		// Trust manager lookup falls back to the interface's default behaviour rather than the
		// delegate.
		return SocketAdapter.DefaultImpls.trustManager(this, sslSocketFactory);
	}

	@Override
	public boolean matchesSocketFactory(SSLSocketFactory sslSocketFactory) {
		return SocketAdapter.DefaultImpls.matchesSocketFactory(this, sslSocketFactory);
	}

	// Creates the delegate lazily from the first socket the factory accepts.
	public final SocketAdapter getDelegate(SSLSocket socket) {
		// Locking on this keeps concurrent callers from creating two delegates; once set, the
		// delegate is returned for every later socket without asking the factory again.
		synchronized (this) {
			if (delegate == null && factory.matchesSocket(socket)) {
				delegate = factory.createDelegate(socket);
			}
			return delegate;
		}
	}


	public interface SocketProviderFactory {

		boolean matchesSocket(SSLSocket sslSocket);

		SocketAdapter createDelegate(SSLSocket sslSocket);
	}

}
