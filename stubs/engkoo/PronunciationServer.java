/*
 * Stand-in for the pronunciation server media.engkoo.com:8129 (no speech is rendered): on
 * 127.0.0.1:8129 it answers GET /en-us/WORD.mp3 and /en-gb/WORD.mp3 with a body made from the
 * accent and the word, and 404 to anything else. stubs/hosts, given to the JVM as
 * -Djdk.net.hosts.file, points the app's URL here.
 */
package engkoo;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PronunciationServer {
	private static final Pattern PATH = Pattern.compile("/en-(us|gb)/([^/]+)\\.mp3");

	public static HttpServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8129), 0);
		server.createContext("/", exchange -> {
			Matcher m = PATH.matcher(exchange.getRequestURI().getPath());
			if (exchange.getRequestMethod().equals("GET") && m.matches()) {
				byte[] body = ("en-" + m.group(1) + " " + m.group(2)).getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
		return server;
	}
}
