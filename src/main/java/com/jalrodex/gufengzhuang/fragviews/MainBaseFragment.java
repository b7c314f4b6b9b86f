package com.jalrodex.gufengzhuang.fragviews;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrodex.gufengzhuang.KBaseActivity;

/**
 * Base of MainActivity's tab fragments. Each time the view is created, the layout from
 * initViewId is inflated into root and initView is called.
 */
public abstract class MainBaseFragment extends Fragment {

    /**
     * The hosting activity, set by each subclass's newInstance. Static, so the last one set wins.
     */
    protected static KBaseActivity parentAct;

    protected View root;

    /**
     * Whether a load-more may still fetch a page; the tabs clear it at the end of their lists.
     */
    protected boolean isHaveMoreData = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(initViewId(), container, false);
        initView();
        return root;
    }

    protected abstract int initViewId();

    protected abstract void initView();

    protected abstract View getRootView();

    public abstract void refresh();

    public abstract void loadMore();

    /**
     * Returns whether the tab handled the back press.
     */
    public abstract boolean onBackPressed();

    public abstract void showRedPot(boolean show);
}
