/*
 * On a tap in KongringSet's list, starts downloading the ring if its file is not yet on the SD
 * card. It then offers the R.array.choices dialog, whose picks ChoiceClickListener handles with
 * the ring's name and position.
 */
package sytalia.jason.com;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Map;

// 铃声列表的点击: 下载铃声, 然后让用户选择如何使用它
final class RingtoneClickListener implements AdapterView.OnItemClickListener {
	final KongringSet activity;

	RingtoneClickListener(KongringSet activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		Map sound = (Map) activity.ringList.sounds.get(position);
		String name = (String) sound.get("铃声");
		if (!activity.ringFile(name).exists()) {
			DownloadTask task = new DownloadTask((TextView) activity.findViewById(R.id.status),
					(ProgressBar) activity.findViewById(R.id.progress), activity);
			task.ringName = name;
			task.start(4, (String) sound.get("地址"), activity.sdcardPath + "/kongring/ring/");
		}
		// The dialog opens at once, without waiting for the download started above to finish.
		new AlertDialog.Builder(activity).setTitle(name)
				.setItems(R.array.choices, new ChoiceClickListener(this, name, position)).show();
	}
}
