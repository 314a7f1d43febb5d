package com.elvetor.goldenfarm.obj;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to a business id activation or PIN reset. A status_code other than 200 carries the error
 * text in data.
 */
public class CvIdActivationResult {

    @SerializedName("status_code")
    private int statusCode;
    @SerializedName("data")
    private Data data;

    public int getStatusCode() {
        return statusCode;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("msgError_mm")
        private String msgError_mm;
        @SerializedName("msgError_en")
        private String msgError_en;

        public String getMsgError_mm() {
            return msgError_mm;
        }

        public String getMsgError_en() {
            return msgError_en;
        }
    }
}
