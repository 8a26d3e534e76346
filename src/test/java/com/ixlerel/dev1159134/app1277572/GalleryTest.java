package com.ixlerel.dev1159134.app1277572;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

	private static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	private static boolean captionShown(Photogallery_1617735682_af12cab4cc_Content gallery, int position) {
		return GalleryMain.pageView(gallery, position).findViewById(R.id.caption).getVisibility() == View.VISIBLE;
	}

	private static PhotoViewerFragment page(Photogallery_1617735682_af12cab4cc_Content gallery, int position) {
		return (PhotoViewerFragment) gallery.pagerAdapter.fragmentRefs.get(position).get();
	}

	@Test
	public void opensAtTheGivenIndexWithTheGalleryTitle() throws Exception {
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
		int corner = photo.getPixel(5, 5);
		assertTrue(Color.red(corner) > 200 && Color.green(corner) < 100 && Color.blue(corner) < 100);
		assertEquals("Red Square", text(page, R.id.title));
		assertEquals("A white square on red.", text(page, R.id.caption));

		page(gallery, 0).setCaptionVisible(false, true);
		page(gallery, 1).setCaptionVisible(false, true);
		gallery.viewPager.beginFakeDrag();
		gallery.viewPager.fakeDragBy(-40);
		assertTrue(captionShown(gallery, 0));
		assertTrue(captionShown(gallery, 1));
		gallery.viewPager.endFakeDrag();

		// the last page: the position after it is skipped
		gallery.viewPager.setCurrentItem(2, false);
		page(gallery, 2).setCaptionVisible(false, true);
		gallery.viewPager.setCurrentItem(1, false);
		gallery.viewPager.setCurrentItem(2, false);
		assertTrue(captionShown(gallery, 2));
		assertEquals("Green Triangle", text(GalleryMain.pageView(gallery, 2), R.id.title));
	}

	@Test
	public void captionsItemTogglesEveryLivePage() throws Exception {
		Photogallery_1617735682_af12cab4cc_Content gallery = GalleryMain.launch(1).get();

		shadowOf(gallery).clickMenuItem(R.id.captions);
		for (int i = 0; i < 3; i++)
			assertEquals(false, captionShown(gallery, i));

		shadowOf(gallery).clickMenuItem(R.id.captions);
		for (int i = 0; i < 3; i++)
			assertTrue(captionShown(gallery, i));
	}

	@Test
	public void hiddenCaptionsStayHiddenAfterRecreate() throws Exception {
		ActivityController<Photogallery_1617735682_af12cab4cc_Content> controller = GalleryMain.launch(null);
		shadowOf(controller.get()).clickMenuItem(R.id.captions);

		Photogallery_1617735682_af12cab4cc_Content gallery = controller.recreate().get();
		assertEquals(false, captionShown(gallery, 0));
		gallery.viewPager.setCurrentItem(2, false);
		assertEquals(false, captionShown(gallery, 2));
	}

	@Test
	public void longPressOpensTheContextMenu() throws Exception {
		Photogallery_1617735682_af12cab4cc_Content gallery = GalleryMain.launch(null).get();

		assertTrue(GalleryMain.pageView(gallery, 0).findViewById(R.id.photo).performLongClick());
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Photo", shadowOf(menu).getTitle().toString());
		ListView items = menu.getListView();
		assertEquals(2, items.getCount());
		assertEquals("Set as wallpaper", items.getItemAtPosition(0).toString());
		assertEquals("Share", items.getItemAtPosition(1).toString());

		shadowOf(items).performItemClick(1);
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(gallery).getNextStartedActivity().getAction());
	}
}
