/*
 * Stand-in for the promotion server, an ad service that can't be had here: a small HTTP server on
 * this machine that serves the files of a folder by request path (the spec at /services, the ad
 * images under /img/). The app reaches it through the JVM's http.proxyHost and http.proxyPort, so
 * the URLs in the code stay as they are.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class PromotionServer implements HttpHandler {
	private final File mRoot;
	private final HttpServer mServer;

	/** Serves the folder on a free port of the loopback address. */
	public PromotionServer(File root) throws IOException {
		mRoot = root;
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		mServer.createContext("/", this);
		mServer.start();
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		File file = new File(mRoot, exchange.getRequestURI().getPath());
		byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
		exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length > 0 ? body.length : -1);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	/** Sends this JVM's plain HTTP to the server. */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(mServer.getAddress().getPort()));
	}
}
