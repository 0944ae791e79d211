/*
 * Handles taps in InputFile's file list: the up row climbs one folder, a folder row lists that
 * folder, and a file row flips its checked state in the adapter and redraws the list.
 */
package sytalia.jason.com;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

// 文件列表的点击: 返回上一级, 打开文件夹或勾选音频文件
final class FileItemClickListener implements AdapterView.OnItemClickListener {
	private final InputFile activity;

	FileItemClickListener(InputFile activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		FileItem item = (FileItem) activity.items.get(position);
		if (item.isUpOneLevel())
			InputFile.upOneLevel(activity);
		else if (item.isDirectory())
			activity.showDirectory(new File(item.path));
		else {
			// Unset positions read as false, so the first tap on a file checks it.
			activity.fileAdapter.checkedStates.put(position,
					!activity.fileAdapter.checkedStates.get(position));
			activity.fileAdapter.notifyDataSetChanged();
		}
	}
}
