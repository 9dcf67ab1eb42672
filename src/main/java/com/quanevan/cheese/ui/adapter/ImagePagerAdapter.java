/*
 * Pages through photo items, each shown full screen in a BigImageView. A page loads its local file
 * when present and otherwise its URL. Views of destroyed pages go into a pool that instantiateItem
 * reuses first. The static block sets up BigImageViewer with the Glide loader when the class
 * loads, before any view is built. One listener receives taps from every page.
 */
package com.quanevan.cheese.ui.adapter;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.github.piasy.biv.BigImageViewer;
import com.github.piasy.biv.view.BigImageView;
import com.quanevan.cheese.event.model.PhotoPreviewParams;
import com.quanevan.cheese.utils.ApplicationHolder;

import java.util.LinkedList;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

	static {
		BigImageViewer.initialize(com.github.piasy.biv.loader.glide.GlideImageLoader.with(ApplicationHolder.getApplication()));
	}

	/**
	 * Pool of views taken off the container. instantiateItem removes from the front and
	 * destroyItem appends at the end.
	 */
	private LinkedList<com.github.piasy.biv.view.BigImageView> recycledViews = new LinkedList<>();
	private List<PhotoPreviewParams.PhotoAlbumItem> images;
	private OnImageClickListener listener;

	public ImagePagerAdapter(@NonNull List<PhotoPreviewParams.PhotoAlbumItem> images) {
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, int position) {
		BigImageView imageView;
		// Only new views get the progress-pie indicator, and reused views keep the one they
		// already have.
		if (recycledViews.isEmpty()) {
			imageView = new com.github.piasy.biv.view.BigImageView(container.getContext());
			imageView.setProgressIndicator(new com.github.piasy.biv.indicator.progresspie.ProgressPieIndicator());
		} else {
			imageView = recycledViews.removeFirst();
		}
		// The listener field is read at tap time, so setOnImageClickListener also takes effect on
		// pages that already exist.
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onImageClick();
				}
			}
		});
		// A file takes priority over a URL. An item with no file and a null or empty URL gets no
		// showImage call.
		if (images.get(position).getFile() == null) {
			if (images.get(position) != null && images.get(position).getUrl() != null && !images.get(position).getUrl().equals("")) {
				imageView.showImage(Uri.parse(images.get(position).getUrl()));
			}
		} else {
			imageView.showImage(Uri.fromFile(images.get(position).getFile()));
		}
		container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return imageView;
	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		container.removeView((View) object);
		recycledViews.add((com.github.piasy.biv.view.BigImageView) object);
	}

	public void setOnImageClickListener(OnImageClickListener l) {
		listener = l;
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
		// Each page object is its view, so identity comparison is enough.
		return view == object;
	}

	public interface OnImageClickListener {
		void onImageClick();
	}
}
