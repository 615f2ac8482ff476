// Part of the stand-in for the app's own servers (see StandInServer).
package server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

/**
 * The https side of the server setting. The JDK sends an https request through the proxy named by
 * https.proxyHost/https.proxyPort as a CONNECT to the host; this proxy, on its own loopback port,
 * answers the TLS that follows as that host, with a certificate made once per JVM for the stand-in's
 * https hosts, and hands the decrypted requests to the stand-in's HTTP server, which routes them on
 * their Host header. {@link #clientContext()} is what the app's side trusts
 * (StandInServer.pointAppHere).
 */
final class Tunnel {

	/** The https hosts the stand-in answers for. */
	static final String[] HOSTS = { SignIn.WEIXIN, SignIn.WEIXIN_OPEN, SignIn.QQ, SignIn.WEIBO };
	private static final char[] PASSWORD = "stand-in".toCharArray();
	private static SSLContext serverContext;
	private static SSLContext clientContext;

	private final int httpPort;
	private final ServerSocket listener;
	private final List<Socket> open = new ArrayList<Socket>();

	Tunnel(int httpPort) throws IOException {
		this.httpPort = httpPort;
		listener = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		daemon(this::accept);
	}

	int port() {
		return listener.getLocalPort();
	}

	void stop() {
		synchronized (open) {
			for (Socket s : open)
				close(s);
			open.clear();
		}
		close(listener);
	}

	/** The TLS context the app's https connections use: it trusts the stand-in's certificate. */
	static SSLContext clientContext() throws IOException, GeneralSecurityException {
		makeContexts();
		return clientContext;
	}

	/** Makes the certificate with the JDK's keytool (once per JVM) and the two contexts. */
	private static synchronized void makeContexts() throws IOException, GeneralSecurityException {
		if (serverContext != null)
			return;
		File store = File.createTempFile("stand-in", ".p12");
		store.delete();
		StringBuilder names = new StringBuilder("SAN=");
		for (int i = 0; i < HOSTS.length; i++)
			names.append(i == 0 ? "" : ",").append("dns:").append(HOSTS[i]);
		String pass = new String(PASSWORD);
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
				"-alias", "stand-in", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
				"-dname", "CN=" + HOSTS[0], "-ext", names.toString(), "-storetype", "PKCS12",
				"-keystore", store.getPath(), "-storepass", pass, "-keypass", pass)
				.redirectErrorStream(true).start();
		String output = new String(StandInServer.readAll(keytool.getInputStream()), StandardCharsets.UTF_8);
		try {
			if (keytool.waitFor() != 0)
				throw new IOException("keytool failed: " + output);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new IOException(e);
		}
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(store)) {
			keys.load(in, PASSWORD);
		} finally {
			store.delete();
		}
		KeyStore trusted = KeyStore.getInstance("PKCS12");
		trusted.load(null, null);
		// The certificate is self-signed and made here, so only connections using clientContext()
		// trust it, and such connections reject any other certificate. The real hosts present
		// certificates that chain to public authorities, which the JDK's default trust store
		// accepts.
		trusted.setCertificateEntry("stand-in", keys.getCertificate("stand-in"));

		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, PASSWORD);
		serverContext = SSLContext.getInstance("TLS");
		serverContext.init(kmf.getKeyManagers(), null, null);
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(trusted);
		clientContext = SSLContext.getInstance("TLS");
		clientContext.init(null, tmf.getTrustManagers(), null);
	}

	private void accept() {
		while (!listener.isClosed()) {
			try {
				Socket client = listener.accept();
				daemon(() -> serve(client));
			} catch (IOException e) {
				return;
			}
		}
	}

	/** CONNECT host:443 → "200", then TLS as the host, piped to the HTTP server in plain text. */
	private void serve(Socket client) {
		Socket plain = null;
		try {
			keep(client);
			InputStream in = client.getInputStream();
			String head = readHead(in);
			OutputStream out = client.getOutputStream();
			if (!head.startsWith("CONNECT ")) {
				out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
				return;
			}
			out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
			out.flush();
			makeContexts();
			SSLSocket tls = (SSLSocket) serverContext.getSocketFactory().createSocket(client,
					client.getInetAddress().getHostAddress(), client.getPort(), true);
			tls.setUseClientMode(false);
			keep(tls);
			plain = new Socket("127.0.0.1", httpPort);
			keep(plain);
			Socket to = plain;
			daemon(() -> pipe(tls, to));
			pipe(plain, tls);
		} catch (IOException | GeneralSecurityException e) {
			// the client went away, or the stand-in stopped
		} finally {
			close(plain);
			close(client);
		}
	}

	/** The proxy request's header, up to its blank line. */
	private static String readHead(InputStream in) throws IOException {
		ByteArrayOutputStream head = new ByteArrayOutputStream();
		int matched = 0;
		int b;
		while (matched < 4 && (b = in.read()) != -1) {
			head.write(b);
			matched = (b == (matched % 2 == 0 ? '\r' : '\n')) ? matched + 1 : (b == '\r' ? 1 : 0);
		}
		return head.toString(StandardCharsets.ISO_8859_1);
	}

	private static void pipe(Socket from, Socket to) {
		byte[] buffer = new byte[8192];
		try {
			InputStream in = from.getInputStream();
			OutputStream out = to.getOutputStream();
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				out.flush();
			}
		} catch (IOException e) {
			// one side closed
		}
		close(to);
		close(from);
	}

	private void keep(Socket s) {
		synchronized (open) {
			open.add(s);
		}
	}

	private static void daemon(Runnable r) {
		Thread t = new Thread(r, "stand-in https");
		t.setDaemon(true);
		t.start();
	}

	private static void close(java.io.Closeable c) {
		if (c == null)
			return;
		try {
			c.close();
		} catch (IOException e) {
			// already closed
		}
	}
}
