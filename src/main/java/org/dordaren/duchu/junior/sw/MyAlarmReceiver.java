package org.dordaren.duchu.junior.sw;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the downloader's alarms and starts MyDownloaderService again.
 */
public class MyAlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(context, MyDownloaderService.class));
	}
}
