/*
 * Hosts MemberFragment full screen with the base title bar hidden. launch starts it from any
 * Context. initData hides the loading layout and places a new MemberFragment into the R.id.fm
 * container, passing isShowBack as true in its arguments.
 */
package com.eb.sallydiman.view.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.eb.baselibrary.view.BaseActivity;
import com.eb.sallydiman.R;
import com.eb.sallydiman.view.index.fragment.MemberFragment;

public class Member3Activity extends BaseActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, Member3Activity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member3);
    }

    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    @Override
    protected String setTitleText() {
        // No title text is supplied, since titleBarIsGone returns true for this screen.
        return null;
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        MemberFragment memberFragment = new MemberFragment();
        Bundle bundle = new Bundle();
        // Sets isShowBack to true in the fragment's arguments, so it knows it is hosted by this
        // screen with a back action available.
        bundle.putBoolean("isShowBack", true);
        memberFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fm, memberFragment)
                .commit();
    }
}
