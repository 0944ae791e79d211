package sytalia.jason.com;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.List;

// the ring list: each sound's name, number and size in a ring row
final class RingtoneListAdapter extends SimpleAdapter {
	RingtoneListAdapter(Context context, KongringSet kongringset, List data,
			String[] from, int[] to) {
		super(context, data, R.layout.listitem, from, to);
	}
}
