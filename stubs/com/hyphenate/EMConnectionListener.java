// Stand-in for Hyphenate IM SDK 3.x (not served here; the chat service is not rebuilt): connection state of the chat service.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int errorCode);
}
