/*
 * Before each test, serves the stub ring server, opens the list, taps the first ring and waits
 * until its file holds the same bytes as stubs/ring-server/ring/101.mp3. Each test then picks one
 * entry of the dialog that the tap opened.
 */
package sytalia.jason.com;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.media.RingtoneManager;
import android.net.Uri;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

// ring actions: tap a ring, fetch it, set it as ringtone, notification or alarm, or delete it
@RunWith(RobolectricTestRunner.class)
public class RingActionsTest {
	private KongringSet list;
	private File ring;

	@Before
	public void tapTheFirstRing() throws Exception {
		Phone.serve();
		list = Phone.list(Phone.launchList());
		ring = list.ringFile("春风");
		byte[] served = Files.readAllBytes(new File("stubs/ring-server/ring/101.mp3").toPath());
		list.listView.performItemClick(null, 0, 0);
		// Comparing the bytes, not just checking that the file exists, waits out a download still
		// in progress.
		Phone.await(() -> ring.exists() && Arrays.equals(served, read(ring)));
	}

	@After
	public void stopServing() throws Exception {
		Phone.stopServing();
	}

	private static byte[] read(File file) {
		try {
			return Files.readAllBytes(file.toPath());
		} catch (Exception e) {
			// A failed read gives null, which Arrays.equals never matches with the served bytes,
			// so await keeps polling.
			return null;
		}
	}

	private static void choose(int item) {
		// Picks an entry of the latest dialog: 0 to 2 set the ring as ringtone, notification or
		// alarm, 3 deletes it and 4 cancels, as the title test shows.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	@Test
	public void tapFetchesTheRingAndOffersItsChoices() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("春风", shadowOf(dialog).getTitle());
		assertArrayEquals(new String[] { "设为来电铃声", "设为短信铃声", "设为闹钟铃声", "删除铃声", "取消" },
				shadowOf(dialog).getItems());
	}

	@Test
	public void setAsChoicesMakeTheRingTheDefaultOfTheirKind() {
		int[] types = { RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM };
		// Each pick is checked against RingtoneManager's default for its own type, in the dialog's
		// order.
		for (int i = 0; i < types.length; i++) {
			choose(i);
			assertEquals(Uri.fromFile(ring), RingtoneManager.getActualDefaultRingtoneUri(list, types[i]));
		}
	}

	@Test
	public void deleteRemovesTheFile() {
		choose(3);
		assertFalse(ring.exists());
	}

	@Test
	public void cancelGivesItsToast() {
		choose(4);
		assertEquals(list.getString(R.string.neverMind), ShadowToast.getTextOfLatestToast());
	}
}
