/*
 * Stand-in for the Google Mobile Ads service: the reward of a rewarded video.
 */
package com.google.android.gms.ads.reward;

public class RewardItem {
}
