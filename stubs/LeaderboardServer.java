// Stand-in for the game's leaderboard server, which can't be had: keeps what it is sent in memory.
import app.json.JsonReader;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Run as: java -cp target/classes stubs/LeaderboardServer.java PORT. One line of JSON a request;
 * each reply is written at once. Results are kept once per user and id.
 */
public class LeaderboardServer {

	/** user -> result id -> {mode, score} */
	private static final Map<String, Map<Integer, int[]>> results = new HashMap<>();

	public static void main(String[] args) throws Exception {
		ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress());
		while (true) {
			Socket socket = server.accept();
			new Thread(() -> serve(socket)).start();
		}
	}

	private static void serve(Socket socket) {
		try (socket; BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
			OutputStream out = socket.getOutputStream();
			String line;
			while ((line = in.readLine()) != null) {
				out.write(answer(new JsonReader(line).parse()).getBytes(StandardCharsets.UTF_8));
				out.flush();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static synchronized String answer(JsonReader.JsonObject request) {
		String user = request.get("user").asString();
		switch (request.get("request").asString()) {
		case "results":
			Map<Integer, int[]> own = results.computeIfAbsent(user, k -> new HashMap<>());
			int stored = 0;
			for (JsonReader.JsonValue value : request.get("results").asArray()) {
				JsonReader.JsonObject result = value.asObject();
				int[] entry = {result.get("mode").asInt(), result.get("score").asInt()};
				if (own.putIfAbsent(result.get("id").asInt(), entry) == null) {
					stored++;
				}
			}
			return String.valueOf(stored);
		case "rating":
			return String.valueOf(rating(user));
		case "rank":
			return String.valueOf(rank(user));
		case "statistics":
			StringBuilder json = new StringBuilder("{");
			best(json, "high_classic", 1);
			best(json, "high_survival", 2);
			int top = 0;
			for (String other : results.keySet()) {
				top = Math.max(top, rating(other));
			}
			return json.append("\"rating_top\": ").append(top)
					.append(", \"rating_rate\": ").append(rating(user))
					.append(", \"rating_rank\": ").append(rank(user)).append("}").toString();
		default:
			return "";
		}
	}

	/** The sum of score / 1000, in whole steps, over the user's results. */
	private static int rating(String user) {
		int rating = 0;
		for (int[] result : results.getOrDefault(user, Map.of()).values()) {
			rating += result[1] / 1000;
		}
		return rating;
	}

	private static int rank(String user) {
		int own = rating(user);
		int rank = 1;
		for (String other : results.keySet()) {
			if (rating(other) > own) {
				rank++;
			}
		}
		return rank;
	}

	/** Appends the best score of a mode among all players, where there is one. */
	private static void best(StringBuilder json, String key, int mode) {
		int best = -1;
		for (Map<Integer, int[]> own : results.values()) {
			for (int[] result : own.values()) {
				if (result[0] == mode) {
					best = Math.max(best, result[1]);
				}
			}
		}
		if (best >= 0) {
			json.append("\"").append(key).append("\": ").append(best).append(", ");
		}
	}
}
