/*
 * Runs the leaderboard client against a stub server, started as a separate Java process on the
 * game's configured port, and checks rating, rank and statistics against the game_results table.
 * It then checks that a reply arriving after its screen is gone throws on no thread, that requests
 * get a null reply once the server stops, and that a reply starting with byte 255 comes back
 * intact.
 */
package app.game;

import app.game.data.GameApp;
import app.game.data.Leaderboard;
import app.game.screen.MenuScreen;
import app.json.JsonReader;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import static app.game.GameHarness.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

@Order(6)
class LeaderboardTest {

	/**
	 * Starts the request on the render thread and waits up to 30 seconds for its callback; a null
	 * reply stays null, and other bytes are decoded with the platform charset.
	 */
	private static String reply(Consumer<app.net2.SocketClient.ResponseCallback> request) throws Exception {
		CompletableFuture<byte[]> reply = new CompletableFuture<>();
		run(() -> {
			request.accept(reply::complete);
			return null;
		});
		byte[] data = reply.get(30, TimeUnit.SECONDS);
		return data == null ? null : new String(data);
	}

	@Test
	void resultsGoUpAndTheRatingRankAndTopsComeFromThem() throws Exception {
		start();
		Path root = Path.of(System.getProperty("basedir", "../.."));
		String port = run(() -> GameApp.getString("server_port"));
		// The java launcher runs the stub source file directly, with the game's classes on the
		// class path.
		Process server = new ProcessBuilder("java", "-cp", "target/classes", "stubs/LeaderboardServer.java", port)
				.directory(root.toFile()).inheritIO().start();
		try {
			// Tries to connect up to about 200 times, 100 ms apart, until the stub accepts.
			for (int i = 0; ; i++) {
				try (Socket socket = new Socket("127.0.0.1", Integer.parseInt(port))) {
					break;
				} catch (java.io.IOException e) {
					if (i > 200) throw e;
					Thread.sleep(100);
				}
			}
			// Integer division per row, so a score of 345 adds 0 and 2500 adds 2.
			int rating = count("select sum(score / 1000) n from game_results");
			openMenu();
			assertEquals(String.valueOf(rating), reply(Leaderboard::fetchRating));
			// Results are marked sent on the render thread after the upload's reply, so the check
			// polls for up to about 10 seconds.
			for (int i = 0; count("select count(*) n from game_results where is_send = 0") > 0; i++) {
				assertEquals(true, i < 100, "results are marked as sent");
				Thread.sleep(100);
			}
			assertEquals("1", reply(Leaderboard::fetchRank));
			JsonReader.JsonObject statistics = new JsonReader(reply(Leaderboard::fetch)).parse();
			assertEquals(String.valueOf(rating), statistics.get("rating_top").asText());
			assertEquals("1", statistics.get("rating_rank").asText());
			assertEquals(String.valueOf(count("select max(score) n from game_results where mode = 1")),
					statistics.get("high_classic").asText());

			// The result screen is left before its rating reply comes.
			CountDownLatch gate = new CountDownLatch(1);
			List<Throwable> failures = new CopyOnWriteArrayList<>();
			// Collects uncaught exceptions from any thread, including the one that runs a late
			// callback.
			Thread.setDefaultUncaughtExceptionHandler((thread, failure) -> failures.add(failure));
			run(() -> {
				// The callback waits on the gate, so the game below is played and left while this
				// reply is held back.
				Leaderboard.fetchRank(data -> {
					try {
						gate.await();
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
					}
				});
				return null;
			});
			play(1, onePair());
			// Clears the only pair, which ends the game; the tap at (-0.35, -0.2) then leaves the
			// result screen for the menu.
			tapTile(0, 0);
			tap(-0.35f, -0.2f);
			waitFor(() -> GameApp.stage.top() instanceof MenuScreen);
			// Two empty render-thread tasks let frames pass, so the left screen is gone before the
			// held reply is released.
			run(() -> null);
			run(() -> null);
			gate.countDown();
			// The pair scored (2 - 1) cubed = 1, and 1 / 1000 adds 0, so the rating must be
			// unchanged.
			assertEquals(String.valueOf(rating), reply(Leaderboard::fetchRating));
			Thread.setDefaultUncaughtExceptionHandler(null);
			assertEquals(List.of(), failures);
		} finally {
			server.destroy();
			server.waitFor();
		}
		// With the stub stopped, the connection fails and the callback receives null.
		assertNull(reply(Leaderboard::fetchRating));

		// A reply may begin with the byte 255.
		try (ServerSocket other = new ServerSocket(Integer.parseInt(port))) {
			new Thread(() -> {
				try (Socket socket = other.accept()) {
					socket.getInputStream().read();
					socket.getOutputStream().write(new byte[] {(byte) 255, '1'});
				} catch (java.io.IOException e) {
					e.printStackTrace();
				}
			}).start();
			// Both sides decode with the platform charset, so the comparison holds whatever
			// character 255 becomes.
			assertEquals(new String(new byte[] {(byte) 255, '1'}), reply(Leaderboard::fetchRating));
		}
	}
}
