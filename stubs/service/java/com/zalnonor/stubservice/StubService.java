// Stand-in for the app's JSON web service (API, blog and engagement hosts), served on localhost from data.json.
package com.zalnonor.stubservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves deals, coupons, stores, categories, blog posts, accounts, saved items (engagements) and
 * push subscriptions over http (API and blog hosts) and https (engagement host); both servers answer
 * every path. The data comes from the file named by the "stub.data" property, by default
 * stubs/service/data.json, where "{base}" stands for http://localhost:PORT and a date such as "-30h"
 * or "10d" is a time relative to loading. Requests are served one at a time.
 */
public class StubService {

	private static final String[] STATE_KEYS = { "users", "engagements", "push_subscriptions" };
	/** Times are served as New York wall-clock time without a zone, as the app reads them. */
	private static final SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
	private static HttpServer mHttpServer;
	private static HttpServer mHttpsServer;
	private static int mHttpPort;
	private static int mHttpsPort;
	private static ExecutorService mExecutor;
	/**
	 * data.json as served, plus the users, engagements and subscriptions sent since; null until the
	 * first request after a reset.
	 */
	private static JsonObject mData;
	/** Texts of request addresses that are answered with an error, as a failing server answers. */
	private static final List<String> mFailing = new ArrayList<String>();

	static {
		mDateFormat.setTimeZone(TimeZone.getTimeZone("America/New_York"));
	}

	/**
	 * Starts both servers unless they run. The first start picks free ports and later ones reuse
	 * them; each call sets the zalnonor.host.* properties that point the app's hosts here (a test
	 * sandbox of another configuration loads its own copy of this class, with its own servers).
	 */
	public static synchronized void start() throws Exception {
		if (mHttpServer != null) {
			pointHostsHere();
			return;
		}
		char[] password = "changeit".toCharArray();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("stub.keystore"))) {
			keyStore.load(in, password);
		}
		KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
		keyManagerFactory.init(keyStore, password);
		SSLContext sslContext = SSLContext.getInstance("TLS", "SunJSSE");
		sslContext.init(keyManagerFactory.getKeyManagers(), null, null);
		if (mExecutor == null) {
			mExecutor = Executors.newFixedThreadPool(4, runnable -> {
				Thread thread = new Thread(runnable, "stub-service");
				thread.setDaemon(true);
				return thread;
			});
		}
		InetAddress loopback = InetAddress.getLoopbackAddress();
		HttpsServer httpsServer = HttpsServer.create(new InetSocketAddress(loopback, mHttpsPort), 0);
		httpsServer.setHttpsConfigurator(new HttpsConfigurator(sslContext));
		mHttpsServer = httpsServer;
		mHttpServer = HttpServer.create(new InetSocketAddress(loopback, mHttpPort), 0);
		for (HttpServer server : new HttpServer[] { mHttpServer, mHttpsServer }) {
			server.createContext("/", StubService::handle);
			server.setExecutor(mExecutor);
			server.start();
		}
		mHttpPort = mHttpServer.getAddress().getPort();
		mHttpsPort = mHttpsServer.getAddress().getPort();
		pointHostsHere();
	}

	private static void pointHostsHere() {
		System.setProperty("zalnonor.host.api-host.example", "localhost:" + mHttpPort);
		System.setProperty("zalnonor.host.blog-host.example", "localhost:" + mHttpPort);
		System.setProperty("zalnonor.host.service-host.example", "localhost:" + mHttpsPort);
	}

	/**
	 * Stops serving, so connections are refused until the next start.
	 */
	public static synchronized void stop() {
		if (mHttpServer != null) {
			mHttpServer.stop(0);
			mHttpsServer.stop(0);
			mHttpServer = null;
		}
	}

	/**
	 * Reloads data.json on the next request, forgetting the users, engagements and subscriptions
	 * sent since.
	 */
	public static synchronized void reset() {
		mData = null;
		mFailing.clear();
	}

	/**
	 * Answers each later request whose path and query hold the text with status 500, until the next
	 * reset.
	 */
	public static synchronized void fail(String address) {
		mFailing.add(address);
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("StubService: http port " + mHttpPort + ", https port " + mHttpsPort);
	}

	private static void handle(HttpExchange exchange) throws IOException {
		try {
			Map<String, String> params = new HashMap<String, String>();
			parse(exchange.getRequestURI().getRawQuery(), params);
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
			if (body.startsWith("{")) {
				for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
					if (entry.getValue().isJsonPrimitive()) {
						params.put(entry.getKey(), entry.getValue().getAsString());
					}
				}
			} else {
				parse(body, params);
			}
			synchronized (StubService.class) {
				for (String address : mFailing) {
					if (exchange.getRequestURI().toString().contains(address)) {
						send(exchange, 500, error("Failing as asked"));
						return;
					}
				}
				respond(exchange, exchange.getRequestMethod(), exchange.getRequestURI().getPath(), params);
			}
		} catch (Exception e) {
			send(exchange, 400, error(e.toString()));
		}
	}

	private static void respond(HttpExchange exchange, String method, String path, Map<String, String> params) throws Exception {
		JsonObject data = data();
		JsonArray users = data.getAsJsonArray("users");
		String[] segments = path.split("/");
		boolean post = method.equals("POST");
		if (path.matches("/api/v1/(deals|coupons|merchants)")) {
			send(exchange, 200, page(segments[3], filter(items(segments[3]), params), params));
		} else if (path.matches("/api/v1/deals/[^/]+(/related)?")) {
			JsonObject deal = find(data.getAsJsonArray("deals"), "id", segments[4]);
			if (deal == null) {
				send(exchange, 404, error("No such deal"));
			} else if (segments.length == 5) {
				send(exchange, 200, deal);
			} else {
				List<JsonObject> related = new ArrayList<JsonObject>();
				for (JsonObject other : items("deals")) {
					boolean sameCategory = false;
					for (JsonElement category : deal.getAsJsonArray("categories")) {
						sameCategory |= inCategory(other, category.getAsJsonObject().get("slug").getAsString());
					}
					if (other != deal && (sameCategory || other.get("merchant").equals(deal.get("merchant")))) {
						related.add(other);
					}
				}
				send(exchange, 200, page("deals", related, params));
			}
		} else if (path.equals("/api/v1/categories")) {
			send(exchange, 200, data.get("categories"));
		} else if (path.equals("/api/v1/search")) {
			String query = params.getOrDefault("query", "").toLowerCase();
			JsonObject records = new JsonObject();
			for (String kind : new String[] { "deals", "coupons" }) {
				JsonArray found = new JsonArray();
				for (JsonObject item : items(kind)) {
					String text = item.getAsJsonObject("merchant").get("name").getAsString();
					if (!"merchant".equals(params.get("type"))) {
						text += " " + item.get(kind.equals("deals") ? "headline" : "title").getAsString() + " " + item.get("description").getAsString();
					}
					if (text.toLowerCase().contains(query)) {
						found.add(item);
					}
				}
				records.add(kind, found);
			}
			JsonObject result = new JsonObject();
			result.add("records", records);
			send(exchange, 200, result);
		} else if (post && path.equals("/api/v1/sessions")) {
			JsonObject user = find(users, "email", params.get("email"));
			if (user == null || !user.get("password").getAsString().equals(params.get("password"))) {
				send(exchange, 401, error("Wrong email or password"));
			} else {
				send(exchange, 200, account(user, false));
			}
		} else if (post && path.equals("/api/v1/users")) {
			if (params.get("email") == null || params.get("password") == null || find(users, "email", params.get("email")) != null) {
				send(exchange, 422, error("Email missing or already taken"));
			} else {
				send(exchange, 201, account(addUser(users, params), true));
			}
		} else if (post && path.equals("/api/v1/facebook_sessions")) {
			JsonObject user = find(users, "access_token", params.get("access_token"));
			if (params.get("access_token") == null) {
				send(exchange, 401, error("No access token"));
			} else {
				send(exchange, 200, account(user == null ? addUser(users, params) : user, user == null));
			}
		} else if (post && path.equals("/api/v1/push_subscriptions")) {
			JsonArray subscriptions = data.getAsJsonArray("push_subscriptions");
			JsonObject subscription = new JsonObject();
			subscription.addProperty("registration_id", params.get("registration_id"));
			subscription.addProperty("user_id", params.get("user_id"));
			JsonObject old = find(subscriptions, "registration_id", params.get("registration_id"));
			if (old != null) {
				subscriptions.remove(old);
			}
			subscriptions.add(subscription);
			send(exchange, 201, subscription);
		} else if (path.matches("/api/v2/users/[^/]+/engagements")) {
			JsonArray saved = new JsonArray();
			String itemTypes = params.get("item_types");
			for (JsonElement engagement : engagements(segments[4])) {
				if (itemTypes == null || Arrays.asList(itemTypes.split(",")).contains(engagement.getAsJsonObject().get("item_type").getAsString())) {
					saved.add(engagement);
				}
			}
			send(exchange, 200, saved);
		} else if (path.matches("/api/v2/engagements/[^/]+/[^/]+/save.json") && (post || method.equals("DELETE"))) {
			if (params.get("user_id") == null) {
				send(exchange, 401, error("No user"));
				return;
			}
			JsonObject engagement = new JsonObject();
			engagement.addProperty("item_type", segments[4]);
			engagement.addProperty("item_id", segments[5]);
			engagement.addProperty("engagement_type", "save");
			JsonArray saved = engagements(params.get("user_id"));
			saved.remove(engagement);
			if (post) {
				saved.add(engagement);
			}
			send(exchange, post ? 201 : 200, engagement);
		} else if (path.equals("/news/api/get_posts")) {
			int count = Integer.parseInt(params.getOrDefault("count", "10"));
			int start = (Math.max(1, Integer.parseInt(params.getOrDefault("page", "1"))) - 1) * count;
			List<JsonObject> posts = items("posts");
			JsonArray page = new JsonArray();
			for (int i = start; i < Math.min(posts.size(), start + count); i++) {
				page.add(posts.get(i));
			}
			JsonObject result = new JsonObject();
			result.add("posts", page);
			send(exchange, 200, result);
		} else if (path.matches("/images/[^/]+\\.png")) {
			// Each image path gets a new 16 by 16 PNG in one colour, taken from the hash of the
			// file name, rather than a stored picture; the same name always gives the same colour.
			BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
			for (int i = 0; i < 256; i++) {
				image.setRGB(i % 16, i / 16, segments[2].hashCode());
			}
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(image, "png", png);
			send(exchange, 200, png.toByteArray());
		} else if (path.equals("/stub/state")) {
			JsonObject state = new JsonObject();
			for (String key : STATE_KEYS) {
				state.add(key, data.get(key));
			}
			send(exchange, 200, state);
		} else {
			send(exchange, 404, error("Not found: " + method + " " + path));
		}
	}

	/**
	 * Keeps the items that pass every filter given (ids, merchant_id as id or slug, category_slug,
	 * type, flag_slug, state=live), sorted by start (newest first) or popularity (ranking), at most
	 * limit_per_merchant of each merchant.
	 */
	private static List<JsonObject> filter(List<JsonObject> items, Map<String, String> params) {
		String ids = params.get("ids");
		String merchantId = params.get("merchant_id");
		String categorySlug = params.get("category_slug");
		String flagSlug = params.get("flag_slug");
		String type = params.get("type");
		int perMerchant = Integer.parseInt(params.getOrDefault("limit_per_merchant", "0"));
		long now = System.currentTimeMillis();
		if ("start".equals(params.get("sort"))) {
			items.sort(Comparator.comparingLong(item -> -time(item, "starts_at")));
		}
		if ("popularity".equals(params.get("sort"))) {
			items.sort(Comparator.comparingDouble(item -> item.has("ranking") ? -item.get("ranking").getAsDouble() : 0));
		}
		Map<String, Integer> merchantCounts = new HashMap<String, Integer>();
		List<JsonObject> kept = new ArrayList<JsonObject>();
		for (JsonObject item : items) {
			JsonObject merchant = item.has("merchant") ? item.getAsJsonObject("merchant") : item;
			String itemMerchantId = merchant.get("id").getAsString();
			if ((ids == null || Arrays.asList(ids.split(",")).contains(item.get("id").getAsString()))
					&& (merchantId == null || merchantId.equals(itemMerchantId) || merchantId.equals(merchant.get("slug").getAsString()))
					&& (categorySlug == null || inCategory(item, categorySlug))
					&& (type == null || item.has("type") && type.equals(item.get("type").getAsString()))
					&& (flagSlug == null || item.has("flags") && item.getAsJsonArray("flags").contains(new JsonPrimitive(flagSlug)))
					&& (!"live".equals(params.get("state")) || time(item, "starts_at") <= now && now < time(item, "expires_at"))
					&& (perMerchant == 0 || merchantCounts.getOrDefault(itemMerchantId, 0) < perMerchant)) {
				merchantCounts.merge(itemMerchantId, 1, Integer::sum);
				kept.add(item);
			}
		}
		return kept;
	}

	/**
	 * True when one of the item's categories is the slug's category or one of its sub-categories.
	 */
	private static boolean inCategory(JsonObject item, String slug) {
		String uri = base() + "/api/v1/categories/" + slug;
		if (item.has("categories")) {
			for (JsonElement category : item.getAsJsonArray("categories")) {
				JsonObject c = category.getAsJsonObject();
				if (c.get("uri").getAsString().equals(uri) || c.get("parent_uri").equals(new JsonPrimitive(uri))) {
					return true;
				}
			}
		}
		return false;
	}

	private static JsonObject page(String kind, List<JsonObject> items, Map<String, String> params) {
		int offset = Math.min(items.size(), Integer.parseInt(params.getOrDefault("offset", "0")));
		long limit = Long.parseLong(params.getOrDefault("limit", String.valueOf(items.size())));
		JsonArray page = new JsonArray();
		for (JsonObject item : items.subList(offset, (int) Math.min(items.size(), offset + limit))) {
			page.add(item);
		}
		JsonObject result = new JsonObject();
		result.addProperty("total_count", items.size());
		result.add(kind, page);
		return result;
	}

	private static JsonObject data() throws IOException {
		if (mData == null) {
			String text = new String(Files.readAllBytes(Paths.get(System.getProperty("stub.data", "stubs/service/data.json"))), StandardCharsets.UTF_8);
			mData = JsonParser.parseString(text.replace("{base}", base())).getAsJsonObject();
			long now = System.currentTimeMillis();
			for (Map.Entry<String, JsonElement> list : mData.entrySet()) {
				for (JsonElement element : list.getValue().getAsJsonArray()) {
					JsonObject item = element.getAsJsonObject();
					for (String key : new ArrayList<String>(item.keySet())) {
						String value = item.get(key).isJsonPrimitive() ? item.get(key).getAsString() : "";
						if (value.matches("-?\\d+[hd]")) {
							long hours = Long.parseLong(value.substring(0, value.length() - 1)) * (value.endsWith("d") ? 24 : 1);
							item.addProperty(key, mDateFormat.format(new Date(now + hours * 3600000L)));
						}
					}
				}
			}
			for (String kind : new String[] { "categories", "merchants", "deals", "coupons" }) {
				for (JsonObject item : items(kind)) {
					String id = item.get("id").getAsString();
					String uri = base() + "/api/v1/" + kind + "/" + (kind.equals("categories") ? item.get("slug").getAsString() : id);
					item.addProperty("uri", uri);
					if (kind.equals("categories")) {
						JsonElement parent = item.remove("parent");
						item.add("parent_uri", parent == null ? JsonNull.INSTANCE : new JsonPrimitive(base() + "/api/v1/categories/" + parent.getAsString()));
					} else if (!kind.equals("merchants")) {
						item.addProperty("go_link", base() + "/go/" + kind + "/" + id);
						item.addProperty("related_uri", uri + "/related");
						item.addProperty("related_deals_uri", uri + "/related");
						item.add("merchant", find(mData.getAsJsonArray("merchants"), "id", item.get("merchant").getAsString()));
						JsonArray categories = new JsonArray();
						for (JsonElement slug : item.getAsJsonArray("categories")) {
							categories.add(find(mData.getAsJsonArray("categories"), "slug", slug.getAsString()));
						}
						item.add("categories", categories);
					}
				}
			}
			mData.add("engagements", new JsonObject());
			mData.add("push_subscriptions", new JsonArray());
		}
		return mData;
	}

	private static List<JsonObject> items(String kind) {
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonElement element : mData.getAsJsonArray(kind)) {
			items.add(element.getAsJsonObject());
		}
		return items;
	}

	private static JsonObject find(JsonArray array, String key, String value) {
		for (JsonElement element : array) {
			JsonElement found = element.getAsJsonObject().get(key);
			if (value != null && found != null && found.isJsonPrimitive() && value.equals(found.getAsString())) {
				return element.getAsJsonObject();
			}
		}
		return null;
	}

	private static JsonArray engagements(String userId) {
		JsonObject all = mData.getAsJsonObject("engagements");
		if (!all.has(userId)) {
			all.add(userId, new JsonArray());
		}
		return all.getAsJsonArray(userId);
	}

	private static JsonObject addUser(JsonArray users, Map<String, String> params) {
		JsonObject user = new JsonObject();
		user.addProperty("id", users.size() + 1);
		for (String key : new String[] { "email", "first_name", "last_name", "password", "access_token" }) {
			if (params.get(key) != null) {
				user.addProperty(key, params.get(key));
			}
		}
		users.add(user);
		return user;
	}

	private static JsonObject account(JsonObject user, boolean created) {
		JsonObject account = new JsonObject();
		account.add("id", user.get("id"));
		account.addProperty("created", created);
		return account;
	}

	private static JsonObject error(String message) {
		JsonObject error = new JsonObject();
		error.addProperty("error", message);
		return error;
	}

	private static long time(JsonObject item, String key) {
		try {
			return mDateFormat.parse(item.get(key).getAsString()).getTime();
		} catch (ParseException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String base() {
		return "http://localhost:" + mHttpPort;
	}

	private static void parse(String text, Map<String, String> params) {
		if (text != null && !text.isEmpty()) {
			for (String pair : text.split("&")) {
				int equals = pair.indexOf('=');
				params.put(URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), StandardCharsets.UTF_8),
						equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
			}
		}
	}

	private static void send(HttpExchange exchange, int status, Object body) throws IOException {
		boolean image = body instanceof byte[];
		byte[] bytes = image ? (byte[]) body : body.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", image ? "image/png" : "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}
}
