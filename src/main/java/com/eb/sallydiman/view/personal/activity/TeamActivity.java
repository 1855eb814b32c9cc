/*
 * Shows the team screen: two tabs of TeamFragment pages in a swipeable pager, cumulative and today
 * totals, and two links that open TeamDetailActivity. initData builds the title list and the
 * adapter once. The public setters later update the totals, or rewrite one tab title with a count
 * and push the changed list back into the adapter. The title setters depend on initData having
 * run, because titles and fragmentAdapter are null before it.
 */
package com.eb.sallydiman.view.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.XViewPager;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.eb.sallydiman.R;
import com.eb.sallydiman.view.personal.adapter.TeamFragmentAdapter;
import com.eb.sallydiman.view.personal.fragment.TeamFragment;

import java.util.ArrayList;
import java.util.List;

public class TeamActivity extends BaseActivity {

    @Bind(R.id.tv_detail)
    TextView tvDetail;
    @Bind(R.id.tv_cumulative)
    TextView tvCumulative;
    @Bind(R.id.tv_today)
    TextView tvToday;
    @Bind(R.id.tab)
    XTabLayout tab;
    @Bind(R.id.vp)
    XViewPager vp;
    @Bind(R.id.tv_recruit)
    TextView tvRecruit;
    /**
     * Mutable title list shared with the adapter through setmTitle; index 0 belongs to the first
     * tab and index 1 to the second.
     */
    List<String> titles;
    TeamFragmentAdapter fragmentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team);
        // Binding after setContentView fills the @Bind fields from the layout just set.
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "我的团队";
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        tvDetail.setText(Html.fromHtml("<u>" + "收益明细" + "</u>"));
        tvRecruit.setText(Html.fromHtml("<u>" + "收益明细" + "</u>"));

        List<Class> fragmentList = new ArrayList<>();
        titles = new ArrayList<>();
        titles.add("直推团队");
        titles.add("间推团队");

        // Adds one TeamFragment class per title so the page list is the same length as the tab
        // titles; the adapter receives classes, not instances.
        for (int i = 0; i < titles.size(); i++) {
            fragmentList.add(TeamFragment.class);
        }
        fragmentAdapter = new TeamFragmentAdapter(getSupportFragmentManager(),
                titles,
                fragmentList);
        vp.setAdapter(fragmentAdapter);
        vp.setScroll(true);
        // Called after setAdapter so the pager already has its pages when the tabs are linked to
        // it.
        tab.setupWithViewPager(vp);
        tab.setIndicatorMargin(DisplayUtil.dip2px(TeamActivity.this, 85));
        tab.setIndicatorRadiu(DisplayUtil.dip2px(TeamActivity.this, 1));

        tab.setTextSize(DisplayUtil.dip2px(TeamActivity.this, 14));

        tab.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });


    }

    @OnClick(R.id.tv_detail)
    public void onViewClicked() {
        startActivity(new Intent(getApplicationContext(), TeamDetailActivity.class));
    }

    @OnClick(R.id.tv_recruit)
    public void onRecruit() {
        startActivity(new Intent(getApplicationContext(), TeamDetailActivity.class));
    }

    public void setTotal(long total){
        // Appending to an empty string turns the long into text, so 1500 displays as 1500.
        tvCumulative.setText(""+total);
    }
    public void setToday(long today){
        tvToday.setText(""+today);
    }

    public void setCount_1(int count){
        // A count of 3 makes the first title its base text followed by (3); the whole list is then
        // passed back to the adapter.
        titles.set(0,"直推团队("+count+")");
        fragmentAdapter.setmTitle(titles);
    }
    public void setCount_2(int count){
        titles.set(1,"间推团队("+count+")");
        fragmentAdapter.setmTitle(titles);
    }
}
