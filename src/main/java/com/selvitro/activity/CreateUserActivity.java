/*
 * Shows a form for creating a user under the signed-in account: a role picker, a package picker
 * that appears only when needed, and five text fields, all sent to the server in one add-user
 * request. onCreate builds the role list from the session's allowed-role flags into the static
 * SharedData.roleTypeList. Picking a role either takes a stored package id from the session or
 * reveals the package picker and requests the package list. The activity is its own
 * ResultCallback, so the package-list and add-user responses both return through onResult, which
 * branches on the request type string. The role and packageId fields are shared by the spinner
 * listeners, the validators and the submit path, and the add button runs the validators in a fixed
 * order and stops at the first failure.
 */
package com.selvitro.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import reporting.ErrorReporter;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;
import com.shashank.sony.fancydialoglib.Icon;

import com.selvitro.R;
import com.selvitro.model.PackageBean;
import com.selvitro.model.RoleTypeBean;

import callback.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import session.SessionStore;

import requests.AddUserRequest;
import requests.PackageListRequest;

import config.AppConstants;
import config.NetworkUtils;

import util.SharedData;

/**
 * Acts as the click listener for the add button and as the ResultCallback for both server
 * requests; the callback field holds this same instance.
 */
public class CreateUserActivity extends AppCompatActivity implements View.OnClickListener , ResultCallback {
    public static final String TAG = CreateUserActivity.class.getSimpleName();
    private CoordinatorLayout coordinatorLayout;
    private Context context;
    private Toolbar toolbar;
    private Spinner roleSpinner,packageSpinner;
    private LinearLayout roleLayout,packageLayout;
    private EditText usernameInput;
    private TextView usernameErrorView;
    private EditText firstNameInput;
    private TextView firstNameErrorView;
    private EditText mobileInput;
    private TextView mobileErrorView;
    private EditText addressInput;
    private TextView addressErrorView;
    private EditText emailInput;
    private TextView emailErrorView;
    private SessionStore preferences;
    /**
     * Label lists that back the two spinner adapters; each populate call builds a new list rather
     * than adding to the old one.
     */
    private ArrayList<String> roles,packages;
    /**
     * Set to this activity in onCreate and handed to the request singletons so their responses
     * arrive in onResult.
     */
    private  ResultCallback callback;
    /**
     * One dialog is shared by the package fetch and the user submit, and it is made non-cancelable
     * in onCreate, so onResult is where it normally closes.
     */
    private ProgressDialog progressDialog;
    /**
     * Role string sent as KEY_ROLE; "BLANK" marks the placeholder entry, and onCreate or the role
     * spinner may replace the starting "Vendor".
     */
    private String role = "Vendor";
    /**
     * Package id sent as KEY_PACKAGE_ID; validatePackage rejects both the empty string and the
     * literal text "null".
     */
    private String packageId = "";

    // One-time setup on the compat library when the class loads
    static {
        // Lets compat widgets use vector drawables from resources; a static block runs it once,
        // before any instance inflates its layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE makes the window content secure, so it is kept out of screenshots and off
        // non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        // The keyboard starts hidden; focusAndShowKeyboard switches the mode when a validator
        // needs the user to fix a field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_createuser);
        context = this;
        callback = this;
        // Created once per activity and reused by showProgress and hideProgress;
        // setCancelable(false) keeps the user from closing it while a request is pending.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        // SessionStore supplies the allowed-role flags, the user's own role, the per-role package
        // ids and the session id used in both requests.
        preferences = new SessionStore(getApplicationContext());
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.ADD_USERS));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        coordinatorLayout = findViewById(R.id.coordinatorabout);
        usernameInput = findViewById(R.id.input_username);
        usernameErrorView = findViewById(R.id.errorinputUserName);
        firstNameInput = findViewById(R.id.input_first);
        firstNameErrorView = findViewById(R.id.errorinputFirst);
        mobileInput = findViewById(R.id.input_number);
        mobileErrorView = findViewById(R.id.errorinputMobile);
        addressInput = findViewById(R.id.input_address);
        addressErrorView = findViewById(R.id.errorinputAddress);
        emailInput = findViewById(R.id.input_email);
        emailErrorView = findViewById(R.id.errorinputEmail);
        // Each watcher keeps its own EditText so afterTextChanged can switch on that view's id and
        // run the matching validator.
        usernameInput.addTextChangedListener(new FieldTextWatcher(usernameInput));
        firstNameInput.addTextChangedListener(new FieldTextWatcher(firstNameInput));
        mobileInput.addTextChangedListener(new FieldTextWatcher(mobileInput));
        addressInput.addTextChangedListener(new FieldTextWatcher(addressInput));
        emailInput.addTextChangedListener(new FieldTextWatcher(emailInput));
        roleLayout = findViewById(R.id.hide_view_role);
        roleSpinner = findViewById(R.id.role);
        packageLayout = findViewById(R.id.hide_view);
        packageSpinner = findViewById(R.id.packages);
        // The first entry is a placeholder with role "BLANK"; the order of this list is the order
        // of the spinner positions, because populateRoles copies the labels in the same order.
        List<RoleTypeBean> roleTypes = new ArrayList<RoleTypeBean>();
        roleTypes.add(new RoleTypeBean("BLANK", getResources().getString(R.string.USER_TYPE)));
        // Each flag is compared with the exact string "true"; any other value leaves that role out
        // of the list.
        if (preferences.getFranchiseAllowed().equals("true")) {
            roleTypes.add(new RoleTypeBean("Franchise", "Zonal Head"));
        }
        if (preferences.getSDealerAllowed().equals("true")) {
            roleTypes.add(new RoleTypeBean("SDealer", getResources().getString(R.string.USER_TYPE_SD)));
        }
        if (preferences.getMDealerAllowed().equals("true")) {
            roleTypes.add(new RoleTypeBean("MDealer", getResources().getString(R.string.USER_TYPE_MD)));
        }
        if (preferences.getDealerAllowed().equals("true")) {
            roleTypes.add(new RoleTypeBean("Dealer", getResources().getString(R.string.USER_TYPE_D)));
        }
        if (preferences.getVendorAllowed().equals("true")) {
            roleTypes.add(new RoleTypeBean("Vendor", getResources().getString(R.string.USER_TYPE_R)));
        }
        // Stored in the static SharedData so the role spinner listener can map a selected position
        // back to its role string.
        SharedData.roleTypeList = roleTypes;

        // The role row is hidden only when all five flags are exactly "false"; a flag holding any
        // other text keeps it visible even though no role was added for it.
        if (preferences.getFranchiseAllowed().equals("false") && preferences.getSDealerAllowed().equals("false") && preferences.getMDealerAllowed().equals("false") &&
                preferences.getDealerAllowed().equals("false") && preferences.getVendorAllowed().equals("false")) {
            roleLayout.setVisibility(View.GONE);
            roleSpinner.setVisibility(View.GONE);
        }

          // The signed-in user's role sets the defaults: Member hides the role row, Vendor hides
          // it and fixes the new user's role to Member with the stored member package, and the
          // three dealer tiers leave the picker as built.
          if (preferences.getUserRole().equals("Member")) {
            roleLayout.setVisibility(View.GONE);
        }
        else if (preferences.getUserRole().equals("Vendor")) {
            roleLayout.setVisibility(View.GONE);
            packageId = preferences.getMemberPackageId();
            role = "Member";
        }
        else if (preferences.getUserRole().equals("Dealer")) {
        }
        else if (preferences.getUserRole().equals("MDealer")) {
        }
        else if (preferences.getUserRole().equals("SDealer")) {
        }
        // Must run after SharedData.roleTypeList is assigned above, since populateRoles reads the
        // list from there.
        populateRoles();
        roleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The position indexes roleTypeList directly; with only Franchise and Dealer
                    // allowed the list is [BLANK, Franchise, Dealer], so position 2 gives
                    // "Dealer".
                    role = SharedData.roleTypeList.get(position).getRole();
                    if (!role.equals("BLANK")) {
                        // For each known role a stored package id in the session wins: the picker
                        // is hidden and packageId takes that id; if the stored id is empty or the
                        // text "null", the picker is shown and fetchPackages requests the list.
                        // For example, Dealer with a stored id of "12" sets packageId to "12",
                        // while a stored "null" shows the picker.
                        if (role.equals("SDealer")) {
                            if (preferences.getSDealerPackageId().equals("null") || preferences.getSDealerPackageId().length() == 0) {
                                packageLayout.setVisibility(View.VISIBLE);
                                fetchPackages();
                            }
                            else {
                                packageLayout.setVisibility(View.GONE);
                                packageId = preferences.getSDealerPackageId();
                            }
                        }
                        else if (role.equals("MDealer")) {
                            if (preferences.getMDealerPackageId().equals("null") || preferences.getMDealerPackageId().length() == 0) {
                                packageLayout.setVisibility(View.VISIBLE);
                                fetchPackages();
                            }
                            else {
                                packageLayout.setVisibility(View.GONE);
                                packageId = preferences.getMDealerPackageId();
                            }
                        }
                        else if (role.equals("Dealer")) {
                            if (preferences.getDealerPackageId().equals("null") || preferences.getDealerPackageId().length() == 0) {
                                packageLayout.setVisibility(View.VISIBLE);
                                fetchPackages();
                            }
                            else {
                                packageLayout.setVisibility(View.GONE);
                                packageId = preferences.getDealerPackageId();
                            }
                        }
                        else if (role.equals("Vendor")) {
                            if (preferences.getVendorPackageId().equals("null") || preferences.getVendorPackageId().length() == 0) {
                                packageLayout.setVisibility(View.VISIBLE);
                                fetchPackages();
                            }
                            else {
                                packageLayout.setVisibility(View.GONE);
                                packageId = preferences.getVendorPackageId();
                            }
                        }
                        else if (role.equals("Member")) {
                            if (preferences.getMemberPackageId().equals("null") || preferences.getMemberPackageId().length() == 0) {
                                packageLayout.setVisibility(View.VISIBLE);
                                fetchPackages();
                            }
                            else {
                                packageLayout.setVisibility(View.GONE);
                                packageId = preferences.getMemberPackageId();
                            }
                        }
                        else {
                            // A role with no package-id preference, such as Franchise, shows the
                            // package picker and fetches the list every time it is picked.
                            packageLayout.setVisibility(View.VISIBLE);
                            fetchPackages();
                        }
                    } else {
                        // Keeping the placeholder value makes validateRole fail until a real role
                        // is picked.
                        role = "BLANK";
                    }
                } catch (Exception e) {
                    // On any failure the role becomes the empty string and the exception is
                    // reported.
                    role = "";
                    e.printStackTrace();
                    ErrorReporter.getInstance().log(TAG);
                    ErrorReporter.getInstance().recordException(e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        packageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Position 0 is the prompt that populatePackages puts first, so real packages
                    // sit one place later: position 3 maps to packageList index 2, and the prompt
                    // resets packageId to empty so validatePackage fails.
                    if (position != 0){
                      packageId = SharedData.packageList.get(position - 1).getId();
                    }else {
                        packageId = "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorReporter.getInstance().log(TAG);
                    ErrorReporter.getInstance().recordException(e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The add button is the only view routed to this activity's onClick.
        findViewById(R.id.btn_add).setOnClickListener(this);

    }

    /**
     * Copies each role's display name into the spinner; when context is null or the role list is
     * null or empty it does nothing and the spinner keeps its current adapter.
     */
    private void populateRoles() {
        try {
            if (context != null) {
                List<RoleTypeBean> roleTypes = SharedData.roleTypeList;
                if (roleTypes != null && roleTypes.size() > 0) {
                    roles = new ArrayList<String>();
                    for (int i = 0; i < SharedData.roleTypeList.size(); i++) {
                        roles.add(i, SharedData.roleTypeList.get(i).getRolename());
                    }
                    // The same single-choice layout serves both the closed spinner and its
                    // drop-down rows.
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, roles);
                    adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                    roleSpinner.setAdapter(adapter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the package labels with the select-package prompt at index 0 and each package name
     * after it, so a two-package list becomes [prompt, name0, name1]; a null or empty
     * SharedData.packageList leaves the spinner's current adapter in place.
     */
    private void populatePackages() {
        try {
            if (context != null) {
                List<PackageBean> packageBeans = SharedData.packageList;
                if (packageBeans != null && packageBeans.size() > 0) {
                    packages = new ArrayList<String>();
                   String select =  getResources().getString(R.string.select_package);
                    packages.add(0, select);
                    // The offset of 1 keeps the prompt at index 0 and matches the position - 1
                    // lookup in the package spinner listener.
                    int offset = 1;
                    for (int i = 0; i < SharedData.packageList.size(); i++) {
                        packages.add(i + offset, SharedData.packageList.get(i).getName());
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, packages);
                    adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                    packageSpinner.setAdapter(adapter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the framework's own restore runs; nothing extra is read from the bundle.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Changes the soft-input mode only when the view actually takes focus; nothing here switches
     * the mode back to hidden afterwards.
     */
    private void focusAndShowKeyboard(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private void showProgress() {
        // The check stops a second show call when a request starts while the dialog is already up.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /* Checking the validation of address field */
    private boolean validateAddress() {
        // Whitespace-only text counts as empty because of trim; on failure the error text is shown
        // and the field takes focus with the keyboard, and any exception is reported and counted
        // as invalid.
        try {
            if (this.addressInput.getText().toString().trim().length() < 1) {
                this.addressErrorView.setText(getString(R.string.err_msg_address));
                this.addressErrorView.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(this.addressInput);
                return false;
            } else {
                this.addressErrorView.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().recordException(e);
            return false;
        }
    }

    /* Checking the validation of email field */
    private boolean validateEmail() {
        try {
            if (this.emailInput.getText().toString().trim().isEmpty() || !isValidEmail(this.emailInput.getText().toString().trim())) {
                this.emailErrorView.setText(getString(R.string.err_v_msg_email));
                this.emailErrorView.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(this.emailInput);
                return false;
            } else {
                this.emailErrorView.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().recordException(e);
            return false;
        }
    }

    /* Checking the validation of first name field */
    private boolean validateFirstName() {
        try {
            // Any non-blank value passes; a blank one shows the err_msg_username text under the
            // first-name field.
            if (this.firstNameInput.getText().toString().trim().length() < 1) {
                this.firstNameErrorView.setText(getString(R.string.err_msg_username));
                this.firstNameErrorView.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(this.firstNameInput);
                return false;
            } else {
                this.firstNameErrorView.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().recordException(e);
            return false;
        }
    }

    /* Checking the validation of mobile number field */
    private boolean validateMobile() {
        try {
            // Only the trimmed length is checked, in two tiers: blank gives err_msg_number, 1 to 9
            // characters give err_v_msg_number, and 10 or more pass, so "98765" fails and
            // "9876543210" passes.
            if (this.mobileInput.getText().toString().trim().length() < 1) {
                this.mobileErrorView.setText(getString(R.string.err_msg_number));
                this.mobileErrorView.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(this.mobileInput);
                return false;
            } else if (this.mobileInput.getText().toString().trim().length() <= 9) {
                this.mobileErrorView.setText(getString(R.string.err_v_msg_number));
                this.mobileErrorView.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(this.mobileInput);
                return false;
            } else {
                this.mobileErrorView.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().recordException(e);
            return false;
        }
    }
    /* Checking the validation of package field */
    private boolean validatePackage() {
        try {
            // Empty or the text "null" fails; the warning dialog is built with OK and cancel
            // buttons whose handlers do nothing, and the method returns false.
            if (packageId.length() == 0 || packageId.equals("null")) {
                new FancyAlertDialog.Builder(context).setBackgroundColor(Color.parseColor(AppConstants.PRIMARY_COLOR)).setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.select_package)).setNegativeBtnText(getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(AppConstants.SECONDARY_COLOR))
                        .setPositiveBtnText(getResources().getString(R.string.ok))
                        .setPositiveBtnBackground(Color.parseColor(AppConstants.PRIMARY_COLOR))
                        .setAnimation(Animation.POP).isCancellable(false)
                        .setIcon(ContextCompat.getDrawable(context, R.drawable.ic_warning_black_24dp), Icon.Visible)
                        .OnPositiveClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {
                            }
                        })
                        .OnNegativeClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {
                            }
                        })
                        .build();
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            return false;
        }
    }
    /* Checking the validation of user name field */
    private boolean validateUsername() {
        try {
            // Uses the same length tiers as the mobile check: a trimmed username needs at least 10
            // characters to pass.
            if (this.usernameInput.getText().toString().trim().length() < 1) {
                this.usernameErrorView.setText(getString(R.string.err_msg_name));
                this.usernameErrorView.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(this.usernameInput);
                return false;
            } else if (this.usernameInput.getText().toString().trim().length() <= 9) {
                this.usernameErrorView.setText(getString(R.string.err_v_msg_name));
                this.usernameErrorView.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(this.usernameInput);
                return false;
            } else {
                this.usernameErrorView.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().recordException(e);
            return false;
        }
    }

    /* Checking the validation of role field */
    private boolean validateRole() {
        try {
            // Only the placeholder value "BLANK" fails here; the dialog has the same empty button
            // handlers as the package check.
            if (role.equals("BLANK")) {
                new FancyAlertDialog.Builder(context).setBackgroundColor(Color.parseColor(AppConstants.PRIMARY_COLOR)).setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.select_user_type)).setNegativeBtnText(getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(AppConstants.SECONDARY_COLOR))
                        .setPositiveBtnText(getResources().getString(R.string.ok))
                        .setPositiveBtnBackground(Color.parseColor(AppConstants.PRIMARY_COLOR))
                        .setAnimation(Animation.POP).isCancellable(false)
                        .setIcon(ContextCompat.getDrawable(context, R.drawable.ic_warning_black_24dp), Icon.Visible)
                        .OnPositiveClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {
                            }
                        })
                        .OnNegativeClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {
                            }
                        })
                        .build();
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            return false;
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // Only btn_add is handled; other ids fall through the switch with no effect.
            switch (view.getId()) {
                case R.id.btn_add:
                    try {
                        // The && chain short-circuits, so checks run in the order role, package,
                        // username, first name, mobile, address, email and stop at the first
                        // false; with a valid role and package but a blank username, only the
                        // username error is shown and focused.
                        if (role != null && validateRole() && packageId != null && validatePackage() && validateUsername() && validateFirstName()
                                && validateMobile() && validateAddress() && validateEmail()) {
                            // The same trimmed values that passed validation are the ones sent.
                            submitUser(role, packageId, usernameInput.getText().toString().trim(), firstNameInput.getText().toString().trim(), mobileInput.getText().toString().trim(), addressInput.getText().toString().trim(), emailInput.getText().toString().trim());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().recordException(e);
        }
    }

    /**
     * TextUtils.isEmpty treats null and "" as empty, so either returns false before the pattern is
     * used.
     */
    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    private void hideProgress() {
        // The check makes a call while the dialog is closed do nothing.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Only the framework's own state is saved; nothing is added to the bundle.
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onResult(String requestType, String response) {
        try {
            // Both requests share the dialog, so it is hidden first for every request type,
            // including failures.
            hideProgress();
            // "PK" is the package-list reply; its response text is not read here, and the spinner
            // is rebuilt from whatever SharedData.packageList holds at that moment.
            if (requestType.equals("PK")) {
                populatePackages();
            }else if (requestType.equals("SUCCESS")) {
                // Shows the server's message, rebuilds both pickers and clears the text fields;
                // clearing fires each watcher with empty text, which hides that field's error view
                // instead of showing it.
                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE).setTitleText(getString(R.string.success)).setContentText(response)
                        .show();
                populatePackages();
                populateRoles();
                usernameInput.setText("");
                firstNameInput.setText("");
                mobileInput.setText("");
                addressInput.setText("");
                emailInput.setText("");
                // Hides the package row whatever role is now selected; picking a role again
                // decides whether it reappears.
                packageLayout.setVisibility(View.GONE);
            } else if (requestType.equals("FAILED")) {
                // "FAILED" and "ERROR" both show the server's response text in a warning dialog;
                // any other type shows the generic server message.
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(response).show();
            } else if (requestType.equals("ERROR")) {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(response).show();
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.server)).show();
            }
        } catch (Exception e) {
            // An exception while handling a response is reported, and no dialog is shown for it.
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
        }
    }

    private void fetchPackages() {
        try {
            // Offline, only a warning is shown: no progress dialog and no request.
            if (NetworkUtils.checker.isNetworkAvailable(context)) {
                progressDialog.setMessage(AppConstants.LOADING_MESSAGE);
                showProgress();
                Map<String, String> params = new HashMap<String, String>();
                // The package request carries just the session id and the default parameter.
                params.put(AppConstants.KEY_SESSION_ID, preferences.getSessionId());
                params.put(AppConstants.KEY_DEFAULT_PARAM, AppConstants.DEFAULT_PARAM_VALUE);
                // The request is handed the callback field, so its result comes back through
                // onResult.
                PackageListRequest.getInstance(context).serverRequest(callback, AppConstants.PACKAGES_URL, params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Sends the validated form as string parameters under the AppConstants keys; onClick has
     * already trimmed the text values.
     */
    private void submitUser(String role, String packageId, String username, String name,
                            String mobile, String address, String email) {
        try {
            if (NetworkUtils.checker.isNetworkAvailable(context)) {
                progressDialog.setMessage(AppConstants.LOADING_MESSAGE);
                showProgress();
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConstants.KEY_SESSION_ID, preferences.getSessionId());
                params.put(AppConstants.KEY_ROLE, role);
                params.put(AppConstants.KEY_PACKAGE_ID, packageId);
                params.put(AppConstants.KEY_USERNAME, username);
                params.put(AppConstants.KEY_EMAIL, email);
                params.put(AppConstants.KEY_ADDRESS, address);
                params.put(AppConstants.KEY_MOBILE, mobile);
                params.put(AppConstants.KEY_NAME, name);
                params.put(AppConstants.KEY_DEFAULT_PARAM, AppConstants.DEFAULT_PARAM_VALUE);
                // Sent to ADD_USER_URL with this activity as the callback, so the outcome is
                // handled by onResult's request-type branches.
                AddUserRequest.getInstance(context).serverRequest(callback, AppConstants.ADD_USER_URL, params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * One watcher per text field; the stored view's id picks which field to check.
     */
    private class FieldTextWatcher implements TextWatcher {
        private View inputView;

        FieldTextWatcher(View view) {
            this.inputView = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * Re-validates on every edit while the field is non-blank, so errors clear as soon as the
         * text becomes valid; a blank field only hides its error.
         */
        public void afterTextChanged(Editable editable) {
            try {
                // Any view id outside the five fields returns without checking anything.
                switch (this.inputView.getId()) {
                    case R.id.input_address:
                        if (!addressInput.getText().toString().trim().isEmpty()) {
                            validateAddress();
                            return;
                        } else {
                            addressErrorView.setVisibility(View.GONE);
                            return;
                        }
                    case R.id.input_email:
                        if (!emailInput.getText().toString().trim().isEmpty()) {
                            validateEmail();
                            return;
                        } else {
                            emailErrorView.setVisibility(View.GONE);
                            return;
                        }
                    case R.id.input_first:
                        if (!firstNameInput.getText().toString().trim().isEmpty()) {
                            validateFirstName();
                            return;
                        } else {
                            firstNameErrorView.setVisibility(View.GONE);
                            return;
                        }
                    case R.id.input_number:
                        if (!mobileInput.getText().toString().trim().isEmpty()) {
                            validateMobile();
                            return;
                        } else {
                            mobileErrorView.setVisibility(View.GONE);
                            return;
                        }
                    case R.id.input_username:
                        if (!usernameInput.getText().toString().trim().isEmpty()) {
                            validateUsername();
                            return;
                        } else {
                            usernameErrorView.setVisibility(View.GONE);
                            return;
                        }
                    default:
                        return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                ErrorReporter.getInstance().recordException(e);
            }
        }
    }
}
