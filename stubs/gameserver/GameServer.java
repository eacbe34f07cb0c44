package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the game's servers (configs, notices, IP location, pop-ups, pay switch, orders and
 * analytics), on the address of the system property "xlcw.server". Prints each request it gets.
 */
public class GameServer {

	/** IP location table: caller address to province and city. */
	static final Map<String, String[]> LOCATIONS = Map.of(
			"127.0.0.1", new String[] { "广东", "深圳" },
			"0:0:0:0:0:0:0:1", new String[] { "广东", "深圳" });
	/** Pop-up table: point to picture number and ui_type, at the places it knows. */
	static final Map<String, String[]> POPUPS = Map.of(
			"22", new String[] { "1", "0" },
			"24", new String[] { "201", "1" },
			"9", new String[] { "3", "0" });
	static final String PLACES = ",shop,battle,fail,";
	static final AtomicInteger orders = new AtomicInteger();
	static String base;
	static HttpServer server;
	/** The requests got, as printed. */
	public static final List<String> requests = new CopyOnWriteArrayList<String>();

	public static void start() {
		base = System.getProperty("xlcw.server", "http://127.0.0.1:8866");
		URI uri = URI.create(base);
		try {
			server = HttpServer.create(
					new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
			server.createContext("/", GameServer::handle);
			server.start();
		} catch (java.net.BindException e) {
			// already serving
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static void stop() {
		server.stop(0);
	}

	static void handle(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath();
			String query = ex.getRequestURI().getRawQuery();
			Map<String, String> q = new HashMap<>();
			for (String pair : query == null ? new String[0] : query.split("&")) {
				String[] kv = pair.split("=", 2);
				q.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", "UTF-8"));
			}
			String body = new String(ex.getRequestBody().readAllBytes(), "UTF-8");
			String request = "Server " + path + " " + q + ("".equals(body) ? "" : " " + body);
			requests.add(request);
			System.out.println(request);
			Object answer = answer(path, q, ex.getRemoteAddress().getAddress().getHostAddress());
			byte[] out = answer == null ? new byte[0] : answer.toString().getBytes("UTF-8");
			ex.sendResponseHeaders(answer == null ? 404 : 200, out.length == 0 ? -1 : out.length);
			OutputStream os = ex.getResponseBody();
			os.write(out);
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static Object answer(String path, Map<String, String> q, String caller) throws Exception {
		switch (path) {
		case "/config":
			return new JSONObject(q).put("name", new String[] { "", "rebate", "financial",
					"activity" }[Integer.parseInt(q.get("type"))]);
		case "/notice":
			return new JSONArray().put(new JSONObject().put("title", "游戏公告")
					.put("text", "游戏" + q.get("gameid") + "已更新到" + q.get("version") + "版"));
		case "/loc":
			String[] loc = LOCATIONS.get(caller);
			return loc == null ? null : new JSONObject().put("province", loc[0]).put("city", loc[1]);
		case "/pu":
			String where = q.getOrDefault("where", "");
			if (where.isEmpty() || PLACES.contains("," + where + ",")) {
				for (String point : q.getOrDefault("points", "").split(",")) {
					String[] popup = POPUPS.get(point);
					if (popup != null) {
						return new JSONObject().put("result", 1).put("pointid", point)
								.put("pic", popup[0]).put("ui_type", popup[1]);
					}
				}
			}
			return new JSONObject().put("result", 0);
		case "/switch":
			return new JSONObject().put("360Use", System.getProperty("xlcw.360use", "北京,上海"));
		case "/order":
			return new JSONObject().put("result", 1)
					.put("orderno", System.currentTimeMillis() + "" + orders.incrementAndGet())
					.put("payinfo", new JSONObject(q).put("notifyUrl", base + "/notify"))
					.put("msg", "");
		case "/data":
			return new JSONObject().put("result", "ok");
		default:
			return null;
		}
	}
}
