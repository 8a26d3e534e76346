/*
 * Starts the gallery the way the launcher does and reaches into its pager. launcher only builds
 * the activity controller. launch also runs setup, which takes the gallery through create, start,
 * postCreate and resume until it is visible. page and pageView look up a live fragment through the
 * adapter's references, and GalleryTest reuses all four helpers. run is the single test here; it
 * opens the gallery, prints what it shows and draws the window.
 */
package com.ixlerel.dev1159134.app1277572;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the gallery in Robolectric, its host here, from the manifest's launcher intent:
 * mvn test -Dtest=GalleryMain [-Dindex_position=N]
 * It prints what the screen shows and writes a picture of the window to target/gallery.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryMain {

	/** The gallery built from the manifest's launcher intent, with index_position when it is not null. */
	@SuppressWarnings("unchecked")
	static ActivityController<Photogallery_1617735682_af12cab4cc_Content> launcher(Integer indexPosition) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The launch intent names the manifest's entry activity, so the test follows whatever
		// screen the manifest declares.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (indexPosition != null)
			intent.putExtra("index_position", indexPosition.intValue());
		// The class is loaded by the name in the intent's component, and asSubclass fails at once
		// if that class is not an Activity.
		Class<? extends Activity> screen =
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// The cast goes through a wildcard because buildActivity returns a controller typed by the
		// runtime class; the cast assumes the launcher screen is the gallery class.
		return (ActivityController<Photogallery_1617735682_af12cab4cc_Content>) (ActivityController<?>)
				Robolectric.buildActivity(screen, intent);
	}

	/** Starts the gallery from the launcher intent and shows it. */
	static ActivityController<Photogallery_1617735682_af12cab4cc_Content> launch(Integer indexPosition) throws Exception {
		return launcher(indexPosition).setup();
	}

	/** The live page at position. */
	static PhotoViewerFragment page(Photogallery_1617735682_af12cab4cc_Content gallery, int position) {
		// Looks the page up through the adapter's per-position references; the cast and the call
		// assume a page is held at that position.
		return (PhotoViewerFragment) gallery.pagerAdapter.fragmentRefs.get(position).get();
	}

	static View pageView(Photogallery_1617735682_af12cab4cc_Content gallery, int position) {
		return page(gallery, position).getView();
	}

	@Test
	public void run() throws Exception {
		// When the property is absent or empty, no index_position extra is added and the gallery
		// picks its own starting page.
		String index = System.getProperty("index_position");
		Photogallery_1617735682_af12cab4cc_Content gallery =
				launch(index == null || index.isEmpty() ? null : Integer.valueOf(index)).get();

		View page = pageView(gallery, gallery.viewPager.getCurrentItem());
		System.out.println("Title: " + gallery.getSupportActionBar().getTitle());
		System.out.println("Pages: " + gallery.pagerAdapter.getCount());
		System.out.println("Shown page: " + gallery.viewPager.getCurrentItem());
		System.out.println("Photo title: " + ((TextView) page.findViewById(R.id.title)).getText());
		System.out.println("Photo caption: " + ((TextView) page.findViewById(R.id.caption)).getText());

		View window = gallery.getWindow().getDecorView();
		// setup has already measured and laid out the window, so its size sets the bitmap's size.
		// The NATIVE graphics mode makes draw produce real pixels.
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and FileOutputStream fails if no target
		// directory exists there.
		File png = new File("target/gallery.png");
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Picture: " + png.getAbsolutePath());
	}
}
