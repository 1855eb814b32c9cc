// Stand-in for PLDroidPlayer 2.x (not served here): told the size of the decoded video.
package com.pili.pldroid.player;

public interface PLOnVideoSizeChangedListener {
    void onVideoSizeChanged(int width, int height);
}
