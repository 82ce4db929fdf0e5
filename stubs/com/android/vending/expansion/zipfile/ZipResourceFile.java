package com.android.vending.expansion.zipfile;

import android.content.res.AssetFileDescriptor;
import android.os.ParcelFileDescriptor;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipFile;

/**
 * Stand-in for the expansion-file library's reader: the entries of one or more zip files by path,
 * later files over earlier ones. Expansion files store media uncompressed, so such an entry can be
 * handed out as a part of the zip file itself.
 */
public class ZipResourceFile {

	private final Map<String, File> files = new HashMap<String, File>();
	private final Map<String, ZipArchiveEntry> entries = new HashMap<String, ZipArchiveEntry>();

	void addPatchFile(File file) throws IOException {
		try (ZipFile zip = ZipFile.builder().setFile(file).get()) {
			for (ZipArchiveEntry entry : Collections.list(zip.getEntries())) {
				files.put(entry.getName(), file);
				entries.put(entry.getName(), entry);
			}
		}
	}

	/**
	 * Returns null when there is no such entry.
	 */
	public InputStream getInputStream(String path) throws IOException {
		File file = files.get(path);
		if (file == null) {
			return null;
		}
		try (ZipFile zip = ZipFile.builder().setFile(file).get();
				InputStream in = zip.getInputStream(zip.getEntry(path))) {
			// The entry is read whole into memory here; the library's reader returns a stream over
			// it instead.
			return new ByteArrayInputStream(in.readAllBytes());
		}
	}

	/**
	 * Returns null when there is no such entry or it is compressed.
	 */
	public AssetFileDescriptor getAssetFileDescriptor(String path) throws IOException {
		ZipArchiveEntry entry = entries.get(path);
		if (entry == null || entry.getMethod() != ZipEntry.STORED) {
			return null;
		}
		ParcelFileDescriptor fd = ParcelFileDescriptor.open(files.get(path), ParcelFileDescriptor.MODE_READ_ONLY);
		return new AssetFileDescriptor(fd, entry.getDataOffset(), entry.getSize());
	}
}
