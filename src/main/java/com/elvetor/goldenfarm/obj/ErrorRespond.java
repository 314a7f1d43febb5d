/*
 * Holds an error response: a status code and text plus a data block of three message strings, the
 * plain message and its _mm and _en variants. Plain mutable fields with no logic.
 */
package com.elvetor.goldenfarm.obj;

public class ErrorRespond {

  private int status_code;
  private String status_txt;
  /**
   * Null until set, so callers must check it before reading any message.
   */
  private DataBean data;

  public int getStatus_code() {
    return status_code;
  }

  public String getStatus_txt() {
    return status_txt;
  }

  public DataBean getData() {
    return data;
  }

  public void setStatus_code(int status_code) {
    this.status_code = status_code;
  }

  public void setStatus_txt(String status_txt) {
    this.status_txt = status_txt;
  }

  public void setData(DataBean data) {
    this.data = data;
  }

  public static class DataBean {

    private String msgError;
    private String msgError_mm;
    private String msgError_en;

    public String getMsgError() {
      return msgError;
    }

    public String getMsgError_mm() {
      return msgError_mm;
    }

    public String getMsgError_en() {
      return msgError_en;
    }

    public void setMsgError(String msgError) {
      this.msgError = msgError;
    }

    public void setMsgError_mm(String msgError_mm) {
      this.msgError_mm = msgError_mm;
    }

    public void setMsgError_en(String msgError_en) {
      this.msgError_en = msgError_en;
    }
  }
}
