package com.bellatro.android.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * HttpThread against a loopback server: what it sends, and how it reports what comes back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HttpThreadTest {

	private HttpServer server;
	private String method;
	private byte[] requestBody;
	private final List<String> events = new ArrayList<String>();
	private byte[] data;
	private Exception error;

	@Before
	public void startServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/echo", exchange -> {
			record(exchange);
			answer(exchange, 200, "ok".getBytes(StandardCharsets.UTF_8));
		});
		server.createContext("/gzip", exchange -> {
			record(exchange);
			ByteArrayOutputStream zipped = new ByteArrayOutputStream();
			try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
				gz.write("{\"Result\":1}".getBytes(StandardCharsets.UTF_8));
			}
			exchange.getResponseHeaders().add("Content-Encoding", "gzip");
			answer(exchange, 200, zipped.toByteArray());
		});
		server.createContext("/missing", exchange -> {
			record(exchange);
			answer(exchange, 404, "gone".getBytes(StandardCharsets.UTF_8));
		});
		server.start();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private void record(HttpExchange exchange) throws IOException {
		method = exchange.getRequestMethod();
		requestBody = exchange.getRequestBody().readAllBytes();
	}

	private static void answer(HttpExchange exchange, int code, byte[] body) throws IOException {
		exchange.sendResponseHeaders(code, body.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(body);
		}
	}

	private URL url(String path) throws IOException {
		return new URL("http://127.0.0.1:" + server.getAddress().getPort() + path);
	}

	private static HttpParam param(String name, String value) {
		return new HttpParam().setName(name).setValue(value);
	}

	private HttpThread thread(String path, HttpMethod m, HttpParam[] params, HttpFile[] files) throws IOException {
		return new HttpThread(url(path), m, params, files, new HttpCallback() {
			@Override
			public void onStart2() {
				events.add("start");
			}

			@Override
			public void onError2(Exception e) {
				events.add("error");
				error = e;
			}

			@Override
			public void onData(byte[] response) {
				events.add("data");
				data = response;
			}

			@Override
			public void onComplete2() {
				events.add("complete");
			}
		});
	}

	@Test
	public void defaultMethodPostsParamsAsFormBody() throws Exception {
		thread("/echo", HttpMethod.DEFAULT, new HttpParam[] { param("a", "1"), param("b", "x%20y") }, null).run();

		assertEquals("POST", method);
		assertEquals("a=1&b=x%20y", new String(requestBody, StandardCharsets.UTF_8));
		assertEquals(List.of("start", "data", "complete"), events);
		assertEquals("ok", new String(data, StandardCharsets.UTF_8));
	}

	@Test
	public void postWithFilesSendsMultipartFieldsThenFiles() throws Exception {
		byte[] picture = { 1, 2, 3 };
		HttpFile[] files = new HttpExtraParam[] { new HttpExtraParam("pic", "a.jpg", "image/jpeg", picture) };
		thread("/echo", HttpMethod.POST, new HttpParam[] { param("uid", "7") }, files).run();

		String body = new String(requestBody, StandardCharsets.ISO_8859_1);
		int field = body.indexOf("name=\"uid\"\r\n\r\n7\r\n");
		int file = body.indexOf("name=\"pic\";filename=\"a.jpg\"\r\nContent-Type: image/jpeg\r\n\r\n\u0001\u0002\u0003\r\n");
		assertTrue(body, field >= 0 && file > field);
		assertTrue(body, body.endsWith("-----------7d4a6d158c9--\r\n"));
	}

	@Test
	public void gzipBodyIsDecodedAndHeaderNamesLowerCased() throws Exception {
		HttpThread thread = thread("/gzip", HttpMethod.POST, null, null);
		thread.run();

		assertEquals("{\"Result\":1}", new String(thread.getResponseBody(), StandardCharsets.UTF_8));
		assertArrayEquals(thread.getResponseBody(), data);
		assertEquals("gzip", thread.getResponseHeaders().get("content-encoding"));
	}

	@Test
	public void errorStatusIsReportedWithItsCode() throws Exception {
		HttpThread thread = thread("/missing", HttpMethod.POST, null, null);
		thread.run();

		assertEquals(List.of("start", "error", "complete"), events);
		assertEquals(404, ((HttpException) error).getResponseCode());
		assertNull(thread.getResponseBody());
	}

	@Test
	public void cancelledThreadStillRequestsButCallsNoListener() throws Exception {
		HttpThread thread = thread("/echo", HttpMethod.POST, new HttpParam[] { param("a", "1") }, null);
		thread.cancelled = true;
		thread.run();

		assertEquals("POST", method);
		assertTrue(events.isEmpty());
	}
}
