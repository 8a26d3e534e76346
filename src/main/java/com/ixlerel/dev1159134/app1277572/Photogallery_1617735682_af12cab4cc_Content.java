/*
 * Shows a swipeable gallery of image assets listed in string-array resources, one
 * PhotoViewerFragment per page, with menu actions to toggle captions, share the current photo and
 * set it as wallpaper. The pager adapter builds each page from parallel file, title and caption
 * arrays and keeps weak references to live fragments so a caption toggle can reach them. Wallpaper
 * requests go through checkStoragePermission, then setWallpaper, which either streams the asset
 * into WallpaperManager or copies it to the public Pictures folder and offers it through an
 * ACTION_ATTACH_DATA chooser. Sharing copies the asset into app files and hands a provider Uri to
 * a chooser. Caption visibility survives recreation under the "CaptionState" key.
 */
package com.ixlerel.dev1159134.app1277572;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore.Images.Media;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1617735682_af12cab4cc_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

	PhotoViewPager viewPager;

	PhotoPagerAdapter pagerAdapter;
	int pendingIndex = -1;
	/**
	 * Gates whether onCreate honors the "index_position" extra; nothing in this class changes it
	 * from true.
	 */
	private boolean restoreIndexEnabled = true;

	/**
	 * Evaluated once per instance; when false, the wallpaper menu and context entries are not
	 * offered and setWallpaper and setAsViaIntent do nothing.
	 */
	private boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperRestricted();
	private boolean shareEnabled = true;
	private boolean captionsEnabled = true;

	private static NavigationHelper navigationHelper = new NavigationHelper();
	private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperSetReceiver();
	/**
	 * Set true just before WallpaperManager.setStream and cleared by the receiver or on
	 * IOException, so the success toast shows only while a set started here is pending.
	 */
	private boolean wallpaperSetPending = false;

	/**
	 * Field initializer copies captionsEnabled; onCreate and onRestoreInstanceState overwrite it
	 * afterwards.
	 */
	private boolean captionsVisible = captionsEnabled;

	/**
	 * Assigned 2 in checkStoragePermission, while onRequestPermissionsResult compares against the
	 * literal 2, so both must change together.
	 */
	private int permissionRequestCode;
	private AdManager adHelper = null;

	/**
	 * Registered for ACTION_WALLPAPER_CHANGED in onCreate; any wallpaper change arrives here, but
	 * it toasts only while the pending flag is set and then clears it, so one request gives at
	 * most one toast.
	 */
	final class WallpaperSetReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperSetPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();

				wallpaperSetPending = false;
			}
		}
	}

	/**
	 * fragmentRefs maps a page position to the last fragment instantiated there, held weakly so
	 * the captions toggle can reach pages still alive without keeping destroyed pages from being
	 * collected.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		Map<Integer, WeakReference<Fragment>> fragmentRefs =
				new HashMap<Integer, WeakReference<Fragment>>();

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			// Only the reference is cleared; the map entry stays, so later lookups for this
			// position find a ref whose get() returns null.
			WeakReference<Fragment> ref = fragmentRefs.get(position);
			if (ref != null)
				ref.clear();
		}

		@Override
		public final int getCount() {
			Resources res = getResources();
			// The page count is the number of entries in the photo_files array, read again on
			// every call.
			return res.getStringArray(R.array.Photogallery_1617735682_af12cab4cc_photo_files).length;
		}

		@Override
		public final Fragment getItem(int position) {
			Resources res = getResources();
			if (res == null)
				return null;

			String[] filePaths = res.getStringArray(R.array.Photogallery_1617735682_af12cab4cc_photo_files);
			if (filePaths == null)
				return null;

			// Titles and captions are indexed by the same position as file names, so each array
			// needs at least as many entries as photo_files or indexing throws.
			String[] titles = res.getStringArray(R.array.Photogallery_1617735682_af12cab4cc_photo_titles);
			if (titles == null)
				return null;

			String[] captions = res.getStringArray(R.array.Photogallery_1617735682_af12cab4cc_photo_captions);
			if (captions == null)
				return null;

			// Same path shape as getPhotoAssetPath, e.g. entry "a.jpg" becomes
			// "Photogallery_1617735682_af12cab4cc/gallery_2/a.jpg".
			String path = "Photogallery_1617735682_af12cab4cc" + "/gallery_2/" +  filePaths[position];
			String title = titles[position];
			String caption = captions[position];

			// A new page starts in the current caption state because captionsVisible is read when
			// the fragment is created.
			return PhotoViewerFragment.newInstance(path, title, caption, captionsVisible, adHelper);
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
			// The base class returns the fragment it already holds for this position or else calls
			// getItem, which is why updateCaptionState can use this as a lookup.
			Object result = super.instantiateItem(container, position);
			if (result != null) {
				PhotoViewerFragment fragment = (PhotoViewerFragment) result;
				WeakReference<Fragment> ref = fragmentRefs.get(position);
				if (ref != null)
					ref.clear();

				// The previous reference is cleared and replaced so the map points at the most
				// recent instance for the position.
				fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
			}
			return result;
		}
	}

	/**
	 * Copies an asset to the file system.
	 * @param assetDescriptor  Descriptor of the asset to copy.
	 * @param fileToSave          File path of the output file.
	 * @throws IOException  When the asset could not be read, or when the file failed to be written out.
	 */
	private static void copyAssetToFile(AssetFileDescriptor assetDescriptor, File fileToSave)
			throws IOException {
		// Declared outside the try so the finally block can close whichever stream was opened.
		InputStream inputStream = null;
		OutputStream outputStream = null;
		try
		{
			byte[] buffer = new byte[8192];
			inputStream = new BufferedInputStream(assetDescriptor.createInputStream());
			outputStream = new BufferedOutputStream(new FileOutputStream(fileToSave));

			int bytesRead;
			// Copies in 8192-byte chunks until read returns -1 at end of stream.
			while ((bytesRead = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, bytesRead);
			}
		}
		catch (IOException e) {
			e.printStackTrace();
			// Rethrown after logging so saveImageToGallery can turn the failure into a null
			// result.
			throw e;
		}
		finally {
			try {
				// If closing the input throws, the output close below is skipped and that
				// exception propagates.
				if (inputStream != null)
					inputStream.close();

				if (outputStream != null)
					outputStream.close();
			}
			catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Copies an image asset to be accessible by other apps via external storage.
	 **/
	private Uri saveImageToGallery(int index, boolean wallpaper) {
		Uri resultUri = null;

		String assetFilePath = getPhotoAssetPath(index);
		// An empty path means the index is out of range or the array entry is blank.
		if (assetFilePath.isEmpty())
			return null;

		Uri assetFileUri = Uri.parse(assetFilePath);
		if (assetFileUri == null)
			return null;

		String lastPathSegment = assetFileUri.getLastPathSegment();
		String baseName = lastPathSegment;
		// The extension keeps its dot, e.g. "a.jpg" gives ".jpg".
		String extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));

		// if set as wallpaper the file is saved with a specific name
		if (wallpaper) {
			// Wallpaper copies all use the base name "wallpaper", so repeated sets produce
			// wallpaper.jpg, wallpaper1.jpg and so on via buildUniqueFilePath.
			if (lastPathSegment != null && !"".equals(lastPathSegment)) {
				extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
				baseName = "wallpaper";
			}
			else {
				baseName = "wallpaper";
				extension = ".jpg";
			}
		}
		// without a usable asset name the file is saved with a generic name
		else {
			if (lastPathSegment == null || "".equals(lastPathSegment)) {
				baseName = "image";
				extension = ".jpg";
			}
		}

		File publicFolder;
		// FROYO and later ask the system for the public Pictures directory; older releases build
		// the same path by hand under external storage.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			// CAUTION: this folder is specifically for this app
			publicFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Ikan Hias Cupang");
		}
		else {
			// CAUTION: this folder is specifically for this app
			publicFolder = new File(Environment.getExternalStorageDirectory() + File.separator
					+ "Pictures" + File.separator + "Ikan Hias Cupang");
		}

		if (!publicFolder.exists()) {
			publicFolder.mkdirs();
		}

		String outFilePath = publicFolder.getAbsolutePath();
		if (outFilePath != null)
			outFilePath = buildUniqueFilePath(outFilePath, baseName, extension);

		File outFile = null;
		if (outFilePath != null) {
			resultUri = Uri.parse(outFilePath);
			if (resultUri != null)
				outFile = new File(resultUri.getPath());
		}

		if (outFile != null) {
			try {
				// Any IOException from opening the asset descriptor or copying falls into the
				// catch below, so a failure yields null rather than a Uri.
				AssetFileDescriptor assetFileDescriptor = getResources().getAssets().openFd(assetFilePath);
				copyAssetToFile(assetFileDescriptor, outFile);

				// notifying Android's MediaScanner lets other apps know this image exists
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, resultUri));
			} catch (IOException e) {
				// A failed copy is logged and yields null, so no missing or partial image is offered.
				e.printStackTrace();
				resultUri = null;
			}
		}
		return resultUri;
	}

	/**
	 * Looks up a MediaStore image row whose DATA column equals the file's absolute path and
	 * returns its content Uri; if none exists, it inserts a row for an existing file, otherwise it
	 * returns null.
	 */
	private static Uri findOrInsertMediaUri(Context context, File imageFile) {

		String filePath = imageFile.getAbsolutePath();
		Cursor cursor = context.getContentResolver().query(
				Media.EXTERNAL_CONTENT_URI,
				new String[] { Media._ID },
				Media.DATA + "=? ",
				new String[] { filePath }, null);

		if (cursor != null && cursor.moveToFirst()) {
			int id = cursor.getInt(cursor.getColumnIndex(Media._ID));
			// The cursor is closed on both branches before returning.
			cursor.close();
			return Uri.withAppendedPath(Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		} else {
			if (cursor != null)
				cursor.close();
			if (imageFile.exists()) {
				ContentValues values = new ContentValues();
				values.put(Media.DATA, filePath);
				return context.getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
			} else
				return null;
		}
	}

	private static String buildUniqueFilePath(String filePath, String baseName, String extension) {
		final String fullFileName = baseName + extension;

		File file = new File(filePath, fullFileName);
		int num = 0;

		while (file.exists()) {
			final String newName = baseName + ++num + extension;
			file = new File(filePath, newName);
		}
		return "file://" + filePath + File.separator + file.getName();
	}

	/**
	 * Entry point for the wallpaper action: with the permission already held it calls setWallpaper
	 * at once, otherwise it requests the permission and onRequestPermissionsResult resumes the
	 * work.
	 */
	private void checkStoragePermission() {
		permissionRequestCode = 2;

		int permissionCode = ActivityCompat.checkSelfPermission(Photogallery_1617735682_af12cab4cc_Content.this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (permissionCode != PackageManager.PERMISSION_GRANTED) {

			if (ActivityCompat.shouldShowRequestPermissionRationale(Photogallery_1617735682_af12cab4cc_Content.this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

				final String message = getString(R.string.file_save_permission_request);
				// One listener serves both dialog buttons; only the positive button goes on to
				// request the permission.
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					@Override
					public final void onClick(DialogInterface dialogInterface, int i) {
						// request the permission once the user accepts the rationale
						if (i == DialogInterface.BUTTON_POSITIVE) {
							ActivityCompat.requestPermissions(Photogallery_1617735682_af12cab4cc_Content.this,
									new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
									permissionRequestCode);
						}
					}
				};

				showPermissionRationale(message, listener);
			}
			else {
				ActivityCompat.requestPermissions(Photogallery_1617735682_af12cab4cc_Content.this,
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
						permissionRequestCode);
			}
		}
		else {
			// permission already granted
			setWallpaper(viewPager.getCurrentItem());
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// A denial or an empty result array, as when the request is interrupted, leaves the
		// wallpaper unset without any message.
		if (requestCode == 2) {
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// granted
				setWallpaper(viewPager.getCurrentItem());
			}
		}
		else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	private void showPermissionRationale(String message, DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(this)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, listener)
				.setNegativeButton(android.R.string.cancel, listener)
				.create()
				.show();
	}

	private void updateCaptionState(int position, boolean visible, boolean immediate) {
		// The bounds check makes the position + 1 call from onPageScrolled a no-op on the last
		// page.
		if (position < 0 || position >= pagerAdapter.getCount())
			return;

		PhotoViewerFragment frag = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, position);
		if (frag != null) {
			frag.setCaptionVisible(visible, immediate);
		}
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// update the visible caption states of both the current
		// fragment (viewed position) and the next fragment
		updateCaptionState(position, captionsVisible, false);
		// Both the page being left and the one coming in are updated, since both can be visible
		// during a swipe.
		updateCaptionState(position + 1, captionsVisible, false);
	}

	@Override
	public final void onPageSelected(int position) {
		viewPager.currentView = null;
		updateCaptionState(position,
				captionsVisible, false);
	}

	@Override
	public final void onPageScrollStateChanged(int state) {

	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// The inflated menu is trimmed of disabled features; the share item is then added in code
		// and always shown as an action.
		getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

		if (menu != null) {
			if (!captionsEnabled) {
				// hide the captions toggle option if the feature is disabled
				menu.removeItem(R.id.captions);
			}
			if (!wallpaperEnabled) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}

		if (shareEnabled) {
			MenuItem share = menu.add(0, R.id.share, 0, R.string.options_menu_share);
			if (share != null) {
				share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				share.setIcon(R.drawable.ic_share_black_24dp);
			}
		}

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Builds an ACTION_SEND intent for a copy of the asset placed in the app's files directory,
	 * since the packaged asset cannot be handed out directly; returns null when sharing is
	 * disabled, the index has no asset or anything fails.
	 */
	private Intent buildShareIntent(int index) {
		if (shareEnabled) {
			final Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/*");

			String assetFilePath = getPhotoAssetPath(index);
			if (assetFilePath.isEmpty())
				return null;

			// copying image asset to internal app storage and get its Uri
			File imageFile;
			Uri imageUri;

			// turn this asset into a file and save it in the app's files directory
			String fileName;
			String fileExt = assetFilePath.substring(assetFilePath.lastIndexOf("."));
			// The copy is named by the current time in milliseconds plus the asset's extension,
			// e.g. 12345.png.
			fileName = System.currentTimeMillis() + fileExt;
			imageFile = new File(getFilesDir(), fileName);

			try {
				InputStream is = getAssets().open(assetFilePath);
				byte[] buffer = new byte[1024];
				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(imageFile);
					int len;
					// Copies in 1024-byte chunks; the finally block closes the asset stream and
					// the output file even when a write fails.
					while ((len = is.read(buffer, 0, buffer.length)) > 0) {
						fos.write(buffer, 0, len);
					}
				} finally {
					is.close();
					if (fos != null)
						fos.close();
				}

				// The file is exposed through a content Uri for the authority packageName +
				// ".provider", and the read-grant flag lets the receiving app open it.
				imageUri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", imageFile);
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

				// add stream to the intent
				intent.putExtra(Intent.EXTRA_STREAM, imageUri);
				return intent;
			} catch (Exception e) {
				// Any failure returns null, so the menu handlers simply start nothing.
				return null;
			}
		}
		else
			return null;
	}

	private Intent createShareChooser(int index) {
		if (shareEnabled) {
			Intent shareIntent = buildShareIntent(index);
			if (shareIntent != null) {
				// title is displayed as if it was addressing the user, i.e. "Share ..." "Upload ..."
				String title = getString(R.string.share_using);
				return Intent.createChooser(shareIntent, title);
			}
			else
				return null;
		}
		else
			return null;
	}

	// bring up a system dialog letting the user select how to use the wallpaper
	private void setAsViaIntent(int index) {
		// Copies the photo into the public gallery, resolves its MediaStore Uri and opens a
		// chooser of apps that accept ACTION_ATTACH_DATA; if no activity can handle it, it uses
		// WallpaperHelper's fallback or streams the asset into WallpaperManager.
		if (wallpaperEnabled) {
			String assetFilePath = getPhotoAssetPath(index);
			if (assetFilePath.isEmpty())
				return;

			// copying the file (if not already copied)
			Uri uri = saveImageToGallery(index, wallpaperEnabled);
			if (uri == null) {
				Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				return;
			}

			Uri imageUri = findOrInsertMediaUri(this, new File(uri.getPath()));
			if (imageUri != null) {
				// setting the image intent
				Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
				intent.setDataAndType(imageUri, "image/*");
				intent.putExtra("mimeType", "image/*");
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
				// NEW_TASK is added to the chooser intent itself, after wrapping.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				getActivityTitleForAnalytics();

				try {
					startActivity(intent);
					return;
				} catch (ActivityNotFoundException anf) {
					if (WallpaperHelper.hasFallback()) {
						WallpaperHelper.showFallback(this);
						return;
					}
					// no activity can take the image, so set the wallpaper directly
					try {
						if (!assetFilePath.isEmpty()) {
							try {
								// Set before setStream so the broadcast produced by the change
								// finds the flag and shows the success toast.
								wallpaperSetPending = true;

								InputStream is = getResources().getAssets().open(assetFilePath);
								WallpaperManager wm = WallpaperManager.getInstance(this);
								try {
									wm.setStream(is);
								} finally {
									is.close();
								}

								getActivityTitleForAnalytics();
							} catch (IOException e) {
								wallpaperSetPending = false;

								Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
							}
						}
					} catch (NullPointerException e) {
						// ignored
					}
				}
			}
		}
	}

	// set wallpaper using WallpaperManager on old devices, otherwise via an intent
	private void setWallpaper(int index) {
		if (wallpaperEnabled) {
			// Only below GINGERBREAD, and only when WallpaperHelper does not prefer the chooser,
			// is the asset streamed straight into WallpaperManager; every other case goes through
			// setAsViaIntent.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.prefersChooser()) {
				String assetFilePath = getPhotoAssetPath(index);
				if (!assetFilePath.isEmpty()) {
					try {
						wallpaperSetPending = true;

						InputStream is = getResources().getAssets().open(assetFilePath);
						WallpaperManager wm = WallpaperManager.getInstance(this);
						try {
							wm.setStream(is);
						} finally {
							is.close();
						}

						getActivityTitleForAnalytics();
						return;
					} catch (IOException e) {
						wallpaperSetPending = false;

						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
						return;
					}
				}
				return;
			}
			setAsViaIntent(index);
		}
	}

	/**
	 * Returns "" for a position outside the array or a blank entry; callers test isEmpty instead
	 * of null.
	 */
	private String getPhotoAssetPath(int position) {
		Resources res = getResources();
		String[] filePaths = res.getStringArray(R.array.Photogallery_1617735682_af12cab4cc_photo_files);

		if (position >= 0 && position < filePaths.length) {
			if (!"".equals(filePaths[position])) {
				return "Photogallery_1617735682_af12cab4cc" + "/gallery_2/" + filePaths[position];
			}
		}
		return "";
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int index = viewPager.getCurrentItem();
		if (index == -1)
			return super.onContextItemSelected(item);
 
		Intent intent;
		// Group ids match those added in onCreateContextMenu: 1 sets the wallpaper and 3 shares,
		// while group 2 is consumed without an action.
		switch (item.getGroupId()) {
			case 1:
				if (wallpaperEnabled) {
					checkStoragePermission();
				}
				break;
			case 2:
				break;
			case 3:
				if (shareEnabled) {
					intent = createShareChooser(index);
					if (intent != null)
						startActivity(intent);
				}
				break;
			default:
				return super.onContextItemSelected(item);
		}
		return true;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		menu.setHeaderTitle(R.string.photo_context_menu_title);

		if (wallpaperEnabled) {
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}
		if (shareEnabled) {
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
			case R.id.set_as_wallpaper:
				checkStoragePermission();
				return true;
			case R.id.captions:
				// The current page is updated with immediate set to true, then every other page
				// still held through fragmentRefs is updated with immediate set to false.
				captionsVisible = !captionsVisible;

				int currentIndex = viewPager.getCurrentItem();
				updateCaptionState(currentIndex, captionsVisible, true);

				for (int i = 0; i < pagerAdapter.getCount(); ++i) {
					Fragment fragment = null;
					WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(i);
					if (ref != null)
						fragment = ref.get();
					PhotoViewerFragment frag = (PhotoViewerFragment) fragment;
					// Pages whose fragment has been collected are skipped; they pick up
					// captionsVisible when getItem recreates them.
					if (i != currentIndex && frag != null) {
						frag.setCaptionVisible(captionsVisible, false);
					}
				}
				return true;
			case R.id.share:
				Intent shareChooser = createShareChooser(viewPager.getCurrentItem());
				if (shareChooser != null)
					startActivity(shareChooser);
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_main);
	}

	/**
	 * Maps the two unpinned detail styles to their pinned counterparts and passes any other style
	 * through unchanged.
	 */
	@Override
	protected int getDetailOverridesResId() {
		// some overrides are not relevant for photo galleries
		// so we have exceptions here
		int result = super.getDetailOverridesResId();
		if (result == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
			result = R.style.DetailOverrides_PinnedWithBackgroundImage;
		else if (result == R.style.DetailOverrides_UnpinnedNoImage)
			result = R.style.DetailOverrides_PinnedNoImage;

		return result;
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1617735682_af12cab4cc_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo";
	}

	@Override
	protected boolean isDetailActivity() {
		return true;
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		return navigationHelper.isParentReachable(this, "material");
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected void onRestoreInstanceState(Bundle bundle) {
		if (bundle != null) {
			// A bundle without the key restores captions as visible.
			captionsVisible = bundle.getBoolean("CaptionState", true);
		}
		super.onRestoreInstanceState(bundle);
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		if (bundle != null) {
			bundle.putBoolean("CaptionState", captionsVisible);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setToolbarTitle(R.string.Photogallery_1617735682_af12cab4cc_activity_title);

		// A first launch uses captionsEnabled; a recreation uses the saved flag, defaulting to
		// true.
		captionsVisible = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true)
				: captionsEnabled;

		adHelper = AdManager.getInstance(this);

		IntentFilter wallpaperChanged = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(wallpaperChangeReceiver, wallpaperChanged);

		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

		viewPager = findViewById(R.id.pager);
		// Converts 16dp to pixels for the current density, e.g. 32 px at a density of 2.0.
		float pageMarginPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources()
				.getDisplayMetrics());
		viewPager.setPageMargin((int) pageMarginPx);
		// The adapter is attached before setCurrentItem below, so the requested index can be
		// selected.
		viewPager.setAdapter(pagerAdapter);

		viewPager.setOnPageChangeListener(this);

		// index position provided is honored only when
		// the activity is launched for the first time
		if (restoreIndexEnabled) {
			int indexPosition = -1;
			Bundle extras = getIntent().getExtras();
			if (extras != null)
				indexPosition = extras.getInt("index_position", -1);
			// -1 means no extra was given, and the pager stays on its first page.
			if (indexPosition != -1)
				viewPager.setCurrentItem(indexPosition, false);
		}

		// fetching ad unit ids
		AdUnitIds adUnitIds = AdUnitIds.instance;
		// Loads the content ad into contentAdLayout; onDelayedAdLoad repeats the same call.
		AdLoader.load(
				this,
				findViewById(R.id.contentAdLayout),
				adUnitIds.contentAdUnitId
		);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();

		// fetching ad unit ids
		AdUnitIds adUnitIds = AdUnitIds.instance;
		AdLoader.load(
				this,
				findViewById(R.id.contentAdLayout),
				adUnitIds.contentAdUnitId
		);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		unregisterReceiver(wallpaperChangeReceiver);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
