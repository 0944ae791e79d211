/*
 * Switches KongringSet to the ring category given by the broadcast's int extra "type", storing it
 * as currentType and reloading the list for it.
 */
package sytalia.jason.com;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RingTypeReceiver extends BroadcastReceiver
	{
	
	final KongringSet activity;
		public RingTypeReceiver(KongringSet activity)
			{
				this.activity = activity;
			} 

		@Override
		public void onReceive(Context context, Intent intent)
			{
				activity.currentType = intent.getExtras().getInt("type");
				activity.loadRingtones(activity.currentType);
			} 
			
	}
