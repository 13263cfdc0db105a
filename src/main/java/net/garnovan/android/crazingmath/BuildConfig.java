package net.garnovan.android.crazingmath;

/**
 * Only its package is read, for the store links.
 */
public final class BuildConfig {
}
