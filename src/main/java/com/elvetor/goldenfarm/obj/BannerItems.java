/*
 * Models a paged banner listing: a status code and text at the top, then a data block holding
 * pagination counters and a list of banner records. Every level is a plain mutable bean with
 * getters and setters and no logic, so whatever fills it decides the values. Nothing here checks
 * that the counters agree with the list.
 */
package com.elvetor.goldenfarm.obj;

import java.util.List;

public class BannerItems {

  /**
   * Primitive int, so it reads 0 when never set rather than null, which a caller cannot tell apart
   * from a real zero code.
   */
  private int status_code;
  private String status_txt;
  /**
   * Null until set; callers reaching pagination or records must check this first.
   */
  private DataEntity data;

  public int getStatus_code() {
    return status_code;
  }

  public String getStatus_txt() {
    return status_txt;
  }

  public DataEntity getData() {
    return data;
  }

  public void setStatus_code(int status_code) {
    this.status_code = status_code;
  }

  public void setStatus_txt(String status_txt) {
    this.status_txt = status_txt;
  }

  public void setData(DataEntity data) {
    this.data = data;
  }

  public static class DataEntity {

    /**
     * The counters describe the listing as a whole and are not derived from the size of records,
     * so the two can disagree.
     */
    private PaginationEntity pagination;
    /**
     * Banner entries for the current page; null when never set, and the getter returns this same
     * list rather than a copy.
     */
    private List<RecordsEntity> records;

    public PaginationEntity getPagination() {
      return pagination;
    }

    public List<RecordsEntity> getRecords() {
      return records;
    }

    public void setPagination(PaginationEntity pagination) {
      this.pagination = pagination;
    }

    public void setRecords(List<RecordsEntity> records) {
      this.records = records;
    }

    /**
     * Four int counters, each 0 when never set; no relation among page, perpage, totalpage and
     * records is enforced here.
     */
    public static class PaginationEntity {

      private int page;
      private int perpage;
      private int totalpage;
      /**
       * An int count that shares its name with the records list in DataEntity but is a separate
       * value in a separate class.
       */
      private int records;

      public int getPage() {
        return page;
      }

      public int getPerpage() {
        return perpage;
      }

      public int getTotalpage() {
        return totalpage;
      }

      public int getRecords() {
        return records;
      }

      public void setPage(int page) {
        this.page = page;
      }

      public void setPerpage(int perpage) {
        this.perpage = perpage;
      }

      public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
      }

      public void setRecords(int records) {
        this.records = records;
      }
    }

    /**
     * One banner entry; every field, including the id and the dates, is a String, so comparing or
     * sorting by date needs parsing by the caller.
     */
    public static class RecordsEntity {

      private String id;
      private String banner_title;
      private String banner_type;
      private String banner_link;
      private String footer_image;
      private String full_screen_image;
      /**
       * Status is a free String rather than an enum, so any value given is accepted.
       */
      private String status;
      /**
       * Start and end dates are raw strings; no format or ordering between them is checked here.
       */
      private String start_date;
      private String end_date;
      private String created_at;
      private String created_by;
      private String updated_at;
      private String updated_by;
      private String asset_directory_footer;
      private String asset_directory_full_screen;

      public String getId() {
        return id;
      }

      public String getBanner_title() {
        return banner_title;
      }

      public String getBanner_type() {
        return banner_type;
      }

      public String getBanner_link() {
        return banner_link;
      }

      public String getFooter_image() {
        return footer_image;
      }

      public String getFull_screen_image() {
        return full_screen_image;
      }

      public String getStatus() {
        return status;
      }

      public String getStart_date() {
        return start_date;
      }

      public String getEnd_date() {
        return end_date;
      }

      public String getCreated_at() {
        return created_at;
      }

      public String getCreated_by() {
        return created_by;
      }

      public String getUpdated_at() {
        return updated_at;
      }

      public String getUpdated_by() {
        return updated_by;
      }

      public String getAsset_directory_footer() {
        return asset_directory_footer;
      }

      public String getAsset_directory_full_screen() {
        return asset_directory_full_screen;
      }

      public void setId(String id) {
        this.id = id;
      }

      public void setBanner_title(String banner_title) {
        this.banner_title = banner_title;
      }

      public void setBanner_type(String banner_type) {
        this.banner_type = banner_type;
      }

      public void setBanner_link(String banner_link) {
        this.banner_link = banner_link;
      }

      public void setFooter_image(String footer_image) {
        this.footer_image = footer_image;
      }

      public void setFull_screen_image(String full_screen_image) {
        this.full_screen_image = full_screen_image;
      }

      public void setStatus(String status) {
        this.status = status;
      }

      public void setStart_date(String start_date) {
        this.start_date = start_date;
      }

      public void setEnd_date(String end_date) {
        this.end_date = end_date;
      }

      public void setCreated_at(String created_at) {
        this.created_at = created_at;
      }

      public void setCreated_by(String created_by) {
        this.created_by = created_by;
      }

      public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
      }

      public void setUpdated_by(String updated_by) {
        this.updated_by = updated_by;
      }

      public void setAsset_directory_footer(String asset_directory_footer) {
        this.asset_directory_footer = asset_directory_footer;
      }

      public void setAsset_directory_full_screen(String asset_directory_full_screen) {
        this.asset_directory_full_screen = asset_directory_full_screen;
      }
    }
  }
}
