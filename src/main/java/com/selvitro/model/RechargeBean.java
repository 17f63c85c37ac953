/*
 * Parses the lastrecharge object into the five strings that SessionStore.saveDashboard stores. A
 * non-null object must carry all five keys. A missing key throws JSONException out of fromJson,
 * and no bean is returned.
 */
package com.selvitro.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A recharge as the server's lastrecharge holds it. A JSON null gives the defaults that
 * LoginManager uses when there is no previous recharge.
 */
public class RechargeBean {
    /**
     * These defaults stay when fromJson gets null: empty strings, amount "0.0" and the text "null"
     * as the timestamp.
     */
    private String providerName = "", mobileNumber = "", amount = "0.0", timestamp = "null", status = "";

    public static RechargeBean fromJson(JSONObject json) throws JSONException {
        RechargeBean recharge = new RechargeBean();
        // Only a non-null object overrides the defaults, and then every key is required.
        if (json != null) {
            recharge.providerName = json.getString("providername");
            recharge.mobileNumber = json.getString("mn");
            recharge.amount = json.getString("amt");
            recharge.timestamp = json.getString("timestamp");
            recharge.status = json.getString("status");
        }
        return recharge;
    }

    public String getProviderName() {
        return providerName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getAmount() {
        return amount;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getStatus() {
        return status;
    }
}
