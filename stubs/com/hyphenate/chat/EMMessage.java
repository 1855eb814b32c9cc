// Stand-in for Hyphenate IM SDK 3.x (not served here; the chat service is not rebuilt): one chat message.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {

    public enum Type {
        TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD
    }

    private final Type type;
    private final String from;
    private final String conversationId;
    private final String userName;
    private final Map<String, Object> ext = new HashMap<>();
    private EMMessageBody body;

    EMMessage(Type type, String from, String conversationId, String userName) {
        this.type = type;
        this.from = from;
        this.conversationId = conversationId;
        this.userName = userName;
    }

    /** A text from the signed-in account to the user of this name, in their conversation. */
    public static EMMessage createTxtSendMessage(String content, String userName) {
        EMMessage message = new EMMessage(Type.TXT, EMClient.getInstance().currentUser, userName, userName);
        message.body = new EMTextMessageBody(content);
        return message;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public Type getType() {
        return type;
    }

    public String getFrom() {
        return from;
    }

    public String conversationId() {
        return conversationId;
    }

    public String getUserName() {
        return userName;
    }

    public Map<String, Object> ext() {
        return ext;
    }

    @Override
    public String toString() {
        return "EMMessage{type=" + type + ", from=" + from + ", conversation=" + conversationId + "}";
    }
}
