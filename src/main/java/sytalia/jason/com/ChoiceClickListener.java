package sytalia.jason.com;

import android.content.DialogInterface;
import android.widget.Toast;

final class ChoiceClickListener implements
		android.content.DialogInterface.OnClickListener {
	private final String name;
	final RingtoneClickListener owner;
	private final int index;

	ChoiceClickListener(RingtoneClickListener ringtoneclicklistener, String s, int i) {
		super();
		owner = ringtoneclicklistener;
		name = s;
		index = i;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		switch (i) {
		case 0:
			owner.activity.setAsRingtone(name);
			break;
		case 1:
			owner.activity.setAsNotification(name);
			break;
		case 2:
			owner.activity.setAsAlarm(name);
			break;
		case 3:
			owner.activity.deleteRing(index);
			break;
		case 4:
			Toast.makeText(owner.activity.getApplicationContext(), R.string.neverMind, 0)
					.show();
			break;
		}
	}
}
