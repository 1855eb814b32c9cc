/*
 * launch starts this screen from any context. onCreate sets activity_cart, and initData puts a new
 * cart fragment into the fm container with its back-control flag set.
 */
package com.eb.sallydiman.view.cart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.eb.baselibrary.view.BaseActivity;
import com.eb.sallydiman.R;

/**
 * Hosts CartFragmentII full screen with its own back control, and the activity's title bar is
 * hidden.
 */
public class CartActivity extends BaseActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, CartActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
    }

    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    @Override
    protected String setTitleText() {
        // No title text is needed, because titleBarIsGone returns true.
        return null;
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        CartFragmentII cartFragment = new CartFragmentII();
        Bundle bundle = new Bundle();
        // Tells the fragment to show its back control, since this activity has no title bar.
        bundle.putBoolean("isShowBack", true);
        cartFragment.setArguments(bundle);
        // replace rather than add, so the fm container holds only this fragment. commit applies
        // the change asynchronously.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fm, cartFragment)
                .commit();
    }
}
