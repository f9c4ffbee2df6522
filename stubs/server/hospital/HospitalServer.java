/*
 * Stand-in for the hospital's HTTP server, which can't be had here. It answers the app's requests
 * under /api/ from its own state (accounts, patients, bookings, saved reports, reminder settings,
 * suggestions) and from the hospital's content in stubs/server/hospital.json; it serves the web
 * pages the app opens under /web/, the placeholder images under /img/, uploaded avatars under
 * /upload/ and the app's download under /apk/. SMS codes are printed on its console, standing in
 * for the SMS gateway.
 *
 * Start: java ... hospital.HospitalServer [port]   (default port 8088, on this machine only)
 */
package hospital;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class HospitalServer {

	private final HttpServer http;
	private final HospitalApi api;
	private final HospitalPages pages;
	final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	private final StringBuffer queries = new StringBuffer();
	static final File HOME = new File("stubs/server");

	public HospitalServer(int port) throws Exception {
		JSONObject data = new JSONObject(new String(
				Files.readAllBytes(new File(HOME, "hospital.json").toPath()), StandardCharsets.UTF_8));
		api = new HospitalApi(data, this);
		pages = new HospitalPages(api);
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** The SMS code last "sent" to the phone for that purpose (flag 0 register, 1 password). */
	public String smsCode(String flag, String phone) {
		return api.smsCode(flag, phone);
	}

	/** The suggestions received, as JSON. */
	public String suggestions() {
		synchronized (api) {
			return api.suggestions.toString();
		}
	}

	/** The query strings of the requests received, one per line. */
	public String queries() {
		return queries.toString();
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws Exception {
		HospitalServer server = new HospitalServer(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
		System.out.println("Hospital server stand-in on http://localhost:" + server.port() + "/");
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath();
			queries.append(ex.getRequestURI().getRawQuery()).append('\n');
			String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
			Map<String, String> params = parseQuery(ex.getRequestURI().getRawQuery());
			Map<String, byte[]> files = new HashMap<String, byte[]>();
			if ("POST".equals(ex.getRequestMethod())) {
				readMultipart(ex, params, files);
			}
			if (path.startsWith("/api/")) {
				JSONObject reply;
				synchronized (api) {
					reply = api.answer(path.substring(5), params, files, base);
				}
				send(ex, 200, "application/json; charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/web/")) {
				String html;
				synchronized (api) {
					html = pages.page(path.substring(5), params);
				}
				send(ex, html == null ? 404 : 200, "text/html; charset=UTF-8",
						(html == null ? "not found" : html).getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/img/") && new File(HOME, "img/" + new File(path).getName()).isFile()) {
				send(ex, 200, "image/png", Files.readAllBytes(new File(HOME, "img/" + new File(path).getName()).toPath()));
			} else if (path.startsWith("/upload/") && uploads.containsKey(path.substring(8))) {
				send(ex, 200, "image/png", uploads.get(path.substring(8)));
			} else if (path.equals("/apk/hospital.apk")) {
				send(ex, 200, "application/vnd.android.package-archive",
						("placeholder download of the app, " + new Date()).getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	/** The query's parameters; "&&" gives no empty names. */
	static Map<String, String> parseQuery(String raw) {
		Map<String, String> params = new HashMap<String, String>();
		if (raw == null) {
			return params;
		}
		for (String pair : raw.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = decode(eq < 0 ? pair : pair.substring(0, eq));
			params.put(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
		}
		return params;
	}

	private static String decode(String s) {
		return URLDecoder.decode(s, StandardCharsets.UTF_8);
	}

	/** Text fields go into params, file fields into files. */
	private static void readMultipart(HttpExchange ex, Map<String, String> params, Map<String, byte[]> files)
			throws IOException {
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		in.transferTo(bytes);
		if (type == null || !type.contains("boundary=")) {
			params.putAll(parseQuery(bytes.toString(StandardCharsets.UTF_8)));
			return;
		}
		String body = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
		for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
			int headEnd = part.indexOf("\r\n\r\n");
			if (headEnd < 0) {
				continue;
			}
			String head = part.substring(0, headEnd);
			String content = part.substring(headEnd + 4, Math.max(headEnd + 4, part.length() - 2));
			java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
			if (!name.find()) {
				continue;
			}
			byte[] raw = content.getBytes(StandardCharsets.ISO_8859_1);
			if (head.contains("filename=")) {
				files.put(name.group(1), raw);
			} else {
				params.put(name.group(1), new String(raw, StandardCharsets.UTF_8));
			}
		}
	}

	/** "yyyy-MM-dd" of today plus the given days. */
	static String day(int plus) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, plus);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}
}
