/*
 * Shows the message screen: a system-message row that previews the latest title, a
 * customer-service chat row, and the chat conversation list in a fragment. For a logged-in user,
 * initData fetches the first page of system messages and setView builds the list fragment. getData
 * then gathers the conversation ids, and getServerData fetches nicknames and avatars, caches them
 * in UserUtil and refreshes the fragment. The fragment field is refreshed from onResume, the
 * EventBus subscriber and the nickname callback; it stays null for logged-out users, which is why
 * the first two check it.
 */
package com.eb.sallydiman.view.index.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.HXUserDataBean;
import com.eb.sallydiman.bean.SystemMessageBean;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.RequestParamUtils;
import com.eb.sallydiman.network.Url;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.util.ChatUtil;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageActivity extends BaseActivity {


    @Bind(R.id.ll_chat)
    LinearLayout llChat;
    @Bind(R.id.ll_message)
    LinearLayout llMessage;
    @Bind(R.id.tv_message_new)
    TextView tvMessageNew;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
    }
    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "消息";
    }

    @Override
    protected void initData() {
        // Paired with the unregister in onDestroy, so the bus does not keep delivering events to a
        // destroyed activity.
        EventBus.getDefault().register(this);
        // Pull-to-refresh and load-more are both switched off, so the refresh container only wraps
        // the content.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);
        hideLoadingLayout();
        // Only logged-in users get the requests and the conversation list; otherwise both rows are
        // disabled and ignore taps.
        if (UserUtil.getInstanse().getLogin()) {
            llMessage.setEnabled(true);
            llChat.setEnabled(true);
            // Requests page 1 of system messages; only the first item's title is used as the
            // preview.
            RequestModel.getInstance().postFormRequestData("/api/index/message", RequestParamUtils.systemMessageList(UserUtil.getInstanse().getToken(), 1), this, SystemMessageBean.class, new DataCallBack<SystemMessageBean>() {
                @Override
                public void onSuccess(SystemMessageBean systemMessageBean) {
                    List<SystemMessageBean.ListBean> list = systemMessageBean.getList();
                    // An empty list shows a "no new messages" placeholder instead of a title.
                    if (!list.isEmpty()) {
                        tvMessageNew.setText(list.get(0).getTitle());
                    } else {
                        tvMessageNew.setText("暂无新消息");
                    }

                }

                // A failed request leaves the preview text as the layout set it.
                @Override
                public void onFail(ErrorInfo errorInfo) {

                }
            });

            setView();
        } else {
            llMessage.setEnabled(false);
            llChat.setEnabled(false);

        }
    }

    @OnClick({R.id.ll_chat, R.id.ll_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_chat:
                // Logs in to the customer-service chat with two empty strings and opens the chat
                // screen only after login succeeds; a login error does nothing.
                ChatUtil.loginHuanXinKeFu("", "", new ChatUtil.loginCallBack() {
                    @Override
                    public void onSuccess() {
                        ChatUtil.startHuanXinKeFu(MessageActivity.this);
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                });
                break;
            case R.id.ll_message:
                startActivity(new Intent(getApplicationContext(), SystemMessageActivity.class));
                break;
        }
    }

    /**
     * Created only by setView, so it is null whenever the user was logged out when initData ran.
     */
    EaseConversationListFragment conversationListFragment;

    private void setView() {
        Log.e("xing5-30", "setView");
        // Stored groups and conversations are loaded into the chat client first, so
        // getAllConversations in getData returns them.
        EMClient.getInstance().groupManager().loadAllGroups();
        EMClient.getInstance().chatManager().loadAllConversations();
        conversationListFragment = new EaseConversationListFragment();
        conversationListFragment.hideTitleBar();
        conversationListFragment.setConversationListItemClickListener(new EaseConversationListFragment.EaseConversationListItemClickListener() {
            @Override
            public void onListItemClicked(EMConversation conversation) {
                // Taps on group chats are ignored; other conversations open a chat titled with the
                // nickname that UserUtil holds for that id, which getServerData fills in.
                if (conversation.getType() != EMConversation.EMConversationType.GroupChat) {
                    ChatUtil.startChat(MessageActivity.this, conversation.conversationId(), UserUtil.getInstanse().getHxNickName(conversation.conversationId()));
                }
            }
        });
        // replace rather than add keeps a single list fragment in the R.id.fm container.
        getSupportFragmentManager().beginTransaction().replace(R.id.fm, conversationListFragment).commit();
        getData();
    }


    private void getData() {
        Log.e("xing5-30", "setTop");
        // Joins every conversation id into one comma-separated string for a single nickname
        // lookup.
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        StringBuilder names = new StringBuilder();
        // Holding the map's monitor keeps other code that also synchronizes on this map from
        // changing it during the two loops.
        synchronized (conversations) {
            for (String message : conversations.keySet()) {
                Log.e("okhttp", "conversation = " + message);
            }
            for (EMConversation conversation : conversations.values()) {

                String key = conversation.conversationId();

                // The last message is logged only when the conversation has one.
                if (conversation.getLastMessage() != null) {
                    Log.e("okhttp", "conversationId = " + key + "     " + conversation.getLastMessage().conversationId() + "      " + conversation.getLastMessage().getUserName() + "     " + conversation.getLastMessage().toString());
                }

                // Each id gets a trailing comma; ids a and b give "a,b,".
                names.append(key + ",");

                // This one fixed id is labelled as customer service locally, before any server
                // nickname arrives.
                if (key.equals("kefuchannelimid_899053")) {
                    UserUtil.getInstanse().setHxNickName("kefuchannelimid_899053", "客服");
                }
            }
            // With no conversations, names stays empty and no request is sent; otherwise the last
            // comma is cut, so "a,b," becomes "a,b".
            if (names.length() > 1) {
                //  去除最后一个逗号
                String data = names.substring(0, names.length() - 1);
                getServerData(data);
            }
        }

    }

    private void getServerData(String data) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        map.put("name", data);
        // Sends the token and the joined ids. Results are applied only when the body's code is
        // 200, and failures are ignored.
        RequestModel.getInstance().postFormRequestDataII("/api/v2/index/getNickname", map, this, HXUserDataBean.class, new DataCallBack<HXUserDataBean>() {
            @Override
            public void onSuccess(HXUserDataBean hxUserDataBean) {
                if (hxUserDataBean.getCode() == 200) {
                    int size = hxUserDataBean.getData().size();
                    for (int i = 0; i < size; i++) {
                        HXUserDataBean.DataBean dataBean = hxUserDataBean.getData().get(i);
                        // Absolute avatar URLs are kept as they are. Relative paths are joined to
                        // Url.baseUrl with a slash, so "img/a.png" becomes Url.baseUrl +
                        // "/img/a.png".
                        if (dataBean.getHead_img().startsWith("http")) {
                            UserUtil.getInstanse().setHxPortrait(dataBean.getHx_username().toLowerCase(), dataBean.getHead_img());
                        } else {

                            UserUtil.getInstanse().setHxPortrait(dataBean.getHx_username().toLowerCase(), Url.baseUrl + "/" + dataBean.getHead_img());
                        }
                        // The portrait and nickname caches are both keyed by the lower-cased
                        // username.
                        UserUtil.getInstanse().setHxNickName(dataBean.getHx_username().toLowerCase(),dataBean.getNickname());
                    }
                    // Refreshing once, after all entries are stored, lets the rows redraw with the
                    // new names and avatars.
                    conversationListFragment.refresh();
                }
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {

            }
        });
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Only the "refresh_msg_list" message acts here; the null check covers logged-out users,
        // who have no fragment.
        if (event.getMessage().equals("refresh_msg_list")) {
            if (conversationListFragment != null) {
                conversationListFragment.refresh();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every return to the screen, so the list shows conversations that changed
        // while it was hidden.
        if (conversationListFragment != null) {

            conversationListFragment.refresh();
        }
    }
}
