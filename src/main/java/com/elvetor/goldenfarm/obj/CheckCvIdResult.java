/*
 * Models a check result read with Gson: a status code and text at the top, then a data block with
 * a records object and three error strings. @SerializedName ties each annotated field to its
 * quoted JSON key, so Java field names can be renamed but the annotation strings cannot be changed
 * without breaking parsing.
 */
package com.elvetor.goldenfarm.obj;

import com.google.gson.annotations.SerializedName;

public class CheckCvIdResult {

    /**
     * The int default of 0 stands for a missing status_code and reads the same as a real 0.
     */
    @SerializedName("status_code")
    private int statusCode;
    @SerializedName("status_txt")
    private String statusTxt;
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusTxt() {
        return statusTxt;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusTxt(String statusTxt) {
        this.statusTxt = statusTxt;
    }

    @Override
    public String toString() {
        return "CheckCvIdResult{" +
                "statusCode=" + statusCode +
                ", statusTxt='" + statusTxt + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Holds a records object beside three error message strings; nothing here makes them
     * exclusive.
     */
    public static class Data {
        @SerializedName("records")
        private Records records;
        /**
         * These three fields have no annotation, so Gson binds them under their own field names,
         * underscore suffixes included; renaming them changes the keys they bind to.
         */
        private String msgError_mm;
        private String msgError_en;
        private String msgError;

        public String getMsgError_mm() {
            return msgError_mm;
        }

        public String getMsgError_en() {
            return msgError_en;
        }

        public Records getRecords() {
            return records;
        }

        public String getMsgError() {
            return msgError;
        }

        public void setMsgError_mm(String msgError_mm) {
            this.msgError_mm = msgError_mm;
        }

        public void setMsgError_en(String msgError_en) {
            this.msgError_en = msgError_en;
        }

        public void setRecords(Records records) {
            this.records = records;
        }

        public void setMsgError(String msgError) {
            this.msgError = msgError;
        }

        /**
         * Prints records and msgError only; the _mm and _en messages are left out of this text.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "records=" + records +
                    ", msgError='" + msgError + '\'' +
                    '}';
        }

        /**
         * The cvid and phone pair from the records object; both stay null if absent.
         */
        public static class Records {
            @SerializedName("cvid")
            private String cvid;
            @SerializedName("phone")
            private String phone;

            public String getCvid() {
                return cvid;
            }

            public String getPhone() {
                return phone;
            }

            public void setCvid(String cvid) {
                this.cvid = cvid;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            @Override
            public String toString() {
                return "Records{" +
                        "cvid='" + cvid + '\'' +
                        ", phone='" + phone + '\'' +
                        '}';
            }
        }
    }
}
