/*
 * Sends the app's HTTP requests with HttpURLConnection and wraps each reply in a Jresp. get puts
 * the params into the URL. post writes a multipart body of text fields and an optional file. Both
 * then hand the connection to read, which collects the body and builds the Jresp. Any exception is
 * printed and turned into a null result.
 */
package com.lorrelia;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/** The HTTP client of LLAsyTask: the reply's body goes into Jresp.message. */
public class Connection_Params_http {

	/**
	 * 15 seconds, in milliseconds, used both for connecting and for reading.
	 */
	private static final int TIMEOUT = 15000;

	/** A GET with the params in the query; null when the server can't be reached. */
	public static Jresp get(String url, Map<String, Object> params) {
		StringBuilder sb = new StringBuilder(url);
		if (params != null) {
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				// The first param gets ? unless the URL already has one, and later params get &.
				// Example: params hp_code 1 and x null give ?hp_code=1&x= in the map's iteration
				// order.
				sb.append(sb.indexOf("?") < 0 ? '?' : '&');
				sb.append(encode(entry.getKey())).append('=');
				if (entry.getValue() != null) {
					sb.append(encode(String.valueOf(entry.getValue())));
				}
			}
		}
		try {
			// No method is set, so the request goes out as a GET.
			HttpURLConnection conn = (HttpURLConnection) new URL(sb.toString()).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			return read(conn);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * A multipart POST of the text fields and of the file at fileUrl under the field name
	 * attachmentFile; null when the server can't be reached.
	 */
	public static Jresp post(String fileUrl, String attachmentFile, String url,
			Map<String, String> paramstr) {
		// Each field part opens with -- and the boundary, and the body ends with the boundary
		// followed by --.
		String boundary = "----" + System.currentTimeMillis();
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			if (paramstr != null) {
				for (Map.Entry<String, String> entry : paramstr.entrySet()) {
					out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\""
							+ entry.getKey() + "\"\r\n\r\n").getBytes("UTF-8"));
					// A null value is sent as an empty field.
					out.write((entry.getValue() == null ? "" : entry.getValue()).getBytes("UTF-8"));
					out.write("\r\n".getBytes("UTF-8"));
				}
			}
			File file = fileUrl == null ? null : new File(fileUrl);
			// When fileUrl is null or is not a regular file, only the fields are sent.
			if (file != null && file.isFile()) {
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\""
						+ attachmentFile + "\"; filename=\"" + file.getName()
						+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
				FileInputStream in = new FileInputStream(file);
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
				in.close();
				out.write("\r\n".getBytes("UTF-8"));
			}
			out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
			// Closing the output finishes the body before read asks for the response code.
			out.close();
			return read(conn);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static Jresp read(HttpURLConnection conn) throws Exception {
		int code = conn.getResponseCode();
		// Codes of 400 and above read the error stream. When that stream is null the body stays
		// empty.
		InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		if (in != null) {
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0) {
				bytes.write(buffer, 0, n);
			}
			in.close();
		}
		String body = bytes.toString("UTF-8");
		conn.disconnect();
		// For a 200 reply the body is passed twice, together with the Set-Cookie header. Any other
		// code, such as 404, passes 请求失败!(404) in place of the second copy and no cookie.
		if (code == 200) {
			return new Jresp(body, code, body, conn.getHeaderField("Set-Cookie"));
		}
		return new Jresp(body, code, "请求失败!(" + code + ")", null);
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}
}
