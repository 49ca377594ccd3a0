package com.google.ads;

/**
 * Stand-in for the ad SDK's banner view, which is not served here and is not rebuilt: an ad
 * service. Preferences only declares a field of this type and never calls it.
 */
public class AdView {
}
