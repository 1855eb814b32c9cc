// Stand-in for Hyphenate IM SDK 3.x (not served here; the chat service is not rebuilt): the local conversation store and message listeners; it keeps the messages sent, as no server delivers any.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private final Map<String, EMConversation> conversations = new Hashtable<>();
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    /** Loads stored conversations; this build stores none. */
    public void loadAllConversations() {
    }

    public Map<String, EMConversation> getAllConversations() {
        return conversations;
    }

    /** Sends the message: it joins its conversation, which starts with it. */
    public void sendMessage(EMMessage message) {
        // Nothing leaves the device, and the listeners added below are never called. The SDK sends
        // the message to its server and reports delivery.
        synchronized (conversations) {
            EMConversation conversation = conversations.get(message.conversationId());
            if (conversation == null) {
                conversation = new EMConversation(message.conversationId(), EMConversation.EMConversationType.Chat);
                conversations.put(message.conversationId(), conversation);
            }
            conversation.messages.add(message);
        }
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }
}
