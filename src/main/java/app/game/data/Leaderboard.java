/*
 * Sends JSON requests to the leaderboard server over a socket, each as one UTF-8 line that ends in
 * a newline. Every request carries its name, the project id and a per-install user id, which is
 * created and stored as a preference the first time it is needed. Sends are handed to
 * GameApp.socket, and sendAsync queues them on a one-thread executor. refresh uploads the results
 * not yet sent and marks them sent on the render thread once a reply comes back.
 */
package app.game.data;

import app.json.JsonReader;
import app.net.NetExecutor;
import app.net2.SocketClient;

import com.badlogic.gdx.Gdx;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Client of the online leaderboard. A request is one line of JSON; requests go out one at a time,
 * in the order they were made.
 */
public class Leaderboard extends SocketClient {

	/**
	 * Static with one thread, so it is shared by every instance and runs tasks strictly in
	 * submission order.
	 */
	private static final NetExecutor executor = new NetExecutor(1);

	public Leaderboard() {
		super(GameApp.getString("server_host"), Integer.parseInt(GameApp.getString("server_port")));
	}

	/**
	 * Sends the results not yet sent; each one is marked as sent once the server replies.
	 */
	public static void refresh() {
		JsonReader reader = new JsonReader();
		final JsonReader.JsonValue results = GameApp.gameDatabase.loadUnsentResults(reader);
		// With nothing to upload, no request goes out at all.
		if (results.asArray().isEmpty()) {
			return;
		}
		JsonReader.JsonObject request = newRequest(reader, "results");
		request.put("results", results);
		send(reader, request, new ResponseCallback() {
			@Override
			public void onResponse(byte[] data) {
				// A null reply counts as failure; the results stay unsent and are picked up again
				// by the next refresh.
				if (data != null) {
					// The reply arrives off the render thread, so the database writes are posted
					// back to it.
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							for (JsonReader.JsonValue result : results.asArray()) {
								GameApp.gameDatabase.markResultSent(result.asObject().get("id").asInt());
							}
						}
					});
				}
			}
		});
	}

	public static void fetchRating(ResponseCallback callback) {
		request("rating", callback);
	}

	public static void fetchRank(ResponseCallback callback) {
		request("rank", callback);
	}

	public static void fetch(ResponseCallback callback) {
		request("statistics", callback);
	}

	private static void request(String name, ResponseCallback callback) {
		JsonReader reader = new JsonReader();
		send(reader, newRequest(reader, name), callback);
	}

	private static JsonReader.JsonObject newRequest(JsonReader reader, String name) {
		// Made only once; later requests reuse the stored value, so every request from this
		// install names the same user.
		Object user = GameApp.database.getPreference("qle_user_uuid", null);
		if (user == null) {
			user = UUID.randomUUID().toString();
			GameApp.database.putPreference("qle_user_uuid", user);
		}
		JsonReader.JsonObject request = reader.newObject();
		request.put("request", reader.newString(name));
		request.put("project", reader.newString(GameApp.getString("project_id")));
		request.put("user", reader.newString(user.toString()));
		return request;
	}

	private static void send(JsonReader reader, JsonReader.JsonObject request, ResponseCallback callback) {
		// The trailing newline ends the one-line request.
		byte[] data = (reader.newObjectValue(request) + "\n").getBytes(StandardCharsets.UTF_8);
		GameApp.socket.sendAsync(new SendTask(callback, data));
	}

	/**
	 * One request at a time, in order, so a result goes up before the rating that counts it.
	 */
	@Override
	public void sendAsync(SendTask task) {
		executor.execute(task);
	}
}
