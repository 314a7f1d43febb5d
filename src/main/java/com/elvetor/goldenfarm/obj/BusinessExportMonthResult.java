/*
 * Wraps a status code and text with a data block whose records are a flat list of strings, each
 * held exactly as given.
 */
package com.elvetor.goldenfarm.obj;

import java.util.List;

public class BusinessExportMonthResult {

  private int status_code;
  private String status_txt;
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
    /**
     * Null when never set; the getter returns this same list, so changes made by a caller show up
     * here.
     */
    private List<String> records;

    public List<String> getRecords() {
      return records;
    }

    public void setRecords(List<String> records) {
      this.records = records;
    }
  }
}
