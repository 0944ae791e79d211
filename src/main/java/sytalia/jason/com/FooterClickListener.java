/*
 * Sets the first checked file, in list order, as the phone's ringtone through KongringSet.setRing,
 * or shows a toast asking for a check when none is checked.
 */
package sytalia.jason.com;

import android.media.RingtoneManager;
import android.view.View;
import android.widget.Toast;

import java.io.File;

// "设为铃声"按钮: 把第一个勾选的音频文件设为来电铃声
final class FooterClickListener implements View.OnClickListener {
	private final InputFile activity;

	FooterClickListener(InputFile activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		for (int i = 0; i < activity.items.size(); i++) {
			if (activity.fileAdapter.checkedStates.get(i)) {
				KongringSet.setRing(activity, RingtoneManager.TYPE_RINGTONE,
						new File(((FileItem) activity.items.get(i)).path), "来电铃声");
				// Any later checked files are ignored.
				return;
			}
		}
		Toast.makeText(activity.getApplicationContext(), "请先勾选一个铃声", Toast.LENGTH_SHORT).show();
	}
}
