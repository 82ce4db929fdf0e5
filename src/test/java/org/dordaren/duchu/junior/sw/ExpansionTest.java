package org.dordaren.duchu.junior.sw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.dordaren.duchu.junior.sw.comics.ComicsTest;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ExpansionTest extends Jobs {

	private String read(String path) throws Exception {
		Uri uri = Uri.parse("content://com.quadazo.junior.se.provider.ZipFileContentProvider/" + path);
		try (InputStream in = app.getContentResolver().openInputStream(uri)) {
			return new String(in.readAllBytes());
		}
	}

	@Test
	public void providerOpensAnEntryOfTheExpansionFilesByContentUri() throws Exception {
		ComicsTest.writeExpansionFile("main.2.com.quadazo.junior.se.obb", "comics/a.txt", "main a".getBytes(),
				"comics/b.txt", "main b".getBytes());
		ComicsTest.writeExpansionFile("patch.2.com.quadazo.junior.se.obb", "comics/b.txt", "patch b".getBytes());
		assertEquals("main a", read("comics/a.txt"));
		assertEquals("patch b", read("comics/b.txt"));
		try {
			read("comics/c.txt");
			throw new AssertionError("a missing entry opened");
		} catch (FileNotFoundException expected) {
		}
	}

	@Test
	public void theAlarmRestartsTheDownloaderWhichTheLicenceCheckStops() {
		app.sendBroadcast(new Intent().setClassName(app, new MyDownloaderService().getAlarmReceiverClassName()));
		idle(0);
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(MyDownloaderService.class.getName(), service.getComponent().getClassName());
		MyDownloaderService downloader = Robolectric.buildService(MyDownloaderService.class, service).startCommand(0, 1).get();
		assertTrue(shadowOf(downloader).isStoppedBySelf());
		assertFalse(new File(Environment.getExternalStorageDirectory(), "Android/obb").exists());
	}
}
