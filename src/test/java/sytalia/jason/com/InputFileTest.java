/*
 * Runs InputFile on a Robolectric SD card holding a music folder with a subfolder, two audio files
 * and a text file, and opens that folder before each test. Rows are read back as their screen
 * text, with files marked " [x]" or " [ ]" for their checkbox. Taps go through the list so the
 * real click listeners run.
 */
package sytalia.jason.com;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

// set ringtones from the SD card
@RunWith(RobolectricTestRunner.class)
public class InputFileTest {
	private File music;
	private InputFile screen;

	@Before
	public void openMusicFolder() throws Exception {
		music = new File(Environment.getExternalStorageDirectory(), "music");
		new File(music, "sub").mkdirs();
		for (String name : new String[] { "b.wav", "a.mp3", "notes.txt" })
			new File(music, name).createNewFile();
		screen = Robolectric.buildActivity(InputFile.class).setup().get();
		click(music.getName());
	}

	private void click(String name) {
		// Taps by rendered text, so a file must be named with its current mark, as in "a.mp3 [ ]";
		// a name not on screen gives position -1.
		int position = rows().indexOf(name);
		screen.fileList.performItemClick(null, position, position);
	}

	private List<String> rows() {
		List<String> rows = new ArrayList<String>();
		ListAdapter adapter = screen.fileList.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, screen.fileList);
			CheckBox check = (CheckBox) row.findViewById(R.id.file_check);
			rows.add(((TextView) row.findViewById(R.id.file_name)).getText()
					+ (check.getVisibility() != View.VISIBLE ? "" : check.isChecked() ? " [x]" : " [ ]"));
		}
		return rows;
	}

	@Test
	public void listsFoldersAndAudioFilesAndBrowses() {
		// notes.txt is not listed. The order is the up row, the folder, then files by name, so
		// a.mp3 comes before b.wav although it was created later.
		assertEquals(Arrays.asList("返回上一级", "sub", "a.mp3 [ ]", "b.wav [ ]"), rows());
		click("sub");
		assertEquals(new File(music, "sub"), screen.currentDir);
		click("返回上一级");
		assertEquals(music, screen.currentDir);
	}

	@Test
	public void unreadableFolderShowsOnlyTheWayUp() {
		File closed = new File(music, "closed");
		closed.mkdir();
		closed.setReadable(false, false); // listFiles gives null for it, unless the tests run as root
		// The folder was made after music was listed, so the test leaves and re-enters music to
		// see it.
		click("返回上一级");
		click(music.getName());
		click("closed");
		assertEquals(closed, screen.currentDir);
		// A folder that cannot be listed still opens and shows only the up row.
		assertEquals(Arrays.asList("返回上一级"), rows());
	}

	@Test
	public void menuChecksAllNoneAndToggles() {
		// Menu items 0, 1 and 2 check every file, uncheck every file and invert each file's mark;
		// folders never get a mark.
		shadowOf(screen).clickMenuItem(0);
		assertEquals(Arrays.asList("返回上一级", "sub", "a.mp3 [x]", "b.wav [x]"), rows());
		shadowOf(screen).clickMenuItem(1);
		assertEquals(Arrays.asList("返回上一级", "sub", "a.mp3 [ ]", "b.wav [ ]"), rows());
		// a.mp3 is checked by hand first, so the inversion turns it off and turns b.wav on.
		click("a.mp3 [ ]");
		shadowOf(screen).clickMenuItem(2);
		assertEquals(Arrays.asList("返回上一级", "sub", "a.mp3 [ ]", "b.wav [x]"), rows());
	}

	@Test
	public void footerSetsTheCheckedFileAsRingtone() {
		click("b.wav [ ]");
		screen.findViewById(R.id.footer_button).performClick();
		// The footer button makes the checked file's URI the default ringtone.
		assertEquals(Uri.fromFile(new File(music, "b.wav")),
				RingtoneManager.getActualDefaultRingtoneUri(screen, RingtoneManager.TYPE_RINGTONE));
	}

	@Test
	public void footerWithNoneCheckedAsksForOne() {
		screen.findViewById(R.id.footer_button).performClick();
		assertEquals("请先勾选一个铃声", ShadowToast.getTextOfLatestToast());
	}
}
