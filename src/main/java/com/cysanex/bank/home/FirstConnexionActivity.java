/*
 * Dashboard screen that shows the hub_activity layout with a DASHBOARD-level header. onCreate sets
 * the header before calling setupDashboard, and both setupDashboard and refreshSessionData do
 * nothing.
 */
package com.cysanex.bank.home;

import android.os.Bundle;

import com.cysanex.bank.R;
import com.cysanex.bank.common.activity.BaseActivity;

public class FirstConnexionActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHeaderLevel(HeaderLevel.DASHBOARD, 0, 0);

        setupDashboard();
    }

    @Override
    public void refreshSessionData() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.hub_activity;
    }

    public final void setupDashboard() {
    }
}
