// Stand-in for the ad SDK's Ad type (no registry serves that SDK): only what the app's views use.
package com.google.ads;

/**
 * An ad that an AdView received; the listener's callbacks are handed one.
 */
public interface Ad {
}
