/*
 * Creates or wraps the table screen's drawer layout and resolves its drawer menu, pager, tabs and
 * toolbar by id. bind checks them one at a time and builds the binding only when all four are
 * present. inflate has only a no-parent form, so the result is never attached and its root gets no
 * layout params from a container. The caller sets it as the content view.
 */
package com.syterel.childgrowthtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;
import com.syterel.childgrowthtracker.R;
import com.syterel.childgrowthtracker.ui.views.CustomTabLayout;

/**
 * Binding of the table_view_pager layout: the drawer, its menu, the toolbar, the tabs and the pages.
 */
public final class TableViewPagerBinding {
    /**
     * The drawer is the root itself and is never looked up, so it cannot be reported as missing.
     */
    public final DrawerLayout drawerLayout;
    public final NavigationView navView;
    public final ViewPager2 pager;
    public final CustomTabLayout tabs;
    public final MaterialToolbar toolbar;

    private TableViewPagerBinding(DrawerLayout drawerLayout, NavigationView navView, ViewPager2 pager, CustomTabLayout tabs,
            MaterialToolbar toolbar) {
        this.drawerLayout = drawerLayout;
        this.navView = navView;
        this.pager = pager;
        this.tabs = tabs;
        this.toolbar = toolbar;
    }

    public DrawerLayout getRoot() {
        return drawerLayout;
    }

    /**
     * A null parent with attach false is the only option, so layout params come from the layout
     * alone.
     */
    public static TableViewPagerBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.table_view_pager, null, false));
    }

    /**
     * The order is nav_view, pager, tabs, toolbar. missingId is set before each lookup, so the
     * exception names the first absent view; for example, a missing pager is reported even if tabs
     * and toolbar are also absent.
     */
    public static TableViewPagerBinding bind(View rootView) {
        int missingId = R.id.nav_view;
        NavigationView navView = ViewBindings.findChildViewById(rootView, R.id.nav_view);
        if (navView != null) {
            missingId = R.id.pager;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, R.id.pager);
            if (pager != null) {
                missingId = R.id.tabs;
                CustomTabLayout tabs = ViewBindings.findChildViewById(rootView, R.id.tabs);
                if (tabs != null) {
                    missingId = R.id.toolbar;
                    MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
                    if (toolbar != null) {
                        // A root that is not a DrawerLayout throws ClassCastException here rather
                        // than the missing-view exception.
                        return new TableViewPagerBinding((DrawerLayout) rootView, navView, pager, tabs, toolbar);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
}
