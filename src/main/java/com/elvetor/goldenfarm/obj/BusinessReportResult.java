/*
 * Models a paged report response: status code and text, then a data block with pagination counters
 * and a list of records. Each record links a redeem code and customer to one campaign object and a
 * list of shops, and also carries campaign_id, campaign_name and shop_id as plain strings beside
 * them. All levels are plain mutable beans with no logic. Nothing here keeps the flat ids
 * consistent with the nested objects, or the counters consistent with the list size.
 */
package com.elvetor.goldenfarm.obj;

import java.util.List;

public class BusinessReportResult {

  /**
   * Defaults to 0 when never set, which cannot be told apart from a real zero.
   */
  private int status_code;
  private String status_txt;
  /**
   * Null until set; callers must check it before reaching pagination or records.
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

    /**
     * Counters for the whole result set, set independently of records.
     */
    private PaginationBean pagination;
    /**
     * Entries for this page; null when never set, and returned as this same list rather than a
     * copy.
     */
    private List<RecordsBean> records;

    public PaginationBean getPagination() {
      return pagination;
    }

    public List<RecordsBean> getRecords() {
      return records;
    }

    public void setPagination(PaginationBean pagination) {
      this.pagination = pagination;
    }

    public void setRecords(List<RecordsBean> records) {
      this.records = records;
    }

    /**
     * Seven int counters stored exactly as given; no arithmetic links them here, so offset, for
     * example, is not recomputed from page and perpage.
     */
    public static class PaginationBean {

      private int page;
      private int perpage;
      /**
       * offset and limit sit beside page and perpage as separate values; changing one pair does
       * not update the other.
       */
      private int offset;
      private int limit;
      private int totalpage;
      /**
       * total_result and summary_count are independent ints, and either one stays 0 when never
       * set.
       */
      private int total_result;
      private int summary_count;

      public int getPage() {
        return page;
      }

      public int getPerpage() {
        return perpage;
      }

      public int getOffset() {
        return offset;
      }

      public int getLimit() {
        return limit;
      }

      public int getTotalpage() {
        return totalpage;
      }

      public int getTotal_result() {
        return total_result;
      }

      public int getSummary_count() {
        return summary_count;
      }

      public void setPage(int page) {
        this.page = page;
      }

      public void setPerpage(int perpage) {
        this.perpage = perpage;
      }

      public void setOffset(int offset) {
        this.offset = offset;
      }

      public void setLimit(int limit) {
        this.limit = limit;
      }

      public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
      }

      public void setTotal_result(int total_result) {
        this.total_result = total_result;
      }

      public void setSummary_count(int summary_count) {
        this.summary_count = summary_count;
      }
    }

    /**
     * One report row; every scalar field is a String, including ids and timestamps, so comparing
     * created_at, used_date or updated_at needs parsing first.
     */
    public static class RecordsBean {

      private String id;
      private String redeem_code;
      private String customer_id;
      private String customer_code;
      private String created_at;
      /**
       * used_date is a raw String that is null until set; nothing here derives a used or unused
       * state from it.
       */
      private String used_date;
      /**
       * campaign_id and campaign_name repeat facts that the nested campaign object also holds as
       * id and name_en or name_mm; they are stored separately and can differ.
       */
      private String campaign_id;
      private String campaign_name;
      private String updated_at;
      /**
       * shop_id is a single String while shop below is a list, so a row can carry one id and any
       * number of shop objects.
       */
      private String shop_id;
      /**
       * A single nested campaign; null if never set.
       */
      private CampaignBean campaign;
      /**
       * Null when never set, and the getter returns this same list, so check for null and for an
       * empty list before reading the first shop.
       */
      private List<ShopBean> shop;

      public String getId() {
        return id;
      }

      public String getRedeem_code() {
        return redeem_code;
      }

      public String getCustomer_id() {
        return customer_id;
      }

      public String getCustomer_code() {
        return customer_code;
      }

      public String getCreated_at() {
        return created_at;
      }

      public String getUsed_date() {
        return used_date;
      }

      public String getCampaign_id() {
        return campaign_id;
      }

      public String getCampaign_name() {
        return campaign_name;
      }

      public String getUpdated_at() {
        return updated_at;
      }

      public String getShop_id() {
        return shop_id;
      }

      public CampaignBean getCampaign() {
        return campaign;
      }

      public List<ShopBean> getShop() {
        return shop;
      }

      public void setId(String id) {
        this.id = id;
      }

      public void setRedeem_code(String redeem_code) {
        this.redeem_code = redeem_code;
      }

      public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
      }

      public void setCustomer_code(String customer_code) {
        this.customer_code = customer_code;
      }

      public void setCreated_at(String created_at) {
        this.created_at = created_at;
      }

      public void setUsed_date(String used_date) {
        this.used_date = used_date;
      }

      public void setCampaign_id(String campaign_id) {
        this.campaign_id = campaign_id;
      }

      public void setCampaign_name(String campaign_name) {
        this.campaign_name = campaign_name;
      }

      public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
      }

      public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
      }

      public void setCampaign(CampaignBean campaign) {
        this.campaign = campaign;
      }

      public void setShop(List<ShopBean> shop) {
        this.shop = shop;
      }

      /**
       * Campaign details with paired English and _mm variants for name, image and detail; callers
       * choose which variant to show.
       */
      public static class CampaignBean {

        private String name_en;
        private String name_mm;
        private String image_en;
        private String image_mm;
        private String detail_en;
        private String detail_mm;
        private String status;
        /**
         * Start and end dates are raw strings, with no order check between them.
         */
        private String start_date;
        private String end_date;
        /**
         * Limits and counts are Strings rather than numbers, so comparing redeem_count with
         * total_redeem_limit needs parsing first, and Integer.parseInt would throw on a null or
         * non-numeric value.
         */
        private String total_redeem_limit;
        private String limit_per_person;
        /**
         * redeem_count_type is free text; no set of allowed values is enforced here.
         */
        private String redeem_count_type;
        private String id;
        private String redeem_count;
        /**
         * Price is kept as a String, so no rounding or currency handling happens in this class.
         */
        private String price;
        /**
         * countdown_time is stored as given; this class fixes no unit or format for it.
         */
        private String countdown_time;
        private String created_at;
        private String updated_at;

        public String getName_en() {
          return name_en;
        }

        public String getName_mm() {
          return name_mm;
        }

        public String getImage_en() {
          return image_en;
        }

        public String getImage_mm() {
          return image_mm;
        }

        public String getDetail_en() {
          return detail_en;
        }

        public String getDetail_mm() {
          return detail_mm;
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

        public String getTotal_redeem_limit() {
          return total_redeem_limit;
        }

        public String getLimit_per_person() {
          return limit_per_person;
        }

        public String getRedeem_count_type() {
          return redeem_count_type;
        }

        public String getId() {
          return id;
        }

        public String getRedeem_count() {
          return redeem_count;
        }

        public String getPrice() {
          return price;
        }

        public String getCountdown_time() {
          return countdown_time;
        }

        public String getCreated_at() {
          return created_at;
        }

        public String getUpdated_at() {
          return updated_at;
        }

        public void setName_en(String name_en) {
          this.name_en = name_en;
        }

        public void setName_mm(String name_mm) {
          this.name_mm = name_mm;
        }

        public void setImage_en(String image_en) {
          this.image_en = image_en;
        }

        public void setImage_mm(String image_mm) {
          this.image_mm = image_mm;
        }

        public void setDetail_en(String detail_en) {
          this.detail_en = detail_en;
        }

        public void setDetail_mm(String detail_mm) {
          this.detail_mm = detail_mm;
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

        public void setTotal_redeem_limit(String total_redeem_limit) {
          this.total_redeem_limit = total_redeem_limit;
        }

        public void setLimit_per_person(String limit_per_person) {
          this.limit_per_person = limit_per_person;
        }

        public void setRedeem_count_type(String redeem_count_type) {
          this.redeem_count_type = redeem_count_type;
        }

        public void setId(String id) {
          this.id = id;
        }

        public void setRedeem_count(String redeem_count) {
          this.redeem_count = redeem_count;
        }

        public void setPrice(String price) {
          this.price = price;
        }

        public void setCountdown_time(String countdown_time) {
          this.countdown_time = countdown_time;
        }

        public void setCreated_at(String created_at) {
          this.created_at = created_at;
        }

        public void setUpdated_at(String updated_at) {
          this.updated_at = updated_at;
        }
      }

      /**
       * One shop attached to a report row, holding identity, contact and location fields, all as
       * Strings.
       */
      public static class ShopBean {

        private String nrc;
        /**
         * cvid is kept on the shop beside id; both are stored as given.
         */
        private String cvid;
        private String outlet_name;
        private String area;
        private String owner_name;
        private String phone;
        private String email;
        /**
         * state and township are plain Strings here, not the State and Township model classes.
         */
        private String state;
        private String township;
        /**
         * The shop's own id, separate from shop_id on the enclosing row; nothing here checks that
         * they match.
         */
        private String id;
        private String created_at;
        private String updated_at;

        public String getNrc() {
          return nrc;
        }

        public String getCvid() {
          return cvid;
        }

        public String getOutlet_name() {
          return outlet_name;
        }

        public String getArea() {
          return area;
        }

        public String getOwner_name() {
          return owner_name;
        }

        public String getPhone() {
          return phone;
        }

        public String getEmail() {
          return email;
        }

        public String getState() {
          return state;
        }

        public String getTownship() {
          return township;
        }

        public String getId() {
          return id;
        }

        public String getCreated_at() {
          return created_at;
        }

        public String getUpdated_at() {
          return updated_at;
        }

        public void setNrc(String nrc) {
          this.nrc = nrc;
        }

        public void setCvid(String cvid) {
          this.cvid = cvid;
        }

        public void setOutlet_name(String outlet_name) {
          this.outlet_name = outlet_name;
        }

        public void setArea(String area) {
          this.area = area;
        }

        public void setOwner_name(String owner_name) {
          this.owner_name = owner_name;
        }

        public void setPhone(String phone) {
          this.phone = phone;
        }

        public void setEmail(String email) {
          this.email = email;
        }

        public void setState(String state) {
          this.state = state;
        }

        public void setTownship(String township) {
          this.township = township;
        }

        public void setId(String id) {
          this.id = id;
        }

        public void setCreated_at(String created_at) {
          this.created_at = created_at;
        }

        public void setUpdated_at(String updated_at) {
          this.updated_at = updated_at;
        }
      }
    }
  }
}
