package com.ixlerel.dev1159134.app1277572;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	@Test
	public void opensAtTheGivenIndexWithTheGalleryTitle() throws Exception {
		Photogallery_1617735682_af12cab4cc_Content gallery = GalleryMain.launch(1);

		assertEquals("Photo Gallery", gallery.getSupportActionBar().getTitle().toString());
		assertEquals(3, gallery.viewPager.getAdapter().getCount());
		assertEquals(1, gallery.viewPager.getCurrentItem());
		View page = GalleryMain.shownPage(gallery);
		assertEquals("Red Square", ((TextView) page.findViewById(R.id.title)).getText().toString());
	}
}
