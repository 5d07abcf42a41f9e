// Stand-in for the game's own servers (server time and the in-house promo flag), which can't be
// had: a small HTTP server on 127.0.0.1 that answers in the formats TimeUtils and
// InHouseAdsCheckTask parse. start() points the "pandarun.time.url" and "pandarun.promo.url"
// settings at it.
package com.zensarel.game.server;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class GameServerStub {
	private static HttpServer server;
	private static volatile boolean inHouse;

	private GameServerStub() {
	}

	/**
	 * Starts the server once on an ephemeral port and returns its base URL.
	 */
	public static synchronized String start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/api/game/time.php", exchange -> reply(exchange,
					new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US).format(new Date())));
			server.createContext("/games/api/in_house_promo.php", exchange -> reply(exchange, String.valueOf(inHouse)));
			server.start();
		}
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		System.setProperty("pandarun.time.url", base + "/api/game/time.php");
		System.setProperty("pandarun.promo.url", base + "/games/api/in_house_promo.php");
		return base;
	}

	/**
	 * The promo flag the server answers; false until set.
	 */
	public static void setInHouse(boolean on) {
		inHouse = on;
	}

	private static void reply(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
