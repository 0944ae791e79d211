/*
 * Prints the MainActivity class name and title, then each ring row indented, as Phone reads them.
 */
package sytalia.jason.com;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The start example (README): serves stubs/ring-server, starts the app from its launcher activity,
// lets its downloads finish and prints the screen it ends on. Not part of `mvn test`.
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		Phone.serve();
		try {
			MainActivity main = Phone.launchList();
			System.out.println("\n" + main.getClass().getSimpleName() + ": " + Phone.title(main));
			for (String row : Phone.rows(main))
				System.out.println("  " + row);
		} finally {
			// Placed in finally so the server stops even when launching fails, leaving the port
			// free.
			Phone.stopServing();
		}
	}
}
