// Stand-in for EaseUI 3.x (not served here; the chat UI is not rebuilt): a plain list of the
// local conversations by id with the text of their last message, newest state on refresh().
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.ArrayList;
import java.util.List;

public class EaseConversationListFragment extends Fragment {

    public interface EaseConversationListItemClickListener {
        void onListItemClicked(EMConversation conversation);
    }

    private final List<EMConversation> conversations = new ArrayList<>();
    private EaseConversationListItemClickListener itemClickListener;
    private ArrayAdapter<String> adapter;

    /** The list has no title bar of its own. */
    public void hideTitleBar() {
    }

    public void setConversationListItemClickListener(EaseConversationListItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (itemClickListener != null) {
                itemClickListener.onListItemClicked(conversations.get(position));
            }
        });
        refresh();
        return listView;
    }

    public void refresh() {
        if (adapter == null) {
            return;
        }
        conversations.clear();
        // Conversations are listed in the map's own order. EaseUI's list sorts them by the time of
        // their last message and leaves out conversations that have no messages.
        synchronized (EMClient.getInstance().chatManager().getAllConversations()) {
            conversations.addAll(EMClient.getInstance().chatManager().getAllConversations().values());
        }
        adapter.clear();
        for (EMConversation conversation : conversations) {
            adapter.add(conversation.conversationId() + "\n"
                    + ((EMTextMessageBody) conversation.getLastMessage().getBody()).getMessage());
        }
    }
}
