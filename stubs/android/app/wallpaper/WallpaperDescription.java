package android.app.wallpaper;

/**
 * Stand-in for Android 16's WallpaperDescription, which Android 15's classes (the SDK the tests run
 * on) lack. Robolectric 4.18.1's WallpaperManager shadow names it in its fields and methods, and
 * without it WallpaperManager fails to load in the tests. Nothing here calls it; it stays empty.
 */
public final class WallpaperDescription {
}
