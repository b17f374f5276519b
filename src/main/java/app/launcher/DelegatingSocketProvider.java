package app.launcher;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLSocket;

public final class DelegatingSocketProvider implements SocketProvider {

	public final SocketProviderFactory factory;

	public SocketProvider delegate;


	public DelegatingSocketProvider(SocketProviderFactory factory) {
		this.factory = factory;
	}

	@Override
	public String getSelectedProtocol(SSLSocket socket) throws NoSuchMethodException {
		SocketProvider delegate = getDelegate(socket);
		// Returns null while no socket has matched the factory.
		return delegate != null ? delegate.getSelectedProtocol(socket) : null;
	}

	@Override
	public boolean isSupported() {
		// Always true, even before a delegate exists. The other calls then do nothing or return
		// null.
		return true;
	}

	@Override
	public void configureSocket(SSLSocket socket, String string, List<? extends Protocol> list)
			throws IOException, NoSuchMethodException {
		SocketProvider delegate = getDelegate(socket);
		if (delegate != null) {
			delegate.configureSocket(socket, string, list);
		}
	}

	@Override
	public boolean matchesSocket(SSLSocket socket) {
		return factory.matchesSocket(socket);
	}

	// Creates the delegate lazily from the first socket the factory accepts.
	public final SocketProvider getDelegate(SSLSocket socket) throws NoSuchMethodException {
		// The lock makes sure the delegate is created only once. After that it is returned for
		// every socket, whether or not that socket matches.
		synchronized (this) {
			if (delegate == null && factory.matchesSocket(socket)) {
				delegate = factory.createDelegate(socket);
			}
			return delegate;
		}
	}


	public interface SocketProviderFactory {

		boolean matchesSocket(SSLSocket sslSocket);

		SocketProvider createDelegate(SSLSocket sslSocket) throws NoSuchMethodException;
	}

}
