package com.android.vending.expansion.zipfile;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Stand-in for the expansion-file library's content provider: content://<authority>/<path> opens
 * the entry <path> of the app's expansion files, of the app's version code. Subclasses give the
 * authority that the manifest declares.
 */
public abstract class APEZProvider extends ContentProvider {

	private ZipResourceFile zip;

	public abstract String getAuthority();

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
		AssetFileDescriptor afd = null;
		try {
			if (zip == null) {
				int version = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionCode;
				zip = APKExpansionSupport.getAPKExpansionZipFile(getContext(), version, version);
			}
			if (zip != null) {
				afd = zip.getAssetFileDescriptor(uri.getPath().substring(1));
			}
		} catch (IOException | PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (afd == null) {
			throw new FileNotFoundException(uri.toString());
		}
		return afd;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// query gives null here, where the library's provider answers with a cursor over the
		// expansion files' entries.
		return null;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
