/*
 * Home screen with a navigation drawer. onCreate registers the push service under the stored uid
 * and connects the toolbar to the drawer toggle. It also fills the drawer header with the stored
 * username and the stored avatar, which Glide circle-crops and replaces with the default avatar
 * while loading or on error. Drawer items open ModifyPwdActivity or a logout confirmation, and
 * toReport opens ReportActivity. It extends AppCompatActivity directly, so it sets up its own
 * toolbar instead of using BaseActivity's.
 */
package com.soltebex.szxy_hospital.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalveno.frame.utils.ToastUtils;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.soltebex.szxy_hospital.R;
import com.soltebex.szxy_hospital.dialog.CustomDialog;
import com.soltebex.szxy_hospital.dialog.DialogBuilder;
import com.soltebex.szxy_hospital.util.CircleTransform;
import com.soltebex.szxy_hospital.util.UserPrefs;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Time of the last Back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint.
     */
    private long lastBackTime;
    /**
     * Package-visible so LogoutClickListener can dismiss it; built on the first logout tap and
     * reused afterwards.
     */
    CustomDialog logoutDialog;

    private void showLogoutDialog() {
        if (logoutDialog == null) {
            logoutDialog = new DialogBuilder(this)
                    .setTitle(R.string.tip)
                    .setMessage("确定要退出登录吗？")
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.confirm, new LogoutClickListener(this))
                    .create();
        }
        logoutDialog.show();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_modify_pwd:
                startActivity(new Intent(this, ModifyPwdActivity.class));
                break;
            case R.id.nav_logout:
                showLogoutDialog();
                break;
            default:
                break;
        }
        // Returning true marks the item as handled for every id, including ones the switch
        // ignores.
        return true;
    }

    @Override
    public void onBackPressed() {
        long current = System.currentTimeMillis();
        // Two presses within 2000 ms exit. A press at t=10000 shows the hint; a second at t=11500
        // gives 1500, not over 2000, so finish runs; a second at t=12500 would show the hint
        // again.
        if (current - lastBackTime > 2000L) {
            ToastUtils.show(this, "再按一次退出程序");
            lastBackTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        XGPushConfig.enableDebug(this,false);
        // Concatenating with an empty string turns the stored uid into the String account passed
        // to registerPush.
        XGPushManager.registerPush(getApplicationContext(), ""+UserPrefs.getUid(this));
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // syncState makes the toggle's icon match the drawer's current open or closed state.
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        View headerLayout = navigationView.getHeaderView(0);
        ImageView avatarImg = (ImageView) headerLayout.findViewById(R.id.iv_avatar);
        TextView nameTxt = (TextView) headerLayout.findViewById(R.id.tv_username);
        navigationView.setNavigationItemSelectedListener(this);
        Glide.with(this)
                .load(UserPrefs.getAvatar(this))
                .bitmapTransform(new CircleTransform(this))
                .placeholder(R.mipmap.avatar)
                .error(R.mipmap.avatar)
                .into(avatarImg);
        nameTxt.setText(UserPrefs.getUsername(this));
    }

    public void toReport(View view) {
        startActivity(new Intent(this, ReportActivity.class));
    }
}
