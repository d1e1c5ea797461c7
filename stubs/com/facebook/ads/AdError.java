/*
 * Stand-in for Facebook Audience Network, which can't be reached here: the error a banner reports.
 */
package com.facebook.ads;

public class AdError {
}
