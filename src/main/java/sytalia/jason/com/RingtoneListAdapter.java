/*
 * Binds each ring's map to R.layout.listitem, with the keys in from filling the views in to one
 * for one.
 */
package sytalia.jason.com;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.List;

// 铃声列表: 每行显示铃声的名称, 编号和大小
final class RingtoneListAdapter extends SimpleAdapter {
	RingtoneListAdapter(Context context, KongringSet activity, List data,
			String[] from, int[] to) {
		super(context, data, R.layout.listitem, from, to);
	}
}
