package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class in a method signature,
 * so WallpaperManager can't load on Android 15 without it. Nothing uses it.
 */
public final class WallpaperDescription {
}
