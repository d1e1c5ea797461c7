/*
 * Stand-in for Facebook Audience Network, which can't be reached here: an ad that a listener is
 * told about.
 */
package com.facebook.ads;

public interface Ad {
}
