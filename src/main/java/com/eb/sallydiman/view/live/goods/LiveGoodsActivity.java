/*
 * Hosts a single LiveGoodsStoreFragment. launch puts an int "type" into the Intent, and initData
 * copies it into the fragment's arguments before placing the fragment in flContainer.
 */
package com.eb.sallydiman.view.live.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.eb.baselibrary.view.BaseActivity;
import com.eb.sallydiman.R;

/**
 * Host of the shop screen LiveGoodsStoreFragment (goods management, or the deposit page while
 * the deposit is unpaid). The "type" extra is handed to the fragment's arguments.
 */
public class LiveGoodsActivity extends BaseActivity {

    /**
     * The context is used as given, with no FLAG_ACTIVITY_NEW_TASK added, so callers pass an
     * Activity.
     */
    public static void launch(Context context, int type) {
        context.startActivity(new Intent(context, LiveGoodsActivity.class).putExtra("type", type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_goods);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "我的店铺";
    }

    @Override
    protected void initData() {
        Bundle bundle = new Bundle();
        // If the extra is missing, the fragment receives type 0.
        bundle.putInt("type", getIntent().getIntExtra("type", 0));
        LiveGoodsStoreFragment fragment = new LiveGoodsStoreFragment();
        fragment.setArguments(bundle);
        // replace puts the fragment in flContainer, taking the place of whatever is there.
        getSupportFragmentManager().beginTransaction().replace(R.id.flContainer, fragment).commit();
        // The loading layout is hidden at once, because this screen makes no request itself.
        hideLoadingLayout();
    }
}
