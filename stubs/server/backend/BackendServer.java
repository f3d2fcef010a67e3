// Stands in for the app's backend ("router" API that com.mitenia.api.ApiInvoker calls), which can't be had:
// an HTTP server on 127.0.0.1 speaking the client's wire format, with its state kept in memory (Store).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Start it with {@code new BackendServer().start(0)} and point the app at {@link #getBaseUrl()}.
 * Requests arrive as URL-encoded Base64 of the ApiRequest JSON (the query for GET/DELETE, the body
 * for POST/PUT); replies are ApiResponse JSON signed like the requests.
 */
public class BackendServer {

	/** The client's sign key constant, as it stands in ApiRequestBuilder and ApiInvoker. */
	static final String SIGN_KEY = "API_SIGN_KEY_PLACEHOLDER";

	static final String CONTEXT = "/router/";

	static final ObjectMapper JSON = new ObjectMapper();

	static {
		// seed.json starts with a comment
		JSON.configure(JsonParser.Feature.ALLOW_COMMENTS, true);
	}

	private final Store store;

	/** "method:uri" (lower-case method) to the service that answers it. */
	private final Map<String, Service> routes = new HashMap<String, Service>();

	/** "method:uri" to the bizData of the last request for it, served or not. */
	private final Map<String, String> received = new ConcurrentHashMap<String, String>();

	private HttpServer http;

	private ExecutorService executor;

	/** Seeds from stubs/server/seed.json (relative to the working directory, else the class path). */
	public BackendServer() {
		this(null);
	}

	public BackendServer(File seed) {
		store = Store.load(seed);
		Service[] services = { new AccountService(store), new MiscService(store), new MineService(store),
				new WalletService(store), new CatalogService(store), new GoodsService(store), new CartService(store),
				new OrderService(store), new ReturnService(store) };
		for (Service service : services) {
			for (String key : service.routes()) {
				routes.put(key, service);
			}
		}
	}

	/** Listens on 127.0.0.1:port; 0 takes any free port (see {@link #getPort()}). */
	public synchronized BackendServer start(int port) {
		try {
			http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (Exception e) {
			throw new IllegalStateException("端口无法使用: " + port, e);
		}
		executor = Executors.newCachedThreadPool();
		http.setExecutor(executor);
		http.createContext(CONTEXT, new RouterHandler(this));
		http.createContext(DownloadHandler.CONTEXT, new DownloadHandler());
		http.createContext(CatalogService.PICTURES, CatalogService.pictures(store));
		http.start();
		return this;
	}

	public synchronized void stop() {
		if (http != null) {
			http.stop(0);
			executor.shutdownNow();
			http = null;
		}
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	/** http://127.0.0.1:&lt;port&gt;/router/, for ApiInvoker.getInstance().setApiBaseUrl(...). */
	public String getBaseUrl() {
		return "http://127.0.0.1:" + getPort() + CONTEXT;
	}

	public Store getStore() {
		return store;
	}

	/** The last verification code texted to a phone number (or mailed), or null. */
	public String lastCode(String receiver) {
		synchronized (store) {
			return store.lastCode(receiver);
		}
	}

	/** Every text sent so far, oldest first. */
	public List<String> outbox() {
		synchronized (store) {
			return store.outboxTexts();
		}
	}

	/** The bizData (JSON) of the last request for "method:uri", e.g. "post:transaction/orders", or null. */
	public String lastRequest(String methodAndUri) {
		return received.get(methodAndUri);
	}

	/** Lets every token of the user expire now: the next call that needs a login answers 403. */
	public int expireTokens(String loginName) {
		synchronized (store) {
			return store.expireTokens(loginName);
		}
	}

	/** Usage: BackendServer [port] [seed.json] */
	public static void main(String[] args) {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		BackendServer server = new BackendServer(args.length > 1 ? new File(args[1]) : null);
		server.store.echo = System.out;
		server.start(port);
		System.out.println("后端已启动: " + server.getBaseUrl());
	}

	static String sign(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Decodes, checks and answers one request. */
	@SuppressWarnings("unchecked")
	void serve(HttpExchange exchange) throws Exception {
		String method = exchange.getRequestMethod().toLowerCase();
		String uri = exchange.getRequestURI().getPath().substring(CONTEXT.length());
		Service service = routes.get(method + ":" + uri);
		String raw = "get".equals(method) || "delete".equals(method) ? exchange.getRequestURI().getRawQuery()
				: readBody(exchange.getRequestBody());
		Map<String, Object> request;
		try {
			byte[] json = Base64.getDecoder().decode(URLDecoder.decode(raw.trim(), "UTF-8"));
			request = JSON.readValue(json, Map.class);
		} catch (Exception e) {
			send(exchange, 400, "请求格式错误");
			return;
		}
		String requestId = (String) request.get("requestId");
		String bizData = (String) request.get("bizData");
		received.put(method + ":" + uri, String.valueOf(bizData));
		if (service == null) {
			send(exchange, 404, "没有这个接口: " + method + " " + uri);
			return;
		}
		Object requestTime = request.get("requestTime");
		// The client signs requestId + requestTime + bizData ("" when it has none) + key.
		String expected = sign(requestId + (requestTime == null ? "" : String.valueOf(requestTime))
				+ (bizData == null ? "" : bizData) + SIGN_KEY);
		String replyData;
		boolean success = true;
		String code = null;
		String msg = null;
		try {
			if (!expected.equals(request.get("sign"))) {
				throw new BizException("A1001", "请求签名错误");
			}
			ApiCall call = new ApiCall(method, uri, bizData, exchange.getRequestHeaders().getFirst("X-Token"), store);
			call.root = "http://127.0.0.1:" + getPort() + "/";
			Object result;
			synchronized (store) {
				result = service.handle(call);
			}
			replyData = result == null ? "{}" : JSON.writeValueAsString(result);
		} catch (ApiCall.NotLoggedIn e) {
			send(exchange, 403, e.getMessage());
			return;
		} catch (BizException e) {
			success = false;
			code = e.code;
			msg = e.getMessage();
			replyData = "{}";
		}
		long responseTime = System.currentTimeMillis();
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("success", success);
		reply.put("code", code);
		reply.put("msg", msg);
		reply.put("bizData", replyData);
		reply.put("requestId", requestId);
		reply.put("responseTime", responseTime);
		reply.put("sign", sign(requestId + responseTime + replyData + SIGN_KEY));
		exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
		send(exchange, 200, JSON.writeValueAsString(reply));
	}

	private static String readBody(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toString("UTF-8");
	}

	private static void send(HttpExchange exchange, int status, String body) throws Exception {
		byte[] bytes = body.getBytes("UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/** One part of the backend: it puts its "method:uri" keys into the routes and answers them. */
	interface Service {

		/** The "method:uri" keys it serves. */
		String[] routes();

		/** Returns the reply's bizData object (null for "{}"). */
		Object handle(ApiCall call) throws BizException;
	}

	static class RouterHandler implements HttpHandler {

		final BackendServer server;

		RouterHandler(BackendServer server) {
			this.server = server;
		}

		@Override
		public void handle(HttpExchange exchange) {
			try {
				server.serve(exchange);
			} catch (Exception e) {
				e.printStackTrace();
				try {
					send(exchange, 500, "服务器内部错误: " + e);
				} catch (Exception ignored) {
					// the reply was already under way
				}
			} finally {
				exchange.close();
			}
		}
	}
}
