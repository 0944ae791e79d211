/*
 * Handles a choice from a five-item dialog for one ringtone. Items 0 to 2 pass the ring's name to
 * the owner activity to set it as ringtone, notification or alarm. Item 3 deletes it by list
 * index, and item 4 only shows a toast.
 */
package sytalia.jason.com;

import android.content.DialogInterface;
import android.widget.Toast;

final class ChoiceClickListener implements
		android.content.DialogInterface.OnClickListener {
	private final String name;
	final RingtoneClickListener owner;
	private final int index;

	ChoiceClickListener(RingtoneClickListener owner, String name, int index) {
		super();
		this.owner = owner;
		this.name = name;
		this.index = index;
	}

	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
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
			Toast.makeText(owner.activity.getApplicationContext(), R.string.neverMind, Toast.LENGTH_SHORT)
					.show();
			break;
		}
	}
}
