package com.android.vending.expansion.zipfile;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the expansion-file library's entry point: it opens the app's expansion files
 * main.<version>.<package>.obb and patch.<version>.<package>.obb from its obb folder,
 * Android/obb/<package> on the shared storage.
 */
public class APKExpansionSupport {

	/**
	 * The patch's entries stand over the main file's. Returns null when neither file is there.
	 */
	public static ZipResourceFile getAPKExpansionZipFile(Context ctx, int mainVersion, int patchVersion)
			throws IOException {
		ZipResourceFile zip = null;
		// Unlike the library, this skips the mounted-storage check and does not skip version zero.
		File folder = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + ctx.getPackageName());
		String[] names = { "main." + mainVersion, "patch." + patchVersion };
		for (String name : names) {
			File file = new File(folder, name + "." + ctx.getPackageName() + ".obb");
			if (file.isFile()) {
				if (zip == null) {
					zip = new ZipResourceFile();
				}
				zip.addPatchFile(file);
			}
		}
		return zip;
	}
}
