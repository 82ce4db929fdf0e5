/*
 * Configures the expansion-file DownloaderService base class: its overrides hand back the public
 * key string, the SALT array and the class name of MyAlarmReceiver when the base class asks for
 * them.
 */
package org.dordaren.duchu.junior.sw;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

public class MyDownloaderService extends DownloaderService {
    public static final byte[] SALT = new byte[] {
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    };
    
	@Override
	public String getPublicKey() {
        return "YOUR_BASE64_PUBLIC_KEY";
	}

	@Override
	public byte[] getSALT() {
        return SALT;
	}

	@Override
	public String getAlarmReceiverClassName() {
        return MyAlarmReceiver.class.getName();
	}
}
