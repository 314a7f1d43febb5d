/*
 * Holds the result of a barcode request as decoded by Gson: a status flag, a numeric status code
 * and a list of error messages. getError reduces the list to its first message. It returns an
 * empty string when the list is null or empty.
 */
package com.elvetor.goldenfarm.obj.lucky_draw;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BusinessLuckyDrawBarcodeResult {

    @SerializedName(value = "errors")
    public List<Errors> errors;

    @SerializedName(value = "status")
    public boolean status;

    @SerializedName(value = "status_code")
    public int status_code;

    public String getError() {
        return errors != null && errors.size() > 0 ? errors.get(0).message : "";
    }

    public List<Errors> getErrors() {
        return errors;
    }

    public boolean getStatus() {
        return status;
    }

    public int getStatus_code() {
        return status_code;
    }

    /**
     * Returns the same field as getStatus; both accessor names are offered.
     */
    public boolean isStatus() {
        return status;
    }

    public void setErrors(List<Errors> errors) {
        this.errors = errors;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }

    public static class Errors{
        @SerializedName(value = "message")
        public String message;
    }

}
