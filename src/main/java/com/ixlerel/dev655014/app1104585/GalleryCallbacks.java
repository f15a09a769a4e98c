package com.ixlerel.dev655014.app1104585;

/**
 * Receives taps on the photos of a gallery index.
 */
public interface GalleryCallbacks {
    void onPhotoClick(int position);
}
