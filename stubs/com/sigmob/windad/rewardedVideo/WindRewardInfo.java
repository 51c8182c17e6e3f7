// Stand-in for Sigmob SDK (reward info): handed to onVideoAdClosed; the app reads nothing from it.
package com.sigmob.windad.rewardedVideo;

public class WindRewardInfo {
}
