/*
 * Each test gets its own ring server from the stub folder, started before and stopped after, and
 * drives the app from its launcher activity through Phone. Tests that need a failing server stop
 * it or swap the folder first; stopServing in @After then runs on whichever server is left.
 */
package sytalia.jason.com;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

// the app starts, fetches its ring list from the ring server and shows it by category
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Before
	public void serve() throws Exception {
		Phone.serve();
	}

	@After
	public void stopServing() throws Exception {
		Phone.stopServing();
	}

	private static File sd(String path) {
		return new File(Environment.getExternalStorageDirectory(), path);
	}

	private static byte[] served(String path) throws Exception {
		return Files.readAllBytes(new File("stubs/ring-server", path).toPath());
	}

	@Test
	public void startListsCategoryOneAndRecordsTheFirstRun() throws Exception {
		MainActivity main = Phone.launchList();
		assertEquals("流行", Phone.title(main));
		assertEquals(Arrays.asList("春风 101 0.41M", "晨光 102 0.56M"), Phone.rows(main));
		String config = new String(Files.readAllBytes(sd("KongRing/config/config.txt").toPath()), "UTF-8");
		// The config file holds the firstRunInfo that RingtonePro builds from app_name and
		// versionName, here "火星铃 1.0.0".
		assertTrue(config, config.contains("火星铃 1.0.0"));
		// A first run also copies the served example.mp3 byte for byte.
		assertArrayEquals(served("example.mp3"), Files.readAllBytes(sd("kongring/ring/example.mp3").toPath()));
	}

	@Test
	public void newerServerVersionFetchesTheApkAndOpensTheInstaller() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("sytalia.jason.com").versionName = "0.9.9";
		RingtonePro start = Phone.launch();
		// the latest first: the list, after the installer
		assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
		Intent installer = shadowOf(start).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		// The installer's data path must point at a file holding the served APK bytes.
		assertArrayEquals(served("Sytalia.apk"), Files.readAllBytes(new File(installer.getData().getPath()).toPath()));
	}

	@Test
	public void unreachableServerGivesToastAndNoList() throws Exception {
		// With no server, the start ends with the "0" toast and RingtonePro opens nothing.
		Phone.stopServing();
		RingtonePro start = Phone.launch();
		assertEquals("无法连接铃声服务器!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(start).getNextStartedActivity());
	}

	@Test
	public void serverWithoutTheFilesGivesToastAndNoList() throws Exception {
		Phone.stopServing();
		// An empty temporary folder answers every request with a not-found error, which gives the
		// same result as no server.
		Phone.serve(Files.createTempDirectory("ring-server").toString());
		RingtonePro start = Phone.launch();
		assertEquals("无法连接铃声服务器!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(start).getNextStartedActivity());
	}

	@Test
	public void tabThreeShowsOnlyItsRings() throws Exception {
		MainActivity main = Phone.launchList();
		main.findViewById(R.id.imageButton3).performClick();
		// Rows load after the tab press, so the test waits for the category-three rings before
		// checking.
		Phone.await(() -> Phone.rows(main).size() == 2 && Phone.rows(main).get(0).startsWith("猫叫"));
		assertEquals("搞怪", Phone.title(main));
		assertEquals(Arrays.asList("猫叫 301 0.12M", "鸭子 302 0.09M"), Phone.rows(main));
	}

	@Test
	public void tabEightAndTheMenuOpenAboutAndTheSdCardScreen() throws Exception {
		MainActivity main = Phone.launchList();
		main.findViewById(R.id.imageButton8).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		About about = Robolectric.buildActivity(About.class, intent).setup().get();
		String text = ((TextView) about.findViewById(R.id.textView1)).getText().toString();
		assertTrue(text, text.contains("版权声明"));

		KongringSet list = Phone.list(main);
		// On the list's menu, item 1 opens About and item 0 opens InputFile; their intents show up
		// as started by MainActivity, which hosts the list.
		shadowOf(list).clickMenuItem(1);
		assertEquals(About.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		shadowOf(list).clickMenuItem(0);
		assertEquals(InputFile.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void oneBackGivesTheToastAndFinishingDropsTheFetchedList() throws Exception {
		MainActivity main = Phone.launchList();
		// The first back press is consumed and only warns, leaving MainActivity open.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		assertTrue(sd("KongRing/ringlab.xml").exists());
		main.finish();
		// Finishing MainActivity deletes the downloaded ringlab.xml from the SD card.
		assertFalse(sd("KongRing/ringlab.xml").exists());
	}
}
