/*
 * launch passes the peer's chat id and display name as extras. initData fills an ArrayAdapter over
 * messages from the locally stored conversation, wires the send button, then starts login.
 * signInError decides whether sending is allowed: it starts as a connecting notice, becomes null
 * when login succeeds, and takes the server's error text when it fails. A sent message is added to
 * the list right after sendMessage is called, without waiting for delivery.
 */
package com.eb.sallydiman.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.sallydiman.R;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat with one Hyphenate user (customer service or a friend): the conversation's messages and an
 * input. The screen signs in to the chat service when it opens; once signed in, the send button
 * sends the typed text and shows it in the conversation, before that it shows why it cannot send.
 */
public class KeFuActivity extends BaseActivity {
    private String hxUsername;
    private EditText etContent;
    private ArrayAdapter<String> adapter;
    private final List<String> messages = new ArrayList<>();
    /**
     * While this is non-null, send shows this text instead of sending. The initial value covers
     * the time before login answers.
     */
    private String signInError = "正在连接聊天服务";

    public static void launch(Activity activity, String hxUsername, String nick) {
        activity.startActivity(new Intent(activity, KeFuActivity.class)
                .putExtra("hxUsername", hxUsername)
                .putExtra("nick", nick));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ke_fu);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        // The title is the nick extra, which is null if the screen was launched without it.
        return getIntent().getStringExtra("nick");
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        hxUsername = getIntent().getStringExtra("hxUsername");
        etContent = findViewById(R.id.et_content);
        ListView listView = findViewById(R.id.listView);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, messages);
        listView.setAdapter(adapter);
        // Conversations are keyed by the peer's id. With no entry there is no history, and the
        // list starts empty.
        EMConversation conversation = EMClient.getInstance().chatManager().getAllConversations().get(hxUsername);
        if (conversation != null) {
            for (EMMessage message : conversation.getAllMessages()) {
                show(message);
            }
        }
        findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        // Login starts last, after the list and button are ready, so a tap before login answers
        // reaches send and shows the connecting notice.
        signIn();
    }

    private void signIn() {
        // The credentials are the chat name and password stored in UserUtil.
        EMClient.getInstance().login(UserUtil.getInstanse().getHX_name(), UserUtil.getInstanse().getHX_psw(), new EMCallBack() {
            @Override
            public void onSuccess() {
                // Success shows nothing; it only clears the block on sending.
                signInError = null;
            }

            @Override
            public void onError(final int code, final String error) {
                // Chat callbacks arrive on a worker thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        signInError = error;
                        // The activity may close before the error arrives. The error text is still
                        // stored, but the toast is skipped.
                        if (!isActivityFinish()) {
                            showErrorToast(error);
                        }
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    private void send() {
        String text = etContent.getText().toString().trim();
        // Whitespace-only input trims to empty and is ignored silently, and the field keeps its
        // content.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (signInError != null) {
            showErrorToast(signInError);
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(text, hxUsername);
        // No status callback is attached here, so the line appears locally whatever the delivery
        // outcome.
        EMClient.getInstance().chatManager().sendMessage(message);
        // The field is cleared only on the path that actually sends.
        etContent.setText("");
        show(message);
    }

    /** A text message as a line of the conversation: 我 or the other's name, then the text. */
    private void show(EMMessage message) {
        // Messages of other types are skipped, so the list can have fewer lines than the
        // conversation holds.
        if (message.getType() == EMMessage.Type.TXT) {
            // The sender is compared with this user's chat name. Any other sender is labelled with
            // the nick extra, for example "我：hello".
            String from = TextUtils.equals(message.getFrom(), UserUtil.getInstanse().getHX_name()) ? "我" : getIntent().getStringExtra("nick");
            messages.add(from + "：" + ((EMTextMessageBody) message.getBody()).getMessage());
            // messages is the adapter's backing list, so notifying after each add is enough for
            // the new line to appear.
            adapter.notifyDataSetChanged();
        }
    }
}
