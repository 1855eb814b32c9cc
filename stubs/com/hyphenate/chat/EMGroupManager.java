// Stand-in for Hyphenate IM SDK 3.x (not served here; the chat service is not rebuilt): the local group store, empty here.
package com.hyphenate.chat;

public class EMGroupManager {

    EMGroupManager() {
    }

    /** Loads stored groups; this build stores none. */
    public void loadAllGroups() {
    }
}
