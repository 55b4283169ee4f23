package com.pelredor.six.demo;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.pelredor.six.demo.base.BaseActivity;
import com.pelredor.six.demo.fragment.FifthFragment;
import com.pelredor.six.demo.fragment.FirstFragment;
import com.pelredor.six.demo.fragment.ThirdFragment;

/**
 * Host of the three tabs: 首页 (FirstFragment), 发布 (ThirdFragment) and 我的 (FifthFragment). A tab's
 * fragment is added the first time it is chosen and then only shown or hidden, so each keeps its
 * state. Activity results are not overridden here, so they reach the fragments that asked for them.
 */
public class MainActivity extends BaseActivity implements FirstFragment.OnFragmentInteractionListener, FifthFragment.OnFragmentInteractionListener {
    private static final String[] TAGS = {"first", "third", "fifth"};
    @BindView(R.id.main_tabs)
    RadioGroup mainTabs;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initDatas() {
    }

    @Override
    protected void initViews() {
        mainTabs.setOnCheckedChangeListener((group, checkedId) -> showTab(group.indexOfChild(group.findViewById(checkedId))));
        mainTabs.check(R.id.tab_home);
    }

    /**
     * The manifest makes this activity singleTask, so starting it again (after publishing a task)
     * comes back here: the home tab is shown, as a new instance would.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mainTabs.check(R.id.tab_home);
    }

    private void showTab(int index) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment fragment = manager.findFragmentByTag(TAGS[index]);
        if (fragment == null) {
            fragment = index == 0 ? FirstFragment.newInstance("", "")
                    : index == 1 ? ThirdFragment.newInstance("", "") : FifthFragment.newInstance("", "");
            transaction.add(R.id.main_container, fragment, TAGS[index]);
        }
        for (String tag : TAGS) {
            Fragment other = manager.findFragmentByTag(tag);
            if (other != null && other != fragment) {
                transaction.hide(other);
            }
        }
        transaction.show(fragment).commitNow();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }
}
