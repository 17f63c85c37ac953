/*
 * Runs the signed-in home screen. onCreate builds the window and header from the stored session,
 * registers this instance as the result and session callback both locally and in static
 * AppConstants hooks, and then sends dashboard, settings, user-status and notices requests whose
 * replies come back through those callbacks. onSessionUpdated refreshes the header and pops a
 * top-of-screen balance banner, which BalanceViewInitializer fills from the session's balance
 * fields. The fetch methods share one pattern: if the network is up they build a parameter map
 * with the client key, plus the session id in most cases, and send it; otherwise they show a
 * warning dialog. Any exception is logged to the error reporter rather than propagated.
 */
package com.selvitro.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import reporting.ErrorReporter;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.selvitro.R;
import com.selvitro.model.RechargeBean;
import com.selvitro.secure.ForgotMpinActivity;

import fc.ResultCallback;
import fc.SessionCallback;

import org.aviran.cookiebar2.CookieBar;

import session.SessionStore;
import config.AppConstants;
import config.NetworkUtils;

import app.login.DashboardRequest;
import app.login.NoticesRequest;
import app.login.SettingsRequest;
import app.login.UserStatusRequest;

import yb.HomeFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements both callback interfaces so that request replies and session changes reach this
 * instance; onCreate also stores this in responseListener and listener.
 */
public class CustomActivity extends AppCompatActivity
        implements ResultCallback, SessionCallback {
    public static final String TAG = "CustomActivity";
    /**
     * Built in onCreate from the application context. Each fetch reads its session id from here,
     * and onSessionUpdated falls back to it.
     */
    public SessionStore session;
    public Context context;
    /**
     * Created in onCreate as non-cancelable, so the user cannot dismiss it with back.
     */
    public ProgressDialog progressDialog;
    public ViewPager viewPager;
    public ResultCallback responseListener;
    public SessionCallback listener;
    /**
     * Holds the bundle passed to onCreate, which is null on a first launch.
     */
    public Bundle savedState;
    public CoordinatorLayout coordinatorLayout;
    public TextView nameText;
    public TextView userNumberText;
    public FloatingActionButton fab;
    public Toolbar toolbar;


    /**
     * The balance banner shown here reads its figures from this activity's session, not from
     * updatedSession or the balance strings passed in.
     */
    @Override
    public void onSessionUpdated(SessionStore updatedSession, RechargeBean lastRecharge, String bal, String dmrbal) {
        // A null updatedSession falls back to the values already stored in the session.
        if (updatedSession != null) {
            nameText.setText(updatedSession.getFirstName() + " " + updatedSession.getLastName());
            userNumberText.setText(updatedSession.getUserNumber());
        } else {
            nameText.setText(session.getFirstName() + " " + session.getLastName());
            userNumberText.setText(session.getUserNumber());
        }
        // Every session update pops the balance banner, after the header text has been refreshed.
        showBalanceDialog();

        ImageLoader shared = ImageLoader.getInstance();
        // The ImageLoader singleton is process-wide, so it is initialized only when no earlier
        // caller has already done so.
        if (!shared.isInited()) {
            shared.init(ImageLoaderConfiguration.createDefault(this));

        }

    }

    @Override
    public void onError(String err, String errMsg) {

    }

    /**
     * Static, so it is shared by all instances and survives activity recreation. It starts at 0,
     * so the first press always shows the snackbar. For example, a press at t=10000 stores 10000,
     * and a press at 11500 exits because 12000 > 11500. A press at 12500 instead shows the
     * snackbar again and restarts the window.
     */
    public static long lastBackPress;

    /**
     * Static helpers that take the activity explicitly; the check button and
     * BalanceViewInitializer reach the banner and session through them.
     */
    public static void triggerBalanceDialog(CustomActivity activity) {
        activity.showBalanceDialog();
    }

    public static SessionStore getSession(CustomActivity activity) {
        return activity.session;
    }

    @Override
    public void onBackPressed() {

        // Exit only when back is pressed twice within two seconds
        if (lastBackPress + 2000L > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            Snackbar.make(coordinatorLayout, this.getString(R.string.exit), Snackbar.LENGTH_LONG).show();
            lastBackPress = System.currentTimeMillis();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the static hooks, unless a newer instance has taken them already.
        if (AppConstants.resultListener == this) AppConstants.resultListener = null;
        if (AppConstants.sessionListener == this) AppConstants.sessionListener = null;
        super.onDestroy();
    }

    @Override

    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate and setContentView so the window starts with the keyboard
        // hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);

        // FLAG_SECURE blocks screenshots and screen recording and blanks the recent-apps thumbnail
        // for this window.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
        );

        setContentView(R.layout.activity_custom_view_icon_text_tabs);
        context = this;
        // Static hooks point at the newest instance; results routed through AppConstants reach
        // whichever activity last ran onCreate, until onDestroy releases them.
        AppConstants.resultListener = this;
        savedState = savedInstanceState;
        responseListener = this;
        listener = this;
        AppConstants.sessionListener = this;
        // Must exist before the header text is set and before any fetch, since both read from it.
        session = new SessionStore(getApplicationContext());
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        coordinatorLayout = findViewById(R.id.coordinator);
        fab = findViewById(R.id.fab);
        nameText = findViewById(R.id.name);
        nameText.setText(session.getFirstName() + " " + session.getLastName());
        userNumberText = findViewById(R.id.no);
        userNumberText.setText(session.getUserNumber());
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // Steps in this block stop at the first exception, so a failure early on skips the pager,
        // notices, offers, permission and MPIN steps. The failure is only logged, and onCreate
        // still goes on to wire the fab.
        try {
            // A non-empty pending value is applied to the session before any request goes out.
            if (session.getPendingValue().length() > 0) {
                session.applyPendingValue(session.getPendingValue());
            }
            fetchDashboardData();
            fetchSettings();
            fetchUserStatus();
            viewPager = findViewById(R.id.viewpager);
            setupViewPager(viewPager);
            fetchNotices();
            // Only the exact string "true" shows the offers dialog. A null value throws here and
            // lands in the catch below, skipping the remaining steps.
            if (session.getShowOffers().equals("true")) {
                showOffersDialog();
            }
            // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU), so the
            // request is skipped on older versions and whenever the permission is already granted.
            // The request code is 100.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    && ContextCompat.checkSelfPermission(this,
                    Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 100);
            }
            // Both flags must be "true" to open ForgotMpinActivity. This activity is not finished,
            // so it stays beneath it on the back stack.
            if (session.getMpinEnabled().equals("true") && session.getMpinResetRequired().equals("true")) {
                Intent intent = new Intent(context, ForgotMpinActivity.class);
                ((Activity) context).startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            }
            // Lets the user show the balance banner on demand.
            findViewById(R.id.check).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    triggerBalanceDialog(CustomActivity.this);
                }
            });


        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }

        // Registered outside the try block so the fab works even when setup failed. A tap only
        // re-sends the dashboard request, whose reply goes to responseListener.
        findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                fetchDashboardData();
            }
        });
    }

    /**
     * The transparent window background lets the offers layout's own shape show through. The offer
     * content from the session is rendered as HTML in the WebView, and the dialog stays open until
     * the user dismisses it.
     */
    public final void showOffersDialog() {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.offers);
            TextView title = dialog.findViewById(R.id.title);
            title.setText(session.getOfferTitle());

            WebView content = dialog.findViewById(R.id.content);
            content.loadData(session.getOfferContent(), "text/html", "UTF-8");
            dialog.show();
        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Uses the application context for both the network check and the request singleton. Offline,
     * nothing is sent and only the warning dialog appears.
     */
    public void fetchDashboardData() {
        try {
            if (NetworkUtils.checker.isNetworkAvailable(getApplicationContext())) {
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConstants.KEY_SESSION_ID, session.getSessionId());
                params.put(AppConstants.KEY_CLIENT, AppConstants.CLIENT);
                DashboardRequest.getInstance(getApplicationContext()).serverRequest(responseListener, AppConstants.DASHBOARD_URL, params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as fetchDashboardData, but it passes the activity context to the network check
     * and to the request singleton.
     */
    public final void fetchUserStatus() {
        try {
            if (NetworkUtils.checker.isNetworkAvailable(context)) {
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConstants.KEY_SESSION_ID, session.getSessionId());
                params.put(AppConstants.KEY_CLIENT, AppConstants.CLIENT);
                UserStatusRequest.getInstance(context).serverRequest(responseListener, AppConstants.USER_STATUS_URL, params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * The pager gets a single Home tab.
     */
    public final void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new HomeFragment(), "Home");
        viewPager.setAdapter(adapter);
    }

    /**
     * The reply arrives later through responseListener, so running this after setupViewPager does
     * not mean notices are shown in any set order.
     */
    public final void fetchNotices() {
        try {
            if (NetworkUtils.checker.isNetworkAvailable(context)) {
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConstants.KEY_SESSION_ID, session.getSessionId());
                params.put(AppConstants.KEY_CLIENT, AppConstants.CLIENT);
                NoticesRequest.getInstance(getApplicationContext()).serverRequest(responseListener, AppConstants.NOTICES_URL, params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other fetches, the settings request carries only the client key and no session
     * id.
     */
    public final void fetchSettings() {
        try {
            if (NetworkUtils.checker.isNetworkAvailable(context)) {
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConstants.KEY_CLIENT, AppConstants.CLIENT);
                SettingsRequest.getInstance(context).serverRequest(responseListener, AppConstants.SETTINGS_URL, params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * The banner attaches to this activity, sits at the top, and goes away after 3000 ms or on
     * swipe. Its contents are filled by BalanceViewInitializer once the custom layout is inflated.
     */
    public final void showBalanceDialog() {
        try {
            CookieBar.build((Activity) context)
                    .setCustomView(R.layout.custom_cookie)
                    .setCustomViewInitializer(new BalanceViewInitializer())
                    .setEnableAutoDismiss(true)
                    .setSwipeToDismiss(true)
                    .setDuration(3000L)
                    .setCookiePosition(Gravity.TOP)
                    .show();
        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Keeps two parallel lists that addFragment appends to together, so title i always belongs to
     * fragment i. getItem and getPageTitle throw IndexOutOfBoundsException for any position
     * outside 0 to getCount()-1.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> fragmentTitles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            fragmentTitles.add(title);
        }
    }


    /**
     * A non-static inner class, so it can read this activity's session and resources when the
     * banner inflates.
     */
    private class BalanceViewInitializer implements CookieBar.CustomViewInitializer {
        @Override
        public void initView(View view) {
            TextView mainText = view.findViewById(R.id.main_text);
            TextView balanceText = view.findViewById(R.id.bal_current);
            // The stored balance string is parsed and printed again as a double, so "150" appears
            // as "150.0" after the prefix. A null or non-numeric balance throws here.
            balanceText.setText(AppConstants.BALANCE_PREFIX + Double.valueOf(getSession(CustomActivity.this).getBalance()).toString());
            // The DMR divider, label and balance are shown only when the flag is exactly "true".
            // Otherwise the main label switches to the plain account-balance text and the DMR
            // views are removed from layout.
            if (getSession(CustomActivity.this).getDmrEnabled().equals("true")) {
                view.findViewById(R.id.view).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dmrtext).setVisibility(View.VISIBLE);
                TextView dmrBalanceText = view.findViewById(R.id.dmr_current);
                dmrBalanceText.setText(AppConstants.BALANCE_PREFIX + Double.valueOf(getSession(CustomActivity.this).getDmrBalance()).toString());
            } else {
                mainText.setText(getResources().getString(R.string.acount_balance));
                view.findViewById(R.id.view).setVisibility(View.GONE);
                view.findViewById(R.id.dmrtext).setVisibility(View.GONE);
            }
        }
    }
}
