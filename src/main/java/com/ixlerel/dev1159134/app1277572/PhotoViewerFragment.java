/*
 * Builds one gallery page from the arguments that newInstance stores: the photo's asset path, its
 * title, its caption text and whether the caption shows. onCreateView reads these arguments back
 * to fill the inflated layout. setCaptionVisible writes the caption flag into the same arguments,
 * so a view built later, or rebuilt after onDestroyView, starts with the last state set.
 */
package com.ixlerel.dev1159134.app1277572;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

/**
 * One page of the gallery: the photo decoded from its asset path, its title and its caption.
 */
public class PhotoViewerFragment extends Fragment {
	private static final String ARG_PATH = "path";
	private static final String ARG_TITLE = "title";
	private static final String ARG_CAPTION = "caption";
	private static final String ARG_CAPTION_VISIBLE = "captionVisible";
	/**
	 * Length of the caption fade that setCaptionVisible plays when the change is not immediate.
	 */
	private static final long FADE_MILLIS = 250;

	private AdManager adManager;
	private TextView captionView;

	public static PhotoViewerFragment newInstance(String path, String title, String caption,
			boolean captionVisible, AdManager adManager) {
		Bundle args = new Bundle();
		args.putString(ARG_PATH, path);
		args.putString(ARG_TITLE, title);
		args.putString(ARG_CAPTION, caption);
		args.putBoolean(ARG_CAPTION_VISIBLE, captionVisible);

		PhotoViewerFragment fragment = new PhotoViewerFragment();
		fragment.setArguments(args);
		fragment.adManager = adManager;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		View view = inflater.inflate(R.layout.photo_viewer, container, false);

		ImageView photo = view.findViewById(R.id.photo);
		try {
			// The path is relative to the app's assets. An IOException only leaves the image
			// empty, and the title and caption are still filled.
			InputStream in = inflater.getContext().getAssets().open(args.getString(ARG_PATH));
			try {
				photo.setImageBitmap(BitmapFactory.decodeStream(in));
			} finally {
				// Closed in finally so the stream is released even when decoding throws.
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A long press on the photo opens the host's context menu.
		registerForContextMenu(photo);

		((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
		captionView = view.findViewById(R.id.caption);
		captionView.setText(args.getString(ARG_CAPTION));
		captionView.setVisibility(args.getBoolean(ARG_CAPTION_VISIBLE) ? View.VISIBLE : View.GONE);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dropped with the view, so until a new view exists setCaptionVisible only records the
		// flag.
		captionView = null;
	}

	/**
	 * Shows or hides the caption, at once when immediate, else with a short fade. Before the view
	 * exists the state is kept for it.
	 */
	public void setCaptionVisible(boolean visible, boolean immediate) {
		getArguments().putBoolean(ARG_CAPTION_VISIBLE, visible);
		// Stops when there is no view, or when the caption already matches the wanted state; the
		// flag above is stored either way.
		if (captionView == null || (captionView.getVisibility() == View.VISIBLE) == visible)
			return;

		if (!immediate) {
			// Alpha goes from 0 to 1 when showing and from 1 to 0 when hiding.
			AlphaAnimation fade = new AlphaAnimation(visible ? 0f : 1f, visible ? 1f : 0f);
			fade.setDuration(FADE_MILLIS);
			captionView.startAnimation(fade);
		}
		captionView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
