/*
 * Static settings read across the app: addresses built from BASE_URL, form keys and values for
 * requests, fixed messages for HTTP failures, and two mutable listeners that the request handlers
 * call. The addresses are computed once, when the class loads. The baseUrl system property
 * therefore has to be set before AppConstants is first used; changing it later has no effect on
 * them.
 */
package config;

import fc.ResultCallback;
import fc.SessionCallback;

/**
 * The app's constants: server addresses, request keys and values, messages and colours.
 */
public class AppConstants {
    public static final boolean DEBUG = false;

    /**
     * Every server address starts with this one setting. It points at this machine unless a run
     * sets the system property selvitro.baseUrl.
     */
    public static final String BASE_URL = System.getProperty("selvitro.baseUrl", "http://localhost:8080/");
    /**
     * Each address is the base followed by a path with no separator added, so BASE_URL must end in
     * "/"; with such a base, LOGIN_URL is that base followed by "login".
     */
    public static final String LOGIN_URL = BASE_URL + "login";
    public static final String DASHBOARD_URL = BASE_URL + "dashboard";
    public static final String SETTINGS_URL = BASE_URL + "settings";
    public static final String USER_STATUS_URL = BASE_URL + "userstatus";
    public static final String NOTICES_URL = BASE_URL + "notices";
    public static final String PACKAGES_URL = BASE_URL + "packages";
    public static final String ADD_USER_URL = BASE_URL + "adduser";

    /**
     * Several names alias the same two strings: CLIENT_PARAM and KEY_DEFAULT_PARAM equal
     * KEY_CLIENT, and CLIENT_VALUE and DEFAULT_PARAM_VALUE equal CLIENT. Changing KEY_CLIENT or
     * CLIENT therefore changes all of them.
     */
    public static final String KEY_CLIENT = "client";
    public static final String CLIENT = "android";
    public static final String CLIENT_PARAM = KEY_CLIENT;
    public static final String CLIENT_VALUE = CLIENT;
    public static final String KEY_DEFAULT_PARAM = KEY_CLIENT;
    public static final String DEFAULT_PARAM_VALUE = CLIENT;
    public static final String KEY_SESSION_ID = "sessionid";
    /**
     * USER_NAME_PARAM and KEY_USERNAME are separate constants with the same value, "username",
     * which is also the SessionStore key for the saved user name.
     */
    public static final String USER_NAME_PARAM = "username";
    public static final String PASSWORD_PARAM = "password";
    public static final String DEVICE_ID_PARAM = "deviceid";
    public static final String LOGIN_SOURCE_PARAM = "loginsource";
    public static final String LOGIN_SOURCE_VALUE = "app";
    public static final String KEY_ROLE = "role";
    public static final String KEY_PACKAGE_ID = "packageid";
    public static final String KEY_USERNAME = "username";
    public static final String KEY_NAME = "name";
    public static final String KEY_MOBILE = "mobile";
    public static final String KEY_ADDRESS = "address";
    public static final String KEY_EMAIL = "email";

    /**
     * ServerRequest.onErrorResponse picks these messages by HTTP status. GENERIC_ERROR_MESSAGE
     * also covers any other status and replies that cannot be read.
     */
    public static final String NOT_FOUND_MESSAGE = "The requested service was not found (404).";
    public static final String SERVER_ERROR_MESSAGE = "The server had an internal error (500).";
    public static final String SERVICE_UNAVAILABLE_MESSAGE = "The service is unavailable, try again later (503).";
    public static final String GATEWAY_TIMEOUT_MESSAGE = "The server took too long to answer (504).";
    public static final String GENERIC_ERROR_MESSAGE = "Something went wrong, please try again.";
    public static final String LOADING_MESSAGE = "Please wait...";
    public static final String BALANCE_PREFIX = "\u20B9 ";

    public static final String PRIMARY_COLOR = "#1565C0";
    public static final String SECONDARY_COLOR = "#9E9E9E";

    /** Set to itself by the home screen in onCreate, so the newest instance holds them. */
    public static ResultCallback resultListener;
    /**
     * As a static field this starts as null. DashboardRequest calls it after every successful
     * dashboard save.
     */
    public static SessionCallback sessionListener;
}
