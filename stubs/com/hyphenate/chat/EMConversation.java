// Stand-in for Hyphenate IM SDK 3.x (not served here; the chat service is not rebuilt): a conversation with its last message.
package com.hyphenate.chat;

public class EMConversation {

    public enum EMConversationType {
        Chat, GroupChat, ChatRoom
    }

    private final String conversationId;
    private final EMConversationType type;
    private EMMessage lastMessage;

    EMConversation(String conversationId, EMConversationType type) {
        this.conversationId = conversationId;
        this.type = type;
    }

    public String conversationId() {
        return conversationId;
    }

    public EMConversationType getType() {
        return type;
    }

    public EMMessage getLastMessage() {
        return lastMessage;
    }
}
