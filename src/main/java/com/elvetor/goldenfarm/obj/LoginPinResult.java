/*
 * Models a PIN login response read with Gson: status code and text, then a data block with a
 * records object and three error strings. Annotated fields bind to the quoted JSON keys, the
 * unannotated message fields bind to their own names, and each level overrides toString.
 */
package com.elvetor.goldenfarm.obj;

import com.google.gson.annotations.SerializedName;

public class LoginPinResult {

  /**
   * A missing status_code leaves this int at 0, which reads the same as a real 0.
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
    return "LoginPinResult{" +
        "statusCode=" + statusCode +
        ", statusTxt='" + statusTxt + '\'' +
        ", data=" + data +
        '}';
  }

  public static class Data {

    @SerializedName("records")
    private Records records;
    private String msgError;
    private String msgError_en;
    private String msgError_mm;

    public String getMsgError() {
      return msgError;
    }

    public Records getRecords() {
      return records;
    }

    public void setMsgError(String msgError) {
      this.msgError = msgError;
    }

    public void setRecords(Records records) {
      this.records = records;
    }

    public String getMsgError_en() {
      return msgError_en;
    }

    public String getMsgError_mm() {
      return msgError_mm;
    }

    public void setMsgError_en(String msgError_en) {
      this.msgError_en = msgError_en;
    }

    public void setMsgError_mm(String msgError_mm) {
      this.msgError_mm = msgError_mm;
    }

    /**
     * Covers msgError and records; the _en and _mm messages are not included.
     */
    @Override
    public String toString() {
      return "Data{" +
          "msgError='" + msgError + '\'' +
          ", records=" + records +
          '}';
    }

    /**
     * The ids and pin are all Strings stored as given, with no format or length check on the pin.
     */
    public static class Records {

      @SerializedName("id")
      private String id;
      @SerializedName("customer_id")
      private String customerId;
      @SerializedName("shop_id")
      private String shopId;
      @SerializedName("pin")
      private String pin;

      public String getId() {
        return id;
      }

      public String getCustomerId() {
        return customerId;
      }

      public String getShopId() {
        return shopId;
      }

      public String getPin() {
        return pin;
      }

      public void setId(String id) {
        this.id = id;
      }

      public void setCustomerId(String customerId) {
        this.customerId = customerId;
      }

      public void setShopId(String shopId) {
        this.shopId = shopId;
      }

      public void setPin(String pin) {
        this.pin = pin;
      }

      /**
       * Renders all four fields; string concatenation shows a null field as the word null.
       */
      @Override
      public String toString() {
        return "Records{" +
            "id='" + id + '\'' +
            ", customerId='" + customerId + '\'' +
            ", shopId='" + shopId + '\'' +
            ", pin='" + pin + '\'' +
            '}';
      }
    }
  }
}
