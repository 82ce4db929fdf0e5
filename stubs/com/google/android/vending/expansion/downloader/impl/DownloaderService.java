package com.google.android.vending.expansion.downloader.impl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the expansion-file downloader service. Started, it asks the licence server for the
 * expansion files it should fetch. The licence server can't be had here, and its stand-in always
 * refuses, so nothing is downloaded and the service stops.
 */
public abstract class DownloaderService extends Service {

	public abstract String getPublicKey();

	public abstract byte[] getSALT();

	public abstract String getAlarmReceiverClassName();

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The licence-server stand-in refuses every request: nothing to download.
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// onBind gives null here, where the library's service returns its messenger's binder.
		return null;
	}
}
