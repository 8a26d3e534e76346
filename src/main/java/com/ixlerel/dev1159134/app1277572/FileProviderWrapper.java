/*
 * A static pass-through to FileProvider.getUriForFile, which turns a file under a configured
 * authority into a shareable content URI.
 */
package com.ixlerel.dev1159134.app1277572;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

public final class FileProviderWrapper {

	private FileProviderWrapper() {
	}

	public static Uri getUriForFile(Context context, String authority, File file) {
		return FileProvider.getUriForFile(context, authority, file);
	}
}
