/*
 * Sends a login POST through a shared Volley queue and turns the server's JSON reply into saved
 * session data and a status callback. A caller gets the object from getInstance, which also
 * creates the static SessionStore, and then calls sendRequest. sendRequest records the listener,
 * user name, action and device id in fields and queues a PostStringRequest that has this object as
 * both its success and error listener. onResponse reads those fields back, picks a path by the
 * reply's statuscode, and writes the profile, flags, KYC data, notices and last recharge into the
 * SessionStore before it reports to the listener. onErrorResponse turns HTTP failures into fixed
 * messages, and failures in either callback are sent to ErrorReporter.
 */
package app.login;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvitro.model.NoticeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import callback.ResultCallback;
import config.AppConstants;
import network.PostStringRequest;
import network.RequestQueueProvider;
import reporting.ErrorReporter;
import session.SessionStore;
import util.ParamEncoder;
import util.SharedData;

/**
 * Implements both Volley listener interfaces so one object receives the outcome of the request it
 * queued. The per-request state lives in fields, so a callback sees the values of the most recent
 * sendRequest call.
 */
public class LoginManager implements Response.Listener<String>, Response.ErrorListener {
    /**
     * Set by the first getInstance call and reused after that, so the Context given to later calls
     * is ignored.
     */
    public static LoginManager instance;
    /**
     * Obtained from RequestQueueProvider in the constructor, so requests go to the queue that
     * provider hands out for the context.
     */
    public RequestQueue requestQueue;
    /**
     * The context given when the object was built. onResponse passes it on to saveLoginDetails.
     */
    public Context context;
    public static final String logTag = "x";
    /**
     * Set by sendRequest and called from both callbacks. It must be non-null before a reply or an
     * error arrives.
     */
    public ResultCallback listener;
    /**
     * Copied from sendRequest's argument, not from params, and saved as the user name on both save
     * paths.
     */
    public String userName;
    /**
     * Rebuilt as an empty list at the start of each onResponse, so a reply that fails or is not a
     * login success leaves it empty.
     */
    public List<NoticeBean> notices;
    /**
     * action starts as "logout" and is set by sendRequest, but only the SUCCESS path saves it,
     * because the LOGINOTP path always saves "logout". deviceId is read from the request params
     * and is null when they have no device id entry.
     */
    public String action = "logout", deviceId;
    /**
     * Updated only on the non-token path of sendRequest, where it chooses the action. The token
     * path leaves it as it was.
     */
    public boolean loggedIn = false;
    /**
     * Static and created only inside getInstance. An object built with the public constructor
     * before getInstance has run would find it null in onResponse and sendRequest.
     */
    public static SessionStore sessionStore;
    /**
     * Holds "blank" until the first sendRequest. After that it holds the URL followed by the
     * params map without the password, and it labels error reports.
     */
    public String requestTag = "blank";

    /**
     * On the first call this creates the shared instance and the static SessionStore from the same
     * context. Later calls return that instance unchanged, whatever context they pass.
     */
    public static LoginManager getInstance(Context context) {
        if (instance == null) {
            instance = new LoginManager(context);
            sessionStore = new SessionStore(context);
        }
        return instance;
    }

    /**
     * Stores the context and fetches the queue but does not create sessionStore, which happens
     * only in getInstance.
     */
    public LoginManager(Context context) {
        this.context = context;
        this.requestQueue = RequestQueueProvider.getInstance(context).getRequestQueue();
    }

    /**
     * Volley calls this when the request fails after its retries, and it sends the code "ERROR"
     * with one of five fixed messages. For example, a reply with status 503 and a body gives
     * SERVICE_UNAVAILABLE_MESSAGE. A 401 with a body, or a failure without a body, gives
     * GENERIC_ERROR_MESSAGE.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // An error that carries a response with a body is told by its status code. Timeouts
            // and connection failures have no networkResponse and get the generic message.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                // Only these four status codes have their own message. Every other code falls to
                // the default.
                switch (error.networkResponse.statusCode) {
                    case 404:
                        listener.onResult("ERROR", AppConstants.NOT_FOUND_MESSAGE);
                        break;
                    case 500:
                        listener.onResult("ERROR", AppConstants.SERVER_ERROR_MESSAGE);
                        break;
                    case 503:
                        listener.onResult("ERROR", AppConstants.SERVICE_UNAVAILABLE_MESSAGE);
                        break;
                    case 504:
                        listener.onResult("ERROR", AppConstants.GATEWAY_TIMEOUT_MESSAGE);
                        break;
                    default:
                        listener.onResult("ERROR", AppConstants.GENERIC_ERROR_MESSAGE);
                }
                // Debug logging happens only in the branch that had a response body.
                if (AppConstants.DEBUG) Log.e(logTag, "onErrorResponse  :: " + error.getMessage());
            } else {
                listener.onResult("ERROR", AppConstants.GENERIC_ERROR_MESSAGE);
            }
        } catch (Exception ex) {
            // If picking or sending a message throws, the listener is called again with the
            // generic message.
            ex.printStackTrace();
            listener.onResult("ERROR", AppConstants.GENERIC_ERROR_MESSAGE);
        }
        // Every error is recorded. The requestTag identifies the request without the password,
        // because sendRequest strips it.
        ErrorReporter.getInstance().recordException(new Exception(this.requestTag + " " + error.toString()));
    }

    /**
     * Picks a path by the reply's statuscode. SUCCESS and LOGINOTP parse the full profile and save
     * it, FAILED passes the server's code and status through, and any other code is reported as
     * "ERROR". Each getString on a required key throws JSONException when the key is missing,
     * which ends parsing and jumps to the catch. So a reply missing one required field is reported
     * as an error, though referral values written before the failure stay saved.
     */
    @Override
    public void onResponse(String response) {
        try {
            // A fresh list for each reply, so notices from an earlier login never mix with this
            // one.
            notices = new ArrayList<NoticeBean>();
            JSONArray jsonArray;
            // The exact bodies "null", "" and "[]" count as no answer and are reported with the
            // code "ELSE" and a fixed message. Any other body must parse as a JSON object, or the
            // catch reports it.
            if (!(response.equals("null") || response.equals("") || response.equals("[]"))) {
                JSONObject jsonObject = new JSONObject(response);
                // Both statuscode and status are required. status is the text handed to the
                // listener in every statuscode branch below.
                String statuscode = jsonObject.getString("statuscode");
                String status = jsonObject.getString("status");
                // SUCCESS path. Flags, amounts and counts stay as the server's strings and are not
                // converted to booleans or numbers before they reach saveLoginDetails.
                if (statuscode.equals("SUCCESS")) {
                    /*
                     * Normal login are handled by following piece of code
                     */
                    String balance = jsonObject.getString("balance");
                    String dmrBalance = jsonObject.getString("dmrbalance");
                    String lastlogin = jsonObject.getString("lastlogin");
                    String lastactivity = jsonObject.getString("lastactivity");
                    String email = jsonObject.getString("email");
                    String showad = jsonObject.getString("showad");
                    String addunitid = jsonObject.getString("addunitid");
                    String enablemobile = jsonObject.getString("enablemobile");
                    String enabledth = jsonObject.getString("enabledth");
                    String enabledatacard = jsonObject.getString("enabledatacard");
                    String enablepostpaid = jsonObject.getString("enablepostpaid");
                    String enableelectricity = jsonObject.getString("enableelectricity");
                    String enablegas = jsonObject.getString("enablegas");
                    String enablebroadband = jsonObject.getString("enablebroadband");
                    String enableinsurance = jsonObject.getString("enableinsurance");
                    String enablemoneytransferimps = jsonObject.getString("enablemoneytransferimps");
                    String enabledthconnection = jsonObject.getString("enabledthconnection");
                    String enablebusbooking = jsonObject.getString("enablebusbooking");
                    String enablelandline = jsonObject.getString("enablelandline");
                    String enablewaterbill = jsonObject.getString("enablewaterbill");
                    String firstname = jsonObject.getString("firstname");
                    String lastname = jsonObject.getString("lastname");
                    String outletName = jsonObject.getString("outletname");
                    String dob = jsonObject.getString("dob");
                    String role = jsonObject.getString("role");
                    String allowAddBalance = jsonObject.getString("allowaddbalance");
                    String allowReverseBalance = jsonObject.getString("allowreversebalance");
                    String allowrequestpayment = jsonObject.getString("allowrequestpayment");
                    String allowupdatepaymentrequests = jsonObject.getString("allowupdatepaymentrequests");
                    String otpstatus = jsonObject.getString("otpstatus");
                    // The server's token is read and saved only on this path. The LOGINOTP path
                    // puts "00" in the same slot.
                    String apiToken = jsonObject.getString("apiToken");

                    String showbackground = jsonObject.getString("showbackground");
                    String backgroundimagepath = jsonObject.getString("backgroundimagepath");
                    String enableclareimps = jsonObject.getString("enableclareimps");
                    String separateDmrBalance = jsonObject.getString("separatedmrbalance");
                    String iconpath = jsonObject.getString("iconpath");
                    String enablemembers = jsonObject.getString("enablemembers");
                    String aadhaarNumber = jsonObject.getString("aadhaarnumber");
                    String pancard = jsonObject.getString("pancard");
                    String gstin = jsonObject.getString("gstin");
                    String isaadharverified = jsonObject.getString("isaadharverified");
                    String ispancardverified = jsonObject.getString("ispancardverified");
                    String isgstinverified = jsonObject.getString("isgstinverified");
                    String aadhaarfilepath = jsonObject.getString("aadhaarfilepath");
                    String pancardfilepath = jsonObject.getString("pancardfilepath");
                    String validateaadharandpan = jsonObject.getString("validateaadharandpan");

                    String showcustomermobileinelectricity = jsonObject.getString("showcustomermobileinelectricity");
                    String enabletranservedmr = jsonObject.getString("enabletranservedmr");
                    String downlinemasterdistpackage = jsonObject.getString("downlinemasterdistpackage");
                    String downlinedistpackage = jsonObject.getString("downlinedistributorpackage");
                    String downlineretailerpackage = jsonObject.getString("downlineretailerpackage");
                    String downlinememberpackage = jsonObject.getString("downlinememberpackage");
                    String enableekoimps = jsonObject.getString("enableekoimps");
                    String allowcreatevendor = jsonObject.getString("allowcreatevendor");
                    String allowcreatedealer = jsonObject.getString("allowcreatedealer");
                    String allowcreatemdealer = jsonObject.getString("allowcreatemdealer");
                    String allowcreatesdealer = jsonObject.getString("allowcreatesdealer");
                    String salestarget = jsonObject.getString("saletarget");
                    String totalsales = jsonObject.getString("totalsales");
                    String remainingtarget = jsonObject.getString("remainingtarget");
                    String totalsuccess = jsonObject.getString("totalsuccess");
                    String totalfailed = jsonObject.getString("totalfailed");
                    String totalpending = jsonObject.getString("totalpending");
                    String totalrefund = jsonObject.getString("totalrefund");
                    String enableinstantpaydmr = jsonObject.getString("enableinstantpaydmr");
                    String enablemplan = jsonObject.getString("enablemplan");
                    String enablepg = jsonObject.getString("enablepg");
                    String pgminamt = jsonObject.getString("pgminamt");
                    String pgmaxamt = jsonObject.getString("pgmaxamt");
                    String enablepgmain = jsonObject.getString("enablepgmain");
                    String enablepgdmr = jsonObject.getString("enablepgdmr");
                    String razorpaykey = jsonObject.getString("razorpay_key");
                    String razorpaykeydmr = jsonObject.getString("razorpay_key_dmr");
                    String enableaeps = jsonObject.getString("enableaeps");
                    String enableaepssettlement = jsonObject.getString("enableaepssettlement");
                    String enableupinative = jsonObject.getString("enableupinative");
                    String enablescantopay = jsonObject.getString("enablescantopay");
                    String enablememberlist = jsonObject.getString("enablememberlist");
                    String upinativeapi = jsonObject.getString("upinativeapi");

                    // The five referral keys are optional. A missing key becomes an empty string,
                    // except the steps, which default to the text of an empty JSON array.
                    String referraltitle = jsonObject.has("referraltitle") ? jsonObject.getString("referraltitle") : "";
                    String referralsteps = jsonObject.has("referralsteps") ? jsonObject.getString("referralsteps") : "[]";
                    String referralnotes = jsonObject.has("referralnotes") ? jsonObject.getString("referralnotes") : "";
                    String referalcode = jsonObject.has("referalcode") ? jsonObject.getString("referalcode") : "";
                    String referralmessage = jsonObject.has("referralmessage") ? jsonObject.getString("referralmessage") : "";
                    // These are written before the KYC, notices and lastrecharge parsing and
                    // before the otpstatus check. So they are stored even when a later step throws
                    // or the login details are not saved.
                    sessionStore.setReferralTitle(referraltitle);
                    sessionStore.setReferralSteps(referralsteps);
                    sessionStore.setReferralNotes(referralnotes);
                    sessionStore.setReferralCode(referalcode);
                    sessionStore.setReferralMessage(referralmessage);

                    // Unlike the referral keys, these three are required.
                    String enablekyc = jsonObject.getString("enablekyc");
                    String kycstatus = jsonObject.getString("kycstatus");
                    String kycremark = jsonObject.getString("kycremark");

                    // These stay empty unless the reply has a non-null kyc object.
                    String kycAadhaar = "", kycPan = "", kycAadhaarFrontPath = "",
                            kycAadhaarBackPath = "", kycPanPath = "", kycProfilePicPath = "", kycShopPicPath = "";
                    // getString reads a JSON null as the text "null", so this test skips both a
                    // missing key and an explicit null. Once inside, all seven kyc keys are
                    // required.
                    if (jsonObject.has("kyc") && !jsonObject.getString("kyc").equals("null")) {
                        JSONObject kyc = jsonObject.getJSONObject("kyc");
                        kycAadhaar = kyc.getString("aadhaarnumber");
                        kycPan = kyc.getString("pancard");
                        kycAadhaarFrontPath = kyc.getString("aadhaarfilepath");
                        kycAadhaarBackPath = kyc.getString("aadhaarfile2path");
                        kycPanPath = kyc.getString("pancardfilepath");
                        kycProfilePicPath = kyc.getString("profilepicturepath");
                        kycShopPicPath = kyc.getString("shoppicturepath");
                    }

                    // notices is required and must be an array. Each entry needs both message and
                    // type, and entries are kept in the server's order.
                    jsonArray = jsonObject.getJSONArray("notices");
                    for (int noticeIndex = 0; noticeIndex < jsonArray.length(); noticeIndex++) {
                        JSONObject notice = jsonArray.getJSONObject(noticeIndex);
                        NoticeBean noticeBean = new NoticeBean();
                        noticeBean.setMessage(notice.getString("message"));
                        noticeBean.setType(notice.getString("type"));
                        notices.add(noticeBean);
                    }

                    // defaults used when the server reports no previous recharge
                    String lastrechargeProvider = "", lastrechargeMn = "", lastrechargeAmt = "0.0", lastrechargeTime = "null", lastrechargeStatus = "";
                    // lastrecharge is required but may be JSON null, and there is no has check as
                    // there is for kyc, so a missing key throws. For example, "lastrecharge": null
                    // keeps amount "0.0", time "null" and empty provider, number and status.
                    if (!jsonObject.getString("lastrecharge").equals("null")) {
                        JSONObject lastRechargeJson = jsonObject.getJSONObject("lastrecharge");
                        lastrechargeProvider = lastRechargeJson.getString("providername");
                        lastrechargeMn = lastRechargeJson.getString("mn");
                        lastrechargeAmt = lastRechargeJson.getString("amt");
                        lastrechargeTime = lastRechargeJson.getString("timestamp");
                        lastrechargeStatus = lastRechargeJson.getString("status");
                    }
                    // The details, notices and raw reply are saved, and the listener called, only
                    // when otpstatus is the exact text "false". For any other value the SUCCESS
                    // branch ends without saving them or calling the listener.
                    if (otpstatus.equals("false")) {
                        // Arguments are positional and must follow the order of the
                        // saveLoginDetails parameters. Two swapped String values would still
                        // compile and store each value under the wrong field.
                        sessionStore.saveLoginDetails(context, action, userName, deviceId, balance,
                                lastlogin, lastactivity, email, showad, addunitid, apiToken, "hi", firstname, lastname, outletName
                                , enablemobile, enablepostpaid, enabledth, enabledatacard, enableelectricity, enablegas, enablebroadband,
                                enableinsurance, enablemoneytransferimps, enabledthconnection, enablebusbooking, enablelandline,
                                enablewaterbill, dob, role, lastrechargeProvider, lastrechargeMn, lastrechargeAmt, lastrechargeTime,
                                lastrechargeStatus, allowAddBalance, allowReverseBalance, allowrequestpayment, allowupdatepaymentrequests,
                                showbackground, backgroundimagepath, enableclareimps, separateDmrBalance, dmrBalance, iconpath,
                                enablemembers, aadhaarNumber, pancard, gstin, isaadharverified, ispancardverified, isgstinverified,
                                aadhaarfilepath, pancardfilepath, validateaadharandpan, "",
                                showcustomermobileinelectricity, enabletranservedmr, downlinemasterdistpackage, downlinedistpackage,
                                downlineretailerpackage, downlinememberpackage, allowcreatevendor, allowcreatedealer, allowcreatemdealer,
                                allowcreatesdealer, enableinstantpaydmr, enableekoimps, kycAadhaar, kycPan, kycAadhaarFrontPath,
                                kycAadhaarBackPath, kycPanPath, kycProfilePicPath, kycShopPicPath, enablekyc, kycstatus, kycremark,
                                enablemplan, salestarget, totalsales, remainingtarget, totalsuccess, totalfailed, totalpending, totalrefund,
                                pgminamt, pgmaxamt, enablepg, enableaeps, enableaepssettlement, enablepgmain, enablepgdmr, razorpaykey, razorpaykeydmr
                                , enableupinative, enablescantopay, enablememberlist, upinativeapi);
                        // The same list object is given to SharedData and then to setNotices.
                        SharedData.notices = notices;
                        sessionStore.setNotices(SharedData.notices);
                        // The unparsed reply is kept too, including every field that is not passed
                        // above.
                        sessionStore.setLoginResponse(response);
                        // The listener gets "SUCCESS" and the server's status text.
                        listener.onResult(statuscode, status);
                    }
                } else if (statuscode.equals("LOGINOTP")) {
                    String otpBalance = jsonObject.getString("balance");
                    String otpDmrBalance = jsonObject.getString("dmrbalance");
                    String otpLastLogin = jsonObject.getString("lastlogin");
                    String otpLastActivity = jsonObject.getString("lastactivity");
                    String otpEmail = jsonObject.getString("email");
                    String otpShowAd = jsonObject.getString("showad");
                    String otpAddUnitId = jsonObject.getString("addunitid");
                    String otpEnableMobile = jsonObject.getString("enablemobile");
                    String otpEnableDth = jsonObject.getString("enabledth");
                    String otpEnableDatacard = jsonObject.getString("enabledatacard");
                    String otpEnablePostpaid = jsonObject.getString("enablepostpaid");
                    String otpEnableElectricity = jsonObject.getString("enableelectricity");
                    String otpEnableGas = jsonObject.getString("enablegas");
                    String otpEnableBroadband = jsonObject.getString("enablebroadband");
                    String otpEnableInsurance = jsonObject.getString("enableinsurance");
                    String otpEnableMoneyTransferImps = jsonObject.getString("enablemoneytransferimps");
                    String otpEnableDthConnection = jsonObject.getString("enabledthconnection");
                    String otpEnableBusBooking = jsonObject.getString("enablebusbooking");
                    String otpEnableLandline = jsonObject.getString("enablelandline");
                    String otpEnableWaterBill = jsonObject.getString("enablewaterbill");
                    String otpFirstName = jsonObject.getString("firstname");
                    String otpLastName = jsonObject.getString("lastname");
                    String otpOutletName = jsonObject.getString("outletname");
                    String otpDob = jsonObject.getString("dob");
                    String otpRole = jsonObject.getString("role");
                    String otpAllowAddBalance = jsonObject.getString("allowaddbalance");
                    String otpAllowReverseBalance = jsonObject.getString("allowreversebalance");
                    String otpAllowRequestPayment = jsonObject.getString("allowrequestpayment");
                    String otpAllowUpdatePaymentRequests = jsonObject.getString("allowupdatepaymentrequests");
                    // This branch's gate is the reverse of the SUCCESS one: it saves only when
                    // otpstatus is the text "true".
                    String otpOtpStatus = jsonObject.getString("otpstatus");

                    String otpShowBackground = jsonObject.getString("showbackground");
                    String otpBackgroundImagePath = jsonObject.getString("backgroundimagepath");
                    String otpEnableClareImps = jsonObject.getString("enableclareimps");
                    String otpSeparateDmrBalance = jsonObject.getString("separatedmrbalance");
                    String otpIconPath = jsonObject.getString("iconpath");
                    String otpEnableMembers = jsonObject.getString("enablemembers");
                    String otpAadhaarNumber = jsonObject.getString("aadhaarnumber");
                    String otpPancard = jsonObject.getString("pancard");
                    String otpGstin = jsonObject.getString("gstin");
                    String otpIsAadharVerified = jsonObject.getString("isaadharverified");
                    String otpIsPancardVerified = jsonObject.getString("ispancardverified");
                    String otpIsGstinVerified = jsonObject.getString("isgstinverified");
                    String otpAadhaarFilePath = jsonObject.getString("aadhaarfilepath");
                    String otpPancardFilePath = jsonObject.getString("pancardfilepath");
                    String otpValidateAadharAndPan = jsonObject.getString("validateaadharandpan");

                    String otpShowCustomerMobileInElectricity = jsonObject.getString("showcustomermobileinelectricity");
                    String otpEnableTranservedmr = jsonObject.getString("enabletranservedmr");
                    String otpDownlineMasterDistPackage = jsonObject.getString("downlinemasterdistpackage");
                    String otpDownlineDistributorPackage = jsonObject.getString("downlinedistributorpackage");
                    String otpDownlineRetailerPackage = jsonObject.getString("downlineretailerpackage");
                    String otpDownlineMemberPackage = jsonObject.getString("downlinememberpackage");
                    String otpEnableEkoImps = jsonObject.getString("enableekoimps");
                    String otpAllowCreateVendor = jsonObject.getString("allowcreatevendor");
                    String otpAllowCreateDealer = jsonObject.getString("allowcreatedealer");
                    String otpAllowCreateMDealer = jsonObject.getString("allowcreatemdealer");
                    String otpAllowCreateSDealer = jsonObject.getString("allowcreatesdealer");
                    String otpSaleTarget = jsonObject.getString("saletarget");
                    String otpTotalSales = jsonObject.getString("totalsales");
                    String otpRemainingTarget = jsonObject.getString("remainingtarget");
                    String otpTotalSuccess = jsonObject.getString("totalsuccess");
                    String otpTotalFailed = jsonObject.getString("totalfailed");
                    String otpTotalPending = jsonObject.getString("totalpending");
                    String otpTotalRefund = jsonObject.getString("totalrefund");
                    String otpEnableInstantPayDmr = jsonObject.getString("enableinstantpaydmr");
                    String otpEnableMplan = jsonObject.getString("enablemplan");
                    String otpEnablePg = jsonObject.getString("enablepg");
                    String otpPgMinAmt = jsonObject.getString("pgminamt");
                    String otpPgMaxAmt = jsonObject.getString("pgmaxamt");
                    String otpEnablePgMain = jsonObject.getString("enablepgmain");
                    String otpEnablePgDmr = jsonObject.getString("enablepgdmr");
                    String otpRazorpayKey = jsonObject.getString("razorpay_key");
                    String otpRazorpayKeyDmr = jsonObject.getString("razorpay_key_dmr");
                    String otpEnableAeps = jsonObject.getString("enableaeps");
                    String otpEnableAepsSettlement = jsonObject.getString("enableaepssettlement");
                    String otpEnableUpiNative = jsonObject.getString("enableupinative");
                    String otpEnableScanToPay = jsonObject.getString("enablescantopay");
                    String otpEnableMemberList = jsonObject.getString("enablememberlist");
                    String otpUpiNativeApi = jsonObject.getString("upinativeapi");

                    // The optional referral keys get the same defaults and are stored before any
                    // later step, as on the SUCCESS path.
                    String otpReferraltitle = jsonObject.has("referraltitle") ? jsonObject.getString("referraltitle") : "";
                    String otpReferralsteps = jsonObject.has("referralsteps") ? jsonObject.getString("referralsteps") : "[]";
                    String otpReferralnotes = jsonObject.has("referralnotes") ? jsonObject.getString("referralnotes") : "";
                    String otpReferalcode = jsonObject.has("referalcode") ? jsonObject.getString("referalcode") : "";
                    String otpReferralmessage = jsonObject.has("referralmessage") ? jsonObject.getString("referralmessage") : "";
                    sessionStore.setReferralTitle(otpReferraltitle);
                    sessionStore.setReferralSteps(otpReferralsteps);
                    sessionStore.setReferralNotes(otpReferralnotes);
                    sessionStore.setReferralCode(otpReferalcode);
                    sessionStore.setReferralMessage(otpReferralmessage);

                    String otpEnableKyc = jsonObject.getString("enablekyc");
                    String otpKycStatus = jsonObject.getString("kycstatus");
                    String otpKycRemark = jsonObject.getString("kycremark");
                    String otpKycAadhaar = "", otpKycPan = "", otpKycAadhaarFrontPath = "",
                            otpKycAadhaarBackPath = "", otpKycPanPath = "", otpKycProfilePicPath = "", otpKycShopPicPath = "";
                    // Same rule as on the SUCCESS path: a missing or null kyc keeps the empty
                    // defaults, and a present object needs all seven keys.
                    if (jsonObject.has("kyc") && !jsonObject.getString("kyc").equals("null")) {
                        JSONObject kyc = jsonObject.getJSONObject("kyc");
                        otpKycAadhaar = kyc.getString("aadhaarnumber");
                        otpKycPan = kyc.getString("pancard");
                        otpKycAadhaarFrontPath = kyc.getString("aadhaarfilepath");
                        otpKycAadhaarBackPath = kyc.getString("aadhaarfile2path");
                        otpKycPanPath = kyc.getString("pancardfilepath");
                        otpKycProfilePicPath = kyc.getString("profilepicturepath");
                        otpKycShopPicPath = kyc.getString("shoppicturepath");
                    }

                    jsonArray = jsonObject.getJSONArray("notices");
                    for (int noticeIndex = 0; noticeIndex < jsonArray.length(); noticeIndex++) {
                        JSONObject notice = jsonArray.getJSONObject(noticeIndex);
                        NoticeBean noticeBean = new NoticeBean();
                        noticeBean.setMessage(notice.getString("message"));
                        noticeBean.setType(notice.getString("type"));
                        notices.add(noticeBean);
                    }

                    // Same defaults as the SUCCESS path when lastrecharge is JSON null.
                    String otpLastRechargeProvider = "", otpLastRechargeMn = "", otpLastRechargeAmt = "0.0", otpLastRechargeTime = "null", otpLastRechargeStatus = "";
                    if (!jsonObject.getString("lastrecharge").equals("null")) {
                        JSONObject otpLastRechargeJson = jsonObject.getJSONObject("lastrecharge");
                        otpLastRechargeProvider = otpLastRechargeJson.getString("providername");
                        otpLastRechargeMn = otpLastRechargeJson.getString("mn");
                        otpLastRechargeAmt = otpLastRechargeJson.getString("amt");
                        otpLastRechargeTime = otpLastRechargeJson.getString("timestamp");
                        otpLastRechargeStatus = otpLastRechargeJson.getString("status");
                    }
                    // If otpstatus is not "true", this branch ends without saving the details or
                    // calling the listener.
                    if (otpOtpStatus.equals("true")) {
                        // Saved with action "logout" and apiToken "00", whatever sendRequest set,
                        // so the stored session carries no token from this reply.
                        sessionStore.saveLoginDetails(context, "logout", userName, deviceId, otpBalance,
                                otpLastLogin, otpLastActivity, otpEmail, otpShowAd, otpAddUnitId, "00", "hi", otpFirstName, otpLastName, otpOutletName
                                , otpEnableMobile, otpEnablePostpaid, otpEnableDth, otpEnableDatacard, otpEnableElectricity, otpEnableGas, otpEnableBroadband,
                                otpEnableInsurance, otpEnableMoneyTransferImps, otpEnableDthConnection, otpEnableBusBooking, otpEnableLandline,
                                otpEnableWaterBill, otpDob, otpRole, otpLastRechargeProvider, otpLastRechargeMn, otpLastRechargeAmt, otpLastRechargeTime,
                                otpLastRechargeStatus, otpAllowAddBalance, otpAllowReverseBalance, otpAllowRequestPayment, otpAllowUpdatePaymentRequests,
                                otpShowBackground, otpBackgroundImagePath, otpEnableClareImps, otpSeparateDmrBalance, otpDmrBalance, otpIconPath,
                                otpEnableMembers, otpAadhaarNumber, otpPancard, otpGstin, otpIsAadharVerified, otpIsPancardVerified, otpIsGstinVerified,
                                otpAadhaarFilePath, otpPancardFilePath, otpValidateAadharAndPan, "", otpShowCustomerMobileInElectricity,
                                otpEnableTranservedmr, otpDownlineMasterDistPackage, otpDownlineDistributorPackage, otpDownlineRetailerPackage,
                                otpDownlineMemberPackage, otpAllowCreateVendor, otpAllowCreateDealer, otpAllowCreateMDealer, otpAllowCreateSDealer,
                                otpEnableInstantPayDmr, otpEnableEkoImps, otpKycAadhaar, otpKycPan, otpKycAadhaarFrontPath,
                                otpKycAadhaarBackPath, otpKycPanPath, otpKycProfilePicPath, otpKycShopPicPath, otpEnableKyc,
                                otpKycStatus, otpKycRemark, otpEnableMplan, otpSaleTarget, otpTotalSales, otpRemainingTarget,
                                otpTotalSuccess, otpTotalFailed, otpTotalPending, otpTotalRefund, otpPgMinAmt, otpPgMaxAmt,
                                otpEnablePg, otpEnableAeps, otpEnableAepsSettlement, otpEnablePgMain, otpEnablePgDmr,
                                otpRazorpayKey, otpRazorpayKeyDmr, otpEnableUpiNative, otpEnableScanToPay, otpEnableMemberList, otpUpiNativeApi);
                        // As on the SUCCESS path, one list object goes to both SharedData and the
                        // SessionStore.
                        SharedData.notices = notices;
                        sessionStore.setNotices(SharedData.notices);
                        sessionStore.setLoginResponse(response);
                        // The listener receives "LOGINOTP" as the code, with the server's status
                        // text.
                        listener.onResult(statuscode, status);
                    }
                } else if (statuscode.equals("FAILED")) {
                    // FAILED goes straight to the listener with no SessionStore writes in this
                    // branch.
                    listener.onResult(statuscode, status);
                } else {
                    // Any other statuscode is reported as "ERROR" but keeps the server's status
                    // text, unlike onErrorResponse, which uses fixed messages.
                    listener.onResult("ERROR", status);
                }
            } else {
                listener.onResult("ELSE", "Server not Responding!");
            }
        } catch (Exception e) {
            // Any JSON problem lands here, such as a missing key, a wrong type or an unparsable
            // body. The report pairs the requestTag with the kind of failure, and leaves out the
            // body, which holds the user's token and keys.
            listener.onResult("ERROR", "Something wrong happening!!!");
            ErrorReporter.getInstance().recordException(new Exception(this.requestTag + " " + e.getClass().getSimpleName()));
            if (AppConstants.DEBUG) Log.e(logTag, e.toString());
        }
        // Runs after every branch, including the catch, and only when AppConstants.DEBUG is set.
        if (AppConstants.DEBUG) Log.e(logTag, "Response  :: " + response);
    }

    /**
     * Prepares the parameters, records per-request state in fields and queues one POST. The result
     * comes back later through onResponse or onErrorResponse. When loginToken is "1", the params
     * passed in are ignored, a new map is built from the saved credentials, and action becomes
     * "login" whatever loggedIn says. Otherwise the caller's map gets the client entry added in
     * place, and loggedIn chooses "login" or "logout".
     */
    public void sendRequest(ResultCallback listener, String userName, String loginToken, boolean loggedIn, String requestUrl, Map<String, String> params) {
        // Set before queuing so the callbacks see this call's listener and user name. A second
        // call before the reply arrives replaces them.
        this.listener = listener;
        this.userName = userName;
        // Compared as a string, so only the exact text "1" selects the saved-credentials path.
        if (loginToken.equals("1")) {
            // rebuild the login parameters from the values kept in the session
            params = new HashMap<String, String>();
            params.put(AppConstants.USER_NAME_PARAM, LoginManager.sessionStore.getSavedUserName());
            params.put(AppConstants.PASSWORD_PARAM, LoginManager.sessionStore.getSavedPassword());
            params.put(AppConstants.DEVICE_ID_PARAM, LoginManager.sessionStore.getSavedDeviceId());
            params.put(AppConstants.CLIENT_PARAM, AppConstants.CLIENT_VALUE);
            params.put(AppConstants.LOGIN_SOURCE_PARAM, AppConstants.LOGIN_SOURCE_VALUE);
            action = "login";
        } else {
            // This put changes the map the caller passed in.
            params.put(AppConstants.CLIENT_PARAM, AppConstants.CLIENT_VALUE);
            this.loggedIn = loggedIn;
            if (!this.loggedIn) {
                action = "logout";
            } else {
                action = "login";
            }
        }
        // Read after either branch, so on the token path it is the saved device id. It is null
        // when params has no such key.
        deviceId = params.get(AppConstants.DEVICE_ID_PARAM);
        // This object is passed as both listeners, which is how the reply reaches the two
        // callbacks above.
        Request<String> stringRequest = new PostStringRequest(requestUrl, params, this, this);
        if (AppConstants.DEBUG)
            Log.e(logTag, requestUrl + ParamEncoder.encode(params));
        // The copy keeps the iteration order of params and drops only the password key before it
        // becomes part of the tag. For example, params with user, password, device and client
        // entries give the URL followed by {user=..., device=..., client=...}, in whatever order
        // the source map iterates.
        Map<String, String> tagParams = new LinkedHashMap<String, String>(params);
        tagParams.remove(AppConstants.PASSWORD_PARAM);
        this.requestTag = requestUrl + tagParams.toString();
        // Volley's DefaultRetryPolicy with a 300000 ms first timeout, one retry and multiplier
        // 1.0. The first try waits up to 300 s, the retry's timeout grows by 300000 × 1.0 to
        // 600000 ms, and onErrorResponse runs only after both fail.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        // Queuing is the last step, after requestTag is set, so the tag is in place before any
        // callback can run.
        requestQueue.add(stringRequest);
    }
}
