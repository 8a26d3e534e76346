/*
 * Drives the gallery in Robolectric through GalleryMain's launch helpers and checks what a user
 * would see: the title, the three pages, caption toggling and how it survives recreation, the
 * photo's context menu, sharing, setting a wallpaper with and without the storage grant, the ad
 * slot, the detail style and the Up button. Tests read the gallery's pager and adapter and click
 * its menu items through shadows. Several tests use chosen, which skips permission requests and
 * unwraps the chooser. Each test starts its own gallery, and the @Before step clears
 * FileProvider's cached roots between tests.
 */
package com.ixlerel.dev1159134.app1277572;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

	/**
	 * FileProvider keeps each authority's roots for the life of the process, while Robolectric gives
	 * every test a files dir of its own: forget the roots of the test before.
	 */
	@Before
	public void forgetFileProviderRoots() throws Exception {
		// Reflection is needed because the field is not accessible; if the name changes, every
		// test here fails with NoSuchFieldException.
		Field cache = FileProvider.class.getDeclaredField("sCache");
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
	}

	/** Runs what the clicks queued on the main thread, as the dialogs hand their clicks on through it. */
	private static void idle() {
		// Without this call, assertions made after a dialog click would see nothing started yet.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	/**
	 * Reads the caption of the live page at position. VISIBLE counts as shown; GONE or INVISIBLE
	 * counts as hidden.
	 */
	private static boolean captionShown(Photogallery_1617735682_af12cab4cc_Content gallery, int position) {
		return GalleryMain.pageView(gallery, position).findViewById(R.id.caption).getVisibility() == View.VISIBLE;
	}

	@Test
	public void opensAtTheGivenIndexWithTheGalleryTitle() throws Exception {
		// Index 1 selects the middle one of the three pages, whose title is Red Square.
		Photogallery_1617735682_af12cab4cc_Content gallery = GalleryMain.launch(1).get();

		assertEquals("Photo Gallery", gallery.getSupportActionBar().getTitle().toString());
		assertEquals(3, gallery.viewPager.getAdapter().getCount());
		assertEquals(1, gallery.viewPager.getCurrentItem());
		assertEquals("Red Square", text(GalleryMain.pageView(gallery, 1), R.id.title));
	}

	@Test
	public void pagesShowTheirPhotoTitleAndCaptionAndPagingAppliesTheCaptionState() throws Exception {
		Photogallery_1617735682_af12cab4cc_Content gallery = GalleryMain.launch(null).get();

		View page = GalleryMain.pageView(gallery, 1);
		Bitmap photo = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.photo)).getDrawable()).getBitmap();
		// A pixel near the top-left corner of the decoded photo. Red above 200 with green and blue
		// below 100 shows that page 1's asset was decoded.
		int corner = photo.getPixel(5, 5);
		assertTrue(Color.red(corner) > 200 && Color.green(corner) < 100 && Color.blue(corner) < 100);
		assertEquals("Red Square", text(page, R.id.title));
		assertEquals("A white square on red.", text(page, R.id.caption));

		// Both captions are hidden at once, without a fade. The fake drag that follows must show
		// them again, so starting to page re-applies the gallery's caption setting, which is still
		// on.
		GalleryMain.page(gallery, 0).setCaptionVisible(false, true);
		GalleryMain.page(gallery, 1).setCaptionVisible(false, true);
		gallery.viewPager.beginFakeDrag();
		// A negative offset of 40 pixels drags the content left, toward the next page.
		gallery.viewPager.fakeDragBy(-40);
		assertTrue(captionShown(gallery, 0));
		assertTrue(captionShown(gallery, 1));
		gallery.viewPager.endFakeDrag();

		// the last page: the position after it is skipped
		gallery.viewPager.setCurrentItem(2, false);
		GalleryMain.page(gallery, 2).setCaptionVisible(false, true);
		gallery.viewPager.setCurrentItem(1, false);
		gallery.viewPager.setCurrentItem(2, false);
		assertTrue(captionShown(gallery, 2));
		assertEquals("Green Triangle", text(GalleryMain.pageView(gallery, 2), R.id.title));
	}

	@Test
	public void captionsItemTogglesEveryLivePage() throws Exception {
		Photogallery_1617735682_af12cab4cc_Content gallery = GalleryMain.launch(1).get();

		// With page 1 shown, the pager keeps pages 0 to 2 alive. One click hides the caption on
		// all three pages, and a second click shows them again.
		shadowOf(gallery).clickMenuItem(R.id.captions);
		for (int i = 0; i < 3; i++)
			assertEquals(false, captionShown(gallery, i));

		shadowOf(gallery).clickMenuItem(R.id.captions);
		for (int i = 0; i < 3; i++)
			assertTrue(captionShown(gallery, i));
	}

	@Test
	public void hiddenCaptionsStayHiddenAfterRecreate() throws Exception {
		// launch returns the controller rather than the activity, so recreate can tear the gallery
		// down and rebuild it with its saved state.
		ActivityController<Photogallery_1617735682_af12cab4cc_Content> controller = GalleryMain.launch(null);
		shadowOf(controller.get()).clickMenuItem(R.id.captions);

		// The rebuilt gallery must show captions hidden on page 0, and on page 2 once it is paged
		// to, so the hidden setting outlives the old instance.
		Photogallery_1617735682_af12cab4cc_Content gallery = controller.recreate().get();
		assertEquals(false, captionShown(gallery, 0));
		gallery.viewPager.setCurrentItem(2, false);
		assertEquals(false, captionShown(gallery, 2));
	}

	@Test
	public void longPressOpensTheContextMenu() throws Exception {
		Photogallery_1617735682_af12cab4cc_Content gallery = GalleryMain.launch(null).get();

		// performLongClick returns true only if the press was handled. Here the menu shows up as
		// an AlertDialog whose list holds the items.
		assertTrue(GalleryMain.pageView(gallery, 0).findViewById(R.id.photo).performLongClick());
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Photo", shadowOf(menu).getTitle().toString());
		ListView items = menu.getListView();
		assertEquals(2, items.getCount());
		assertEquals("Set as wallpaper", items.getItemAtPosition(0).toString());
		assertEquals("Share", items.getItemAtPosition(1).toString());

		// Choosing Share, the second item, must start a chooser around an ACTION_SEND intent once
		// the queued click runs.
		shadowOf(items).performItemClick(1);
		idle();
		assertEquals(Intent.ACTION_SEND, chosen(gallery).getAction());
	}

	/** The bytes of a photo that the gallery ships. */
	private static byte[] photoBytes(Photogallery_1617735682_af12cab4cc_Content gallery, String file) throws Exception {
		return bytes(gallery.getAssets().open("Photogallery_1617735682_af12cab4cc/gallery_2/" + file));
	}

	private static byte[] bytes(InputStream in) throws Exception {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// For a non-empty buffer, read returns -1 at the end of the stream and never 0, so the
		// loop copies every byte.
		for (int n; (n = in.read(buffer)) > 0; )
			out.write(buffer, 0, n);
		// Closes the stream it was given, so each caller passes a fresh one.
		in.close();
		return out.toByteArray();
	}

	/** The intent inside the chooser that the gallery started next, past permission requests, or null. */
	private static Intent chosen(Photogallery_1617735682_af12cab4cc_Content gallery) {
		Intent started;
		do {
			// Permission requests are recorded as started activities with this action, so the loop
			// skips them to reach the next real start.
			started = shadowOf(gallery).getNextStartedActivity();
		} while (started != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(started.getAction()));
		if (started == null)
			return null;
		// Every other start the gallery makes here is expected to be a chooser. The intent it
		// wraps is the one the user would pick an app for.
		assertEquals(Intent.ACTION_CHOOSER, started.getAction());
		return started.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	private static File wallpaperCopy(String name) {
		// Where the wallpaper copies are expected: a named folder under the shared Pictures
		// directory.
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"Ikan Hias Cupang/" + name);
	}

	private static void grantStorage(Photogallery_1617735682_af12cab4cc_Content gallery) {
		// Granted on the application, so the gallery's permission check passes before any menu
		// click.
		shadowOf((Application) gallery.getApplicationContext()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	@Test
	public void shareSendsAContentUriOfACopyOfTheShownPhoto() throws Exception {
		// Position 2 shows photo3.jpg, so the shared bytes must equal that asset's bytes.
		Photogallery_1617735682_af12cab4cc_Content gallery = GalleryMain.launch(2).get();

		shadowOf(gallery).clickMenuItem(R.id.share);
		Intent send = chosen(gallery);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The read grant lets the receiving app open the content URI without holding a storage
		// permission of its own.
		assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content", stream.getScheme());
		// The content resolver then reads the copy back through the provider that has this
		// authority.
		assertEquals(gallery.getPackageName() + ".provider", stream.getAuthority());
		assertArrayEquals(photoBytes(gallery, "photo3.jpg"),
				bytes(gallery.getContentResolver().openInputStream(stream)));

		// a copy that can't be written starts nothing: a plain file stands where the files dir was
		File files = gallery.getFilesDir();
		for (File copy : files.listFiles())
			assertTrue(copy.delete());
		// delete removes only an empty directory, which is why the loop empties it first. The
		// plain file created in its place stops the next copy from being written.
		assertTrue(files.delete() && files.createNewFile());
		shadowOf(gallery).clickMenuItem(R.id.share);
		assertNull(chosen(gallery));
	}

	@Test
	public void setAsWallpaperCopiesThePhotoAndOffersItToOtherApps() throws Exception {
		// Page 1 shows photo2.jpg. The grant comes first, so no permission request is started
		// before the chooser.
		Photogallery_1617735682_af12cab4cc_Content gallery = GalleryMain.launch(1).get();
		grantStorage(gallery);

		shadowOf(gallery).clickMenuItem(R.id.set_as_wallpaper);
		Intent attach = chosen(gallery);
		// ACTION_ATTACH_DATA with a content URI offers the copy to other apps, and the copy in
		// Pictures must hold exactly the asset's bytes.
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		assertEquals("content", attach.getData().getScheme());
		assertArrayEquals(photoBytes(gallery, "photo2.jpg"),
				bytes(new java.io.FileInputStream(wallpaperCopy("wallpaper.jpg"))));

		// the context menu's wallpaper item writes a second copy beside the first
		GalleryMain.pageView(gallery, 1).findViewById(R.id.photo).performLongClick();
		// Item 0 is Set as wallpaper. The second copy is expected as wallpaper1.jpg because
		// wallpaper.jpg already exists.
		shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
		idle();
		assertEquals(Intent.ACTION_ATTACH_DATA, chosen(gallery).getAction());
		assertTrue(wallpaperCopy("wallpaper1.jpg").exists());
	}

	@Test
	public void withoutTheGrantTheRationaleOrTheRequestComesFirst() throws Exception {
		Photogallery_1617735682_af12cab4cc_Content gallery = GalleryMain.launch(null).get();
		String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;

		// no rationale: the request is made at once
		shadowOf(gallery).clickMenuItem(R.id.set_as_wallpaper);
		// With no rationale flag set, the click shows no dialog and starts no chooser; it only
		// makes a permission request with code 2.
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(chosen(gallery));
		PermissionsRequest firstRequest = shadowOf(gallery).getLastRequestedPermission();
		assertEquals(2, firstRequest.requestCode);

		// From here on, the rationale flag is true, so each click first shows a dialog that
		// explains the request.
		shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
		shadowOf(gallery).clickMenuItem(R.id.set_as_wallpaper);
		android.support.v7.app.AlertDialog rationale = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(gallery.getString(R.string.file_save_permission_request),
				((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
		// Declining the rationale must make no new request: the last request is still the first
		// one.
		rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertSame(firstRequest, shadowOf(gallery).getLastRequestedPermission());

		shadowOf(gallery).clickMenuItem(R.id.set_as_wallpaper);
		((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
				.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// Accepting makes a fresh request with the same code 2. Nothing else starts until a result
		// arrives.
		assertNotSame(firstRequest, shadowOf(gallery).getLastRequestedPermission());
		assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
		assertNull(chosen(gallery));

		String[] permissions = { permission };
		// A denial, and an empty result array as when the request is interrupted, both start
		// nothing. Only a granted result goes on to the chooser.
		gallery.onRequestPermissionsResult(2, permissions, new int[] { PackageManager.PERMISSION_DENIED });
		gallery.onRequestPermissionsResult(2, permissions, new int[0]);
		assertNull(chosen(gallery));
		gallery.onRequestPermissionsResult(2, permissions, new int[] { PackageManager.PERMISSION_GRANTED });
		assertEquals(Intent.ACTION_ATTACH_DATA, chosen(gallery).getAction());
	}

	@Test
	public void withNoChooserTheWallpaperIsSetDirectlyAndConfirmedOnce() throws Exception {
		Photogallery_1617735682_af12cab4cc_Content gallery = GalleryMain.launch(null).get();
		grantStorage(gallery);
		// With checkActivities on, starting an intent that no activity resolves throws. The test
		// then expects no chooser and a bitmap set through WallpaperManager.
		shadowOf((Application) gallery.getApplicationContext()).checkActivities(true);

		shadowOf(gallery).clickMenuItem(R.id.set_as_wallpaper);
		assertNull(chosen(gallery));
		assertNotNull(shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM));
		// No toast yet: the confirmation waits for the wallpaper-changed broadcast.
		assertEquals(0, ShadowToast.shownToastCount());

		gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		idle();
		assertEquals(gallery.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
		// A second broadcast must not show another toast; the count stays at 1.
		gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		idle();
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void theAdSlotIsFilledAtCreateAndAgainOnceTheScreenIsUp() throws Exception {
		// Only create runs here, so the slot holds the banner loaded during create, before the
		// screen is up.
		ActivityController<Photogallery_1617735682_af12cab4cc_Content> controller = GalleryMain.launcher(null).create();
		LinearLayout slot = controller.get().findViewById(R.id.contentAdLayout);
		assertEquals(1, slot.getChildCount());
		View firstBanner = slot.getChildAt(0);
		assertEquals("Ad", ((TextView) firstBanner).getText().toString());

		// Bringing the screen up runs the posted onDelayedAdLoad, which loads again. AdLoader
		// empties the slot first, so there is still one child, but it is a new banner.
		controller.start().postCreate(null).resume().visible();
		assertEquals(1, slot.getChildCount());
		assertNotSame(firstBanner, slot.getChildAt(0));
		assertEquals(View.VISIBLE, slot.getVisibility());
	}

	@Test
	public void anEmptyAdUnitIdHidesTheAdSlot() throws Exception {
		String unitId = AdUnitIds.instance.contentAdUnitId;
		// The shared instance is changed for this test and restored in finally, because later
		// tests in the same process read the same field.
		AdUnitIds.instance.contentAdUnitId = "";
		try {
			LinearLayout slot = GalleryMain.launch(null).get().findViewById(R.id.contentAdLayout);
			assertEquals(0, slot.getChildCount());
			assertEquals(View.GONE, slot.getVisibility());
		} finally {
			AdUnitIds.instance.contentAdUnitId = unitId;
		}
	}

	/** A detail screen that keeps the base's unpinned style. */
	public static class UnpinnedGallery extends Photogallery_1617735682_af12cab4cc_Content {
		@Override
		protected int getDetailOverridesResId() {
			// Keeps the base class's unpinned style so the test can compare it with the style the
			// gallery uses.
			return R.style.DetailOverrides_UnpinnedNoImage;
		}
	}

	private static boolean actionBarOverlays(Activity screen) {
		// Reads windowActionBarOverlay from the theme after the detail overrides are applied; the
		// TypedArray must be recycled after use.
		TypedArray values = screen.getTheme().obtainStyledAttributes(new int[] { R.attr.windowActionBarOverlay });
		boolean overlays = values.getBoolean(0, false);
		values.recycle();
		return overlays;
	}

	@Test
	public void theGalleryRunsWithThePinnedTwinOfTheBaseStyle() throws Exception {
		// The gallery's action bar must not overlay the content, while the unpinned style's bar
		// does.
		assertEquals(false, actionBarOverlays(GalleryMain.launch(null).get()));
		assertTrue(actionBarOverlays(Robolectric.buildActivity(UnpinnedGallery.class).setup().get()));
	}

	@Test
	public void upIsShownOnlyWhenAParentClassIsAScreenOfThisApp() throws Exception {
		Photogallery_1617735682_af12cab4cc_Content gallery = GalleryMain.launch(null).get();
		// At first no parent class name is a declared activity, so the Up flag is clear.
		assertEquals(0, gallery.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);

		ActivityInfo parent = new ActivityInfo();
		parent.packageName = gallery.getPackageName();
		parent.name = gallery.getParentClassNamesArray()[0];
		// Registering the first parent name as an activity of this package lets the package
		// manager resolve it, so a freshly launched gallery shows Up.
		shadowOf(gallery.getPackageManager()).addOrUpdateActivity(parent);
		gallery = GalleryMain.launch(null).get();
		assertEquals(ActionBar.DISPLAY_HOME_AS_UP,
				gallery.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
	}
}
