/*
 * Stand-in for the app's server, app-server.example, which can't be had here: a small HTTPS
 * server on port 443. POST /english_app/get_english_data.php with the form field "page" answers
 * {"total": pages, "list": [[title, url, "Y-M-D", script, no], ...]}, that page's rows of 20, from a
 * data file of broadcasts (one a line: title, date, script and audio file, tab-separated, the
 * file relative to the data file's folder). Each row's url, /english_app/music_<no>.mp3, serves
 * that audio file.
 *
 * Alone: java stubs/server/appserver/AppServer.java [DATA_FILE [KEYSTORE]]
 * In a JVM: AppServer.startOnce(), with the system properties app.server.data and
 * app.server.keystore. The keystore (PKCS12, password changeit) holds the certificate for
 * app-server.example that the build makes with keytool.
 */
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class AppServer {

	static final int PAGE_SIZE = 20;
	static final String BASE_URL = "https://app-server.example/english_app/";
	private static HttpsServer server;

	public static synchronized void startOnce() throws Exception {
		if (server == null) {
			server = start(Paths.get(System.getProperty("app.server.data", "stubs/server/broadcasts.tsv")),
					Paths.get(System.getProperty("app.server.keystore", "target/app-server.p12")));
		}
	}

	public static void main(String[] args) throws Exception {
		start(Paths.get(args.length > 0 ? args[0] : "stubs/server/broadcasts.tsv"),
				Paths.get(args.length > 1 ? args[1] : "target/app-server.p12"));
	}

	static HttpsServer start(final Path data, Path keystore) throws Exception {
		char[] password = "changeit".toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(keystore)) {
			keys.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);

		HttpsServer https = HttpsServer.create(new InetSocketAddress(443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		https.createContext("/english_app/get_english_data.php", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				int page = 0;
				for (String field : form.split("&")) {
					if (field.startsWith("page=")) {
						page = Integer.parseInt(URLDecoder.decode(field.substring(5), "UTF-8"));
					}
				}
				List<String[]> rows = rows(data);
				StringBuilder json = new StringBuilder("{\"total\":")
						.append((rows.size() + PAGE_SIZE - 1) / PAGE_SIZE).append(",\"list\":[");
				for (int no = page * PAGE_SIZE; no < Math.min(rows.size(), (page + 1) * PAGE_SIZE); no++) {
					String[] row = rows.get(no);
					json.append(no == page * PAGE_SIZE ? "[" : ",[")
							.append(quote(row[0])).append(',')
							.append(quote(BASE_URL + "music_" + no + ".mp3")).append(',')
							.append(quote(row[1])).append(',')
							.append(quote(row[2])).append(',')
							.append(no).append(']');
				}
				reply(exchange, 200, json.append("]}").toString().getBytes(StandardCharsets.UTF_8));
			}
		});
		https.createContext("/english_app/music_", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String name = exchange.getRequestURI().getPath().replaceAll(".*/music_", "");
				List<String[]> rows = rows(data);
				int no = name.matches("\\d+\\.mp3") ? Integer.parseInt(name.replace(".mp3", "")) : -1;
				if (no < 0 || no >= rows.size()) {
					reply(exchange, 404, new byte[0]);
				} else {
					exchange.getResponseHeaders().set("Content-Type", "audio/mpeg");
					reply(exchange, 200, Files.readAllBytes(data.resolveSibling(rows.get(no)[3])));
				}
			}
		});
		https.start();
		return https;
	}

	static List<String[]> rows(Path data) throws IOException {
		List<String[]> rows = new ArrayList<String[]>();
		for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
			if (!line.trim().isEmpty()) {
				rows.add(line.split("\t", 4));
			}
		}
		return rows;
	}

	/** A JSON string with every character past ASCII escaped, so any client charset reads it. */
	static String quote(String text) {
		StringBuilder sb = new StringBuilder("\"");
		for (char c : text.toCharArray()) {
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c < 0x20 || c > 0x7e) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.append('"').toString();
	}

	static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
