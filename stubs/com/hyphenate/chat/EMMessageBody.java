// Stand-in for Hyphenate IM SDK 3.x (not served here; the chat service is not rebuilt): the content of a message.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
