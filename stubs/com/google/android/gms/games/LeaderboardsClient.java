/*
 * Stand-in for the Play Games leaderboards service, which is not rebuilt: there is no server, so
 * a submitted score goes nowhere.
 */
package com.google.android.gms.games;

public class LeaderboardsClient {

    public void submitScore(String leaderboardId, long score) {
    }
}
