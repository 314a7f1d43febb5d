/*
 * Model of an outlet's redeem summary, where SerializedName binds each field to its JSON key. A
 * reader checks getStatusCode first: on 200, getData().getRecords() gives the three totals;
 * otherwise getData() carries msgError_mm and msgError_en, one message for each language.
 */
package com.elvetor.goldenfarm.obj;

import com.google.gson.annotations.SerializedName;

/**
 * Redeem totals of one outlet (cvid). A status_code other than 200 carries the error text in data
 * instead of records.
 */
public class SummaryRedeemResult {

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
        @SerializedName("records")
        private Records records;
        /**
         * The suffixes match what UserPreferences.getLanguageCode returns, "mm" or "en", so that
         * code can pick the message to show.
         */
        @SerializedName("msgError_mm")
        private String msgError_mm;
        @SerializedName("msgError_en")
        private String msgError_en;

        public Records getRecords() {
            return records;
        }

        public String getMsgError_mm() {
            return msgError_mm;
        }

        public String getMsgError_en() {
            return msgError_en;
        }

        /**
         * Gson reads these totals as int, so each must be a whole number that fits in an int for
         * the reply to parse.
         */
        public static class Records {
            @SerializedName("total_campaign")
            private int totalCampaign;
            @SerializedName("total_redeem")
            private int totalRedeem;
            @SerializedName("total_price")
            private int totalPrice;

            public int getTotalCampaign() {
                return totalCampaign;
            }

            public int getTotalRedeem() {
                return totalRedeem;
            }

            public int getTotalPrice() {
                return totalPrice;
            }
        }
    }
}
