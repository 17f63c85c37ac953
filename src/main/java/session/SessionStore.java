/*
 * Reads and writes one private SharedPreferences file named session. The login screen and every
 * request handler share it, each building its own SessionStore on the application context. Android
 * returns the same preferences object for the same name within a process, so these instances see
 * each other's writes. Every write ends in apply, which changes the in-memory values at once and
 * writes to disk later, so a getter called right after a save already sees the new value. A getter
 * finds a value only when it uses exactly the key its saver wrote.
 */
package session;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvitro.model.NoticeBean;
import com.selvitro.model.RechargeBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * The app's persisted session, kept in SharedPreferences. Every value is stored under the
 * lower-case name of the login key it comes from, and a value never saved reads back as "".
 */
public class SessionStore {
    public static final String PREFS_NAME = "session";
    /**
     * All reads and writes go through this one object, and no values are copied into fields, so
     * getters always reflect the latest apply.
     */
    private final SharedPreferences preferences;

    public SessionStore(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Every getter goes through here, so an absent key and a key saved as "" read the same and
     * callers cannot tell them apart.
     */
    private String get(String key) {
        return preferences.getString(key, "");
    }

    /**
     * Opens and applies its own editor for each value. Methods that store several related values
     * build one editor instead, so those values become visible together.
     */
    private void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Saves a login reply. The parameters are in the order of LoginManager's two calls; each is
     * stored under its own name, so the apiToken is the session id and deviceId the saved device.
     */
    public void saveLoginDetails(Context context, String action, String userName, String deviceId, String balance, String lastlogin, String lastactivity,
            String email, String showad, String addunitid, String apiToken, String language, String firstname,
            String lastname, String outletName, String enablemobile, String enablepostpaid, String enabledth, String enabledatacard,
            String enableelectricity, String enablegas, String enablebroadband, String enableinsurance, String enablemoneytransferimps, String enabledthconnection,
            String enablebusbooking, String enablelandline, String enablewaterbill, String dob, String role, String lastrechargeProvider,
            String lastrechargeMn, String lastrechargeAmt, String lastrechargeTime, String lastrechargeStatus, String allowAddBalance, String allowReverseBalance,
            String allowrequestpayment, String allowupdatepaymentrequests, String showbackground, String backgroundimagepath, String enableclareimps, String separateDmrBalance,
            String dmrBalance, String iconpath, String enablemembers, String aadhaarNumber, String pancard, String gstin,
            String isaadharverified, String ispancardverified, String isgstinverified, String aadhaarfilepath, String pancardfilepath, String validateaadharandpan,
            String blank, String showcustomermobileinelectricity, String enabletranservedmr, String downlinemasterdistpackage, String downlinedistpackage, String downlineretailerpackage,
            String downlinememberpackage, String allowcreatevendor, String allowcreatedealer, String allowcreatemdealer, String allowcreatesdealer, String enableinstantpaydmr,
            String enableekoimps, String kycAadhaar, String kycPan, String kycAadhaarFrontPath, String kycAadhaarBackPath, String kycPanPath,
            String kycProfilePicPath, String kycShopPicPath, String enablekyc, String kycstatus, String kycremark, String enablemplan,
            String salestarget, String totalsales, String remainingtarget, String totalsuccess, String totalfailed, String totalpending,
            String totalrefund, String pgminamt, String pgmaxamt, String enablepg, String enableaeps, String enableaepssettlement,
            String enablepgmain, String enablepgdmr, String razorpaykey, String razorpaykeydmr, String enableupinative, String enablescantopay,
            String enablememberlist, String upinativeapi) {
        // A single editor takes every value, and one apply at the end commits them together, so a
        // reader never sees part of one login mixed with the previous one.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("action", action);
        editor.putString("username", userName);
        // deviceid is the key that getSavedDeviceId reads back.
        editor.putString("deviceid", deviceId);
        editor.putString("balance", balance);
        editor.putString("lastlogin", lastlogin);
        editor.putString("lastactivity", lastactivity);
        editor.putString("email", email);
        editor.putString("showad", showad);
        editor.putString("addunitid", addunitid);
        // apitoken is the key that getSessionId reads, and applyPendingValue later overwrites it.
        editor.putString("apitoken", apiToken);
        editor.putString("language", language);
        editor.putString("firstname", firstname);
        editor.putString("lastname", lastname);
        editor.putString("outletname", outletName);
        editor.putString("enablemobile", enablemobile);
        editor.putString("enablepostpaid", enablepostpaid);
        editor.putString("enabledth", enabledth);
        editor.putString("enabledatacard", enabledatacard);
        editor.putString("enableelectricity", enableelectricity);
        editor.putString("enablegas", enablegas);
        editor.putString("enablebroadband", enablebroadband);
        editor.putString("enableinsurance", enableinsurance);
        editor.putString("enablemoneytransferimps", enablemoneytransferimps);
        editor.putString("enabledthconnection", enabledthconnection);
        editor.putString("enablebusbooking", enablebusbooking);
        editor.putString("enablelandline", enablelandline);
        editor.putString("enablewaterbill", enablewaterbill);
        editor.putString("dob", dob);
        // role is read back by getUserRole.
        editor.putString("role", role);
        editor.putString("lastrechargeprovider", lastrechargeProvider);
        editor.putString("lastrechargemn", lastrechargeMn);
        editor.putString("lastrechargeamt", lastrechargeAmt);
        editor.putString("lastrechargetime", lastrechargeTime);
        // The status key is lastrecharegstatus here and in saveDashboard. Both must keep that
        // exact spelling for a dashboard reply to replace the login value.
        editor.putString("lastrecharegstatus", lastrechargeStatus);
        editor.putString("allowaddbalance", allowAddBalance);
        editor.putString("allowreversebalance", allowReverseBalance);
        editor.putString("allowrequestpayment", allowrequestpayment);
        editor.putString("allowupdatepaymentrequests", allowupdatepaymentrequests);
        editor.putString("showbackground", showbackground);
        editor.putString("backgroundimagepath", backgroundimagepath);
        editor.putString("enableclareimps", enableclareimps);
        // saveDashboard also writes separatedmrbalance and dmrbalance, so whichever reply arrives
        // last decides what getDmrEnabled and getDmrBalance return.
        editor.putString("separatedmrbalance", separateDmrBalance);
        editor.putString("dmrbalance", dmrBalance);
        editor.putString("iconpath", iconpath);
        editor.putString("enablemembers", enablemembers);
        editor.putString("aadhaarnumber", aadhaarNumber);
        editor.putString("pancard", pancard);
        editor.putString("gstin", gstin);
        editor.putString("isaadharverified", isaadharverified);
        editor.putString("ispancardverified", ispancardverified);
        editor.putString("isgstinverified", isgstinverified);
        editor.putString("aadhaarfilepath", aadhaarfilepath);
        editor.putString("pancardfilepath", pancardfilepath);
        editor.putString("validateaadharandpan", validateaadharandpan);
        editor.putString("blank", blank);
        editor.putString("showcustomermobileinelectricity", showcustomermobileinelectricity);
        editor.putString("enabletranservedmr", enabletranservedmr);
        // The package getters further down return these downline package ids.
        editor.putString("downlinemasterdistpackage", downlinemasterdistpackage);
        editor.putString("downlinedistpackage", downlinedistpackage);
        editor.putString("downlineretailerpackage", downlineretailerpackage);
        editor.putString("downlinememberpackage", downlinememberpackage);
        // getVendorAllowed, getDealerAllowed, getMDealerAllowed and getSDealerAllowed read these
        // allowcreate values.
        editor.putString("allowcreatevendor", allowcreatevendor);
        editor.putString("allowcreatedealer", allowcreatedealer);
        editor.putString("allowcreatemdealer", allowcreatemdealer);
        editor.putString("allowcreatesdealer", allowcreatesdealer);
        editor.putString("enableinstantpaydmr", enableinstantpaydmr);
        editor.putString("enableekoimps", enableekoimps);
        editor.putString("kycaadhaar", kycAadhaar);
        editor.putString("kycpan", kycPan);
        editor.putString("kycaadhaarfrontpath", kycAadhaarFrontPath);
        editor.putString("kycaadhaarbackpath", kycAadhaarBackPath);
        editor.putString("kycpanpath", kycPanPath);
        editor.putString("kycprofilepicpath", kycProfilePicPath);
        editor.putString("kycshoppicpath", kycShopPicPath);
        editor.putString("enablekyc", enablekyc);
        editor.putString("kycstatus", kycstatus);
        editor.putString("kycremark", kycremark);
        editor.putString("enablemplan", enablemplan);
        editor.putString("salestarget", salestarget);
        editor.putString("totalsales", totalsales);
        editor.putString("remainingtarget", remainingtarget);
        editor.putString("totalsuccess", totalsuccess);
        editor.putString("totalfailed", totalfailed);
        editor.putString("totalpending", totalpending);
        editor.putString("totalrefund", totalrefund);
        editor.putString("pgminamt", pgminamt);
        editor.putString("pgmaxamt", pgmaxamt);
        editor.putString("enablepg", enablepg);
        editor.putString("enableaeps", enableaeps);
        editor.putString("enableaepssettlement", enableaepssettlement);
        editor.putString("enablepgmain", enablepgmain);
        editor.putString("enablepgdmr", enablepgdmr);
        editor.putString("razorpaykey", razorpaykey);
        editor.putString("razorpaykeydmr", razorpaykeydmr);
        editor.putString("enableupinative", enableupinative);
        editor.putString("enablescantopay", enablescantopay);
        editor.putString("enablememberlist", enablememberlist);
        editor.putString("upinativeapi", upinativeapi);
        // The disk write happens in the background, but every value above is readable from this
        // point on.
        editor.apply();
    }

    /** Keeps the password of a successful login, so that the app can log in again by itself. */
    public void setSavedPassword(String password) {
        // Stored under the password key. LoginActivity calls this only after a SUCCESS login, and
        // reads the value at start to decide whether to log in by itself.
        put("password", password);
    }

    /**
     * Returns the username that saveLoginDetails stored, which LoginActivity passes with token "1"
     * when it logs in by itself.
     */
    public String getSavedUserName() {
        return get("username");
    }

    public String getSavedPassword() {
        return get("password");
    }

    /**
     * Returns the device id stored at login, or "" before any login.
     */
    public String getSavedDeviceId() {
        return get("deviceid");
    }

    /**
     * The session id is whatever apitoken holds: either the login token or a value later set by
     * applyPendingValue.
     */
    public String getSessionId() {
        return get("apitoken");
    }

    /**
     * Each referral setter applies its key on its own, so values set one after another become
     * visible one by one, not together.
     */
    public void setReferralTitle(String value) {
        put("referraltitle", value);
    }

    public void setReferralSteps(String value) {
        put("referralsteps", value);
    }

    public void setReferralNotes(String value) {
        put("referralnotes", value);
    }

    /**
     * Stored under referalcode, spelled as shown; any reader must use that exact key.
     */
    public void setReferralCode(String value) {
        put("referalcode", value);
    }

    public void setReferralMessage(String value) {
        put("referralmessage", value);
    }

    /** Stores the notices as the JSON array of {message, type} that the server sends. */
    public void setNotices(List<NoticeBean> notices) {
        // A new array is built on every call, so the stored text always replaces the old list; an
        // empty list is stored as "[]".
        JSONArray array = new JSONArray();
        // Any exception in the loop, such as a null list or a null entry, is rethrown as
        // IllegalArgumentException. Nothing is stored then, because the put comes after the try.
        try {
            for (NoticeBean notice : notices) {
                // JSONObject.put with a null value removes the key, so a notice whose message or
                // type is null is stored without that field.
                array.put(new JSONObject().put("message", notice.getMessage()).put("type", notice.getType()));
            }
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        put("notices", array.toString());
    }

    /**
     * Keeps the raw reply text exactly as given, under loginresponse, without parsing it.
     */
    public void setLoginResponse(String response) {
        put("loginresponse", response);
    }

    /** Saves the dashboard reply: balances, DMR flag, name, number and the last recharge. */
    public void saveDashboard(String balance, String dmrBalance, String dmrEnabled, String firstName,
                              String lastName, String number, RechargeBean lastRecharge) {
        // One editor writes all eleven values, so the dashboard becomes visible at once. balance,
        // dmrbalance, separatedmrbalance, firstname, lastname and the recharge keys are the same
        // ones saveLoginDetails writes, so the later of the two saves wins; mobile is written only
        // here. A bean built from a null lastrecharge writes its defaults, for example amount
        // "0.0".
        preferences.edit().putString("balance", balance).putString("dmrbalance", dmrBalance)
                .putString("separatedmrbalance", dmrEnabled).putString("firstname", firstName)
                .putString("lastname", lastName).putString("mobile", number)
                .putString("lastrechargeprovider", lastRecharge.getProviderName())
                .putString("lastrechargemn", lastRecharge.getMobileNumber())
                .putString("lastrechargeamt", lastRecharge.getAmount())
                .putString("lastrechargetime", lastRecharge.getTimestamp())
                .putString("lastrecharegstatus", lastRecharge.getStatus()).apply();
    }

    public void saveSettings(String showOffers, String offerTitle, String offerContent) {
        // The values are kept as the server's strings; whoever reads them decides what counts as
        // on.
        preferences.edit().putString("showoffers", showOffers).putString("offertitle", offerTitle)
                .putString("offercontent", offerContent).apply();
    }

    public void saveUserStatus(String mpinEnabled, String mpinResetRequired) {
        // Both MPIN flags are applied together, so a reader never sees one updated without the
        // other.
        preferences.edit().putString("mpinenabled", mpinEnabled)
                .putString("mpinresetrequired", mpinResetRequired).apply();
    }

    public String getFirstName() {
        return get("firstname");
    }

    public String getLastName() {
        return get("lastname");
    }

    /**
     * Reads mobile, which only saveDashboard writes, so it is "" until the first dashboard reply.
     */
    public String getUserNumber() {
        return get("mobile");
    }

    public String getBalance() {
        return get("balance");
    }

    public String getDmrBalance() {
        return get("dmrbalance");
    }

    /**
     * Returns the separatedmrbalance value that saveDashboard stores from its dmrEnabled argument.
     */
    public String getDmrEnabled() {
        return get("separatedmrbalance");
    }

    /**
     * getShowOffers, getOfferTitle and getOfferContent read what saveSettings stored, and return
     * "" before the first settings reply.
     */
    public String getShowOffers() {
        return get("showoffers");
    }

    public String getOfferTitle() {
        return get("offertitle");
    }

    public String getOfferContent() {
        return get("offercontent");
    }

    /**
     * getMpinEnabled and getMpinResetRequired return the raw strings from saveUserStatus, or ""
     * before the first status reply.
     */
    public String getMpinEnabled() {
        return get("mpinenabled");
    }

    public String getMpinResetRequired() {
        return get("mpinresetrequired");
    }

    /**
     * Returns the role saved at login, or "" before any login.
     */
    public String getUserRole() {
        return get("role");
    }

    /** No login key allows creating a Franchise, so this reads "" unless one is ever saved. */
    public String getFranchiseAllowed() {
        return get("allowcreatefranchise");
    }

    /**
     * getSDealerAllowed, getMDealerAllowed, getDealerAllowed and getVendorAllowed read the
     * allowcreate flags saved at login, each "" before any login.
     */
    public String getSDealerAllowed() {
        return get("allowcreatesdealer");
    }

    public String getMDealerAllowed() {
        return get("allowcreatemdealer");
    }

    public String getDealerAllowed() {
        return get("allowcreatedealer");
    }

    public String getVendorAllowed() {
        return get("allowcreatevendor");
    }

    /** No login key holds a package for an SDealer's new users, so this reads "". */
    public String getSDealerPackageId() {
        return get("downlinesdealerpackage");
    }

    /**
     * getMDealerPackageId reads downlinemasterdistpackage, getDealerPackageId reads
     * downlinedistpackage, getVendorPackageId reads downlineretailerpackage and getMemberPackageId
     * reads downlinememberpackage, all saved at login.
     */
    public String getMDealerPackageId() {
        return get("downlinemasterdistpackage");
    }

    public String getDealerPackageId() {
        return get("downlinedistpackage");
    }

    public String getVendorPackageId() {
        return get("downlineretailerpackage");
    }

    public String getMemberPackageId() {
        return get("downlinememberpackage");
    }

    /** A value waiting to be applied to the session before the home screen's requests. */
    public String getPendingValue() {
        return get("pendingvalue");
    }

    /** Makes the pending value the session id the requests send, and clears it. */
    public void applyPendingValue(String value) {
        // The argument becomes the apitoken, not the stored pending value. Writing it and removing
        // pendingvalue share one apply, so afterwards getPendingValue returns "" and getSessionId
        // returns the argument.
        preferences.edit().putString("apitoken", value).remove("pendingvalue").apply();
    }
}
