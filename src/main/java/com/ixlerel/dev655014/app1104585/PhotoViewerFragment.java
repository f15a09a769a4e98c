/*
 * Builds one viewer page from its arguments bundle: title, description, caption visibility and the
 * asset path of the photo, which ImageCache loads. newInstance hands over the cache as a plain
 * field, since a bundle can't carry it, so onCreateView falls back to the shared instance when it
 * is missing. setCaptionVisible writes the choice back into the arguments, so a page whose view is
 * rebuilt comes back with the caption as last set.
 */
package com.ixlerel.dev655014.app1104585;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo viewer: the photo with its title and caption, which can be hidden.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String PHOTO_PATH = "photo_path";
    private static final String TITLE = "title";
    private static final String DESCRIPTION = "description";
    private static final String CAPTION_VISIBLE = "caption_visible";

    private ImageCache imageCache;
    /**
     * Set in onCreateView and cleared in onDestroyView; null means the page has no view right now.
     */
    private View caption;

    public static PhotoViewerFragment newInstance(String photoPath, String title, String description, boolean captionVisible, ImageCache imageCache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(PHOTO_PATH, photoPath);
        args.putString(TITLE, title);
        args.putString(DESCRIPTION, description);
        args.putBoolean(CAPTION_VISIBLE, captionVisible);
        fragment.setArguments(args);
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer_fragment, container, false);
        ((TextView) view.findViewById(R.id.photo_title)).setText(args.getString(TITLE));
        ((TextView) view.findViewById(R.id.photo_description)).setText(args.getString(DESCRIPTION));
        caption = view.findViewById(R.id.caption);
        caption.setVisibility(args.getBoolean(CAPTION_VISIBLE) ? View.VISIBLE : View.GONE);

        // A page restored by the pager after recreation was not given the cache
        if (imageCache == null) {
            imageCache = ImageCache.getInstance(getActivity());
        }
        ImageView photo = view.findViewById(R.id.photo);
        String path = args.getString(PHOTO_PATH);
        // The tag must be set before getDrawable, because ImageCallback compares it with the path
        // and drops the image if the view shows another path by then.
        photo.setTag(path);
        BitmapDrawable drawable = imageCache.getDrawable(path, new ImageCallback(photo, path));
        // A cached image is set at once; otherwise the callback sets it later on the main thread.
        if (drawable != null) {
            photo.setImageDrawable(drawable);
        }
        // A long press on the photo opens the activity's context menu
        getActivity().registerForContextMenu(photo);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the destroyed view so setCaptionVisible only updates the arguments until a new
        // view exists.
        caption = null;
    }

    public void setCaptionVisible(boolean show, boolean animate) {
        // Stored even when there is no view, so the next onCreateView reads it.
        getArguments().putBoolean(CAPTION_VISIBLE, show);
        if (caption == null) {
            return;
        }
        caption.setVisibility(show ? View.VISIBLE : View.GONE);
        if (animate) {
            AlphaAnimation fade = show ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
            // The platform's short animation time, so the fade lasts as long as other short system
            // animations.
            fade.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
            caption.startAnimation(fade);
        }
    }
}
