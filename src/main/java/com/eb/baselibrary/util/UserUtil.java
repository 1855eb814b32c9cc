/*
 * Wraps PreferenceManager under fixed keys: each getter and setter reads or writes one key through
 * the singleton from sp(), so this object caches nothing and the next read sees any write. Chat
 * peer data use a prefix plus the chat account name as the key. The search history is one JSON
 * string that saveLiveSearchLog reads, edits and writes back whole. clear resets the keys listed
 * in SESSION_TEXTS and SESSION_FLAGS.
 */
package com.eb.baselibrary.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The signed-in user's session, kept in PreferenceManager (which the application must init first):
 * token, login state, profile fields, the chat (HX) account and the names/avatars of chat peers,
 * and the live search history.
 */
public class UserUtil {
    private static final String TOKEN = "user_token";
    private static final String LOGIN = "user_login";
    private static final String FIRST = "app_first";
    private static final String PHONE = "user_phone";
    private static final String NICK_NAME = "user_nick_name";
    private static final String PORTRAIT = "user_portrait";
    private static final String USER_ID = "user_id";
    private static final String IS_MEMBER = "user_is_member";
    private static final String PAY_PWD = "user_pay_pwd";
    private static final String HX_NAME = "user_hx_name";
    private static final String HX_PSW = "user_hx_psw";
    private static final String HX_NICK_PREFIX = "hx_nick_";
    private static final String HX_PORTRAIT_PREFIX = "hx_portrait_";
    private static final String LIVE_SEARCH_LOG = "live_search_log";
    /**
     * Longest kept live search history; older keywords drop off the end.
     */
    private static final int MAX_SEARCH_LOG = 10;
    /**
     * Text keys that clear empties; a new session field must be added here or to SESSION_FLAGS, or
     * it survives logout.
     */
    private static final String[] SESSION_TEXTS = {TOKEN, PHONE, NICK_NAME, PORTRAIT, USER_ID, HX_NAME, HX_PSW};
    /**
     * Boolean keys that clear sets to false; FIRST is not among them, so its stored value survives
     * logout.
     */
    private static final String[] SESSION_FLAGS = {LOGIN, IS_MEMBER, PAY_PWD};

    private static UserUtil userUtil;

    /**
     * Lazily creates the single instance under the class lock; the instance holds no state of its
     * own, since all data lives in the preference store.
     */
    public static UserUtil getInstanse() {
        if (userUtil == null) {
            synchronized (UserUtil.class) {
                if (userUtil == null) {
                    userUtil = new UserUtil();
                }
            }
        }
        return userUtil;
    }

    private PreferenceManager sp() {
        return PreferenceManager.getInstance();
    }

    public String getToken() {
        return sp().spLoadString(TOKEN);
    }

    public void setToken(String token) {
        sp().spSaveString(TOKEN, token);
    }

    public boolean getLogin() {
        return sp().spLoadBoolean(LOGIN);
    }

    public void setLogin(boolean login) {
        sp().spSaveBoolean(LOGIN, login);
    }

    /**
     * True until the first start has shown the guide pages.
     */
    public boolean getFirst() {
        // Defaults to true, so a fresh install with no stored value counts as the first start.
        return sp().spLoadBoolean(FIRST, true);
    }

    public void setFirst(boolean first) {
        sp().spSaveBoolean(FIRST, first);
    }

    public String getPhone() {
        return sp().spLoadString(PHONE);
    }

    public void setPhone(String phone) {
        sp().spSaveString(PHONE, phone);
    }

    public String getNickName() {
        return sp().spLoadString(NICK_NAME);
    }

    public void setNickName(String nickName) {
        sp().spSaveString(NICK_NAME, nickName);
    }

    public String getUserPortrait() {
        return sp().spLoadString(PORTRAIT);
    }

    public void setUserPortrait(String portrait) {
        sp().spSaveString(PORTRAIT, portrait);
    }

    public String getUserId() {
        return sp().spLoadString(USER_ID);
    }

    public void setUserId(String userId) {
        sp().spSaveString(USER_ID, userId);
    }

    public boolean getIsMmber() {
        return sp().spLoadBoolean(IS_MEMBER);
    }

    public void setIsMember(boolean isMember) {
        sp().spSaveBoolean(IS_MEMBER, isMember);
    }

    /**
     * Whether the user has set a pay password.
     */
    public boolean getPayPwd() {
        return sp().spLoadBoolean(PAY_PWD);
    }

    public void setPayPwd(boolean payPwd) {
        sp().spSaveBoolean(PAY_PWD, payPwd);
    }

    public String getHX_name() {
        return sp().spLoadString(HX_NAME);
    }

    public void setHX_name(String name) {
        sp().spSaveString(HX_NAME, name);
    }

    public String getHX_psw() {
        return sp().spLoadString(HX_PSW);
    }

    public void setHX_psw(String psw) {
        sp().spSaveString(HX_PSW, psw);
    }

    /**
     * Nickname of the chat user hxName, "" if not known yet.
     */
    public String getHxNickName(String hxName) {
        return sp().spLoadString(HX_NICK_PREFIX + hxName);
    }

    /**
     * Each peer gets its own entry keyed by the prefix plus hxName; e.g. account abc's nickname is
     * stored under hx_nick_abc.
     */
    public void setHxNickName(String hxName, String nickName) {
        sp().spSaveString(HX_NICK_PREFIX + hxName, nickName);
    }

    public String getHxPortrait(String hxName) {
        return sp().spLoadString(HX_PORTRAIT_PREFIX + hxName);
    }

    public void setHxPortrait(String hxName, String portrait) {
        sp().spSaveString(HX_PORTRAIT_PREFIX + hxName, portrait);
    }

    /**
     * Live search keywords, newest first.
     */
    public List<LiveSearchLogBean> getLiveLogList() {
        String json = sp().spLoadString(LIVE_SEARCH_LOG);
        // An empty stored string makes Gson return null, and the next line turns that into an
        // empty list that can be changed.
        List<LiveSearchLogBean> list = new Gson().fromJson(json, new TypeToken<List<LiveSearchLogBean>>() {
        }.getType());
        return list == null ? new ArrayList<LiveSearchLogBean>() : list;
    }

    /**
     * Puts text first in the history; an earlier entry with the same text is dropped.
     */
    public void saveLiveSearchLog(String text, long time) {
        List<LiveSearchLogBean> list = getLiveLogList();
        Iterator<LiveSearchLogBean> it = list.iterator();
        while (it.hasNext()) {
            // text must not be null, since equals is called on it; entries are matched by text
            // only, so the old entry's time is discarded.
            if (text.equals(it.next().getText())) {
                it.remove();
            }
        }
        // Inserting at index 0 keeps the list newest first, and the removal above means the text
        // appears only once.
        list.add(0, new LiveSearchLogBean(text, time));
        // Trims from the tail, dropping the oldest; e.g. 10 stored entries plus a new keyword make
        // 11, and the last is removed.
        while (list.size() > MAX_SEARCH_LOG) {
            list.remove(list.size() - 1);
        }
        sp().spSaveString(LIVE_SEARCH_LOG, new Gson().toJson(list));
    }

    public void deleteLiveSearchLog() {
        // An empty string, which getLiveLogList reads back as an empty list.
        sp().spSaveString(LIVE_SEARCH_LOG, "");
    }

    /**
     * Logs out: forgets the token, login state, profile and chat account. The first-start flag,
     * the search history and cached chat peers stay.
     */
    public void clear(Context context) {
        // Unlike the other methods, clear initialises PreferenceManager itself from the passed
        // context before it writes through sp().
        PreferenceManager.init(context);
        for (String key : SESSION_TEXTS) {
            // Text keys are overwritten with "" rather than removed.
            sp().spSaveString(key, "");
        }
        for (String key : SESSION_FLAGS) {
            sp().spSaveBoolean(key, false);
        }
    }

    /**
     * One history entry; Gson serialises it by its field names text and time, so renaming a field
     * leaves stored entries unread.
     */
    public static class LiveSearchLogBean {
        private String text;
        private long time;

        public LiveSearchLogBean(String text, long time) {
            this.text = text;
            this.time = time;
        }

        public String getText() {
            return text;
        }

        public long getTime() {
            return time;
        }
    }
}
