/*
 * Draws each FileItem with its icon, its name and, for files only, a checkbox. Checked states are
 * kept by row position in checkedStates, which FileItemClickListener and FooterClickListener also
 * read and write.
 */
package sytalia.jason.com;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

// 文件列表: 图标, 名称, 音频文件有勾选框
final class FileListAdapter extends ArrayAdapter<FileItem> {
	final SparseBooleanArray checkedStates = new SparseBooleanArray();

	FileListAdapter(Context context, List items) {
		super(context, 0, items);
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		if (view == null)
			view = LayoutInflater.from(getContext()).inflate(R.layout.file_item, parent, false);
		FileItem item = getItem(position);
		((ImageView) view.findViewById(R.id.file_icon)).setImageDrawable(item.icon);
		((TextView) view.findViewById(R.id.file_name)).setText(item.name);
		CheckBox checkBox = (CheckBox) view.findViewById(R.id.file_check);
		checkBox.setVisibility(item.isDirectory() ? View.GONE : View.VISIBLE);
		// A recycled row still holds the listener for the position it showed before. Clearing that
		// listener first keeps setChecked from writing this row's state into the old position.
		checkBox.setOnCheckedChangeListener(null);
		checkBox.setChecked(checkedStates.get(position));
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				// Tapping the checkbox itself updates the state directly, with no redraw needed.
				checkedStates.put(position, isChecked);
			}
		});
		return view;
	}
}
