/*
 * Keeps one server process in a static field, so each serve must be paired with stopServing before
 * the next serve. launch and launchList return only after RingtonePro has finished, and list, rows
 * and title read the MainActivity that launchList opens.
 */
package sytalia.jason.com;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.IOException;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

// Does a phone's part for the tests and the start example: serves stubs/ring-server where the
// app's ring server setting points, starts the app from its launcher activity and reads its screen.
final class Phone {
	private static Process server;

	static void serve() throws Exception {
		serve("stubs/ring-server");
	}

	static void serve(String folder) throws Exception {
		int port = new URL(RuntimeEnvironment.getApplication().getString(R.string.ring_server)).getPort();
		server = new ProcessBuilder("python3", "-m", "http.server", String.valueOf(port), "--bind",
				"127.0.0.1", "--directory", folder)
				.redirectOutput(ProcessBuilder.Redirect.DISCARD)
				.redirectError(ProcessBuilder.Redirect.DISCARD).start();
		// Polls for up to about five seconds, 100 tries 50 ms apart, and returns as soon as a
		// connection succeeds.
		for (int i = 0; i < 100; i++) {
			try (Socket socket = new Socket("127.0.0.1", port)) {
				return;
			} catch (IOException notYet) {
				Thread.sleep(50);
			}
		}
		throw new IOException("stubs/ring-server did not start");
	}

	static void stopServing() throws InterruptedException {
		server.destroy();
		// Waits for the process to end so the port is free for the next test's server.
		server.waitFor();
	}

	// runs the main looper until done, as the phone would while the app's downloads go on
	static void await(BooleanSupplier done) throws InterruptedException {
		// Runs up to 500 rounds of a 10 ms sleep plus a main-looper idle, about five seconds plus
		// the work done, and ends early once done holds. The final assert fails the test on a
		// timeout.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	// starts RingtonePro as the launcher does and waits until it has handed on
	static RingtonePro launch() throws InterruptedException {
		RingtonePro start = Robolectric.buildActivity(RingtonePro.class).setup().get();
		// RingtonePro finishes both after opening MainActivity and after a failed connection, so
		// launch returns in either case.
		await(start::isFinishing);
		return start;
	}

	static MainActivity open(Intent intent) {
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	static MainActivity launchList() throws InterruptedException {
		// Builds MainActivity from the intent RingtonePro started last.
		return open(shadowOf(launch()).getNextStartedActivity());
	}

	static KongringSet list(MainActivity main) {
		// KongringSet runs inside MainActivity under the id "contentActivity0" of its
		// LocalActivityManager.
		return (KongringSet) main.getLocalActivityManager().getActivity("contentActivity0");
	}

	static String title(MainActivity main) {
		return ((TextView) main.findViewById(R.id.titletv1)).getText().toString();
	}

	// the rings listed, each as its row shows it: name, number, size
	static List<String> rows(MainActivity main) {
		KongringSet list = list(main);
		ListAdapter adapter = list.listView.getAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list.listView);
			// Joins the title, content and address texts with spaces, e.g. "春风 101 0.41M" for the
			// first ring of category one.
			rows.add(text(row, R.id.listitem_title) + " " + text(row, R.id.listitem_content) + " "
					+ text(row, R.id.address));
		}
		return rows;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
