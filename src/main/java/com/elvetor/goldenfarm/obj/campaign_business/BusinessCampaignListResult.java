/*
 * Wraps a paged list of BusinessCampaign records returned in one JSON response. Gson maps
 * status_code and status_txt onto the outer object and data onto Data. Data in turn holds a
 * Pagination block and the records list. Callers read getData().getCampaign() for the items and
 * getPagination() for the paging counters, and each of these can be null if the response left that
 * part out.
 */
package com.elvetor.goldenfarm.obj.campaign_business;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BusinessCampaignListResult {

    /**
     * Left at 0 when the JSON has no status_code.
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
        return "BusinessCampaignListResult{" +
                "statusCode=" + statusCode +
                ", statusTxt='" + statusTxt + '\'' +
                ", data=" + data +
                '}';
    }

    public static class Data {

        @SerializedName("pagination")
        private Pagination pagination;
        /**
         * Exposed through getCampaign and setCampaign while the JSON key stays records. The getter
         * hands back this same list object, so changes a caller makes to it show up here.
         */
        @SerializedName("records")
        private List<BusinessCampaign> records;

        /**
         * Returns null, not an empty list, when the response had no records key.
         */
        public List<BusinessCampaign> getCampaign() {
            return records;
        }

        public Pagination getPagination() {
            return pagination;
        }

        public void setCampaign(List<BusinessCampaign> records) {
            this.records = records;
        }

        public void setPagination(Pagination pagination) {
            this.pagination = pagination;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "pagination=" + pagination +
                    ", records=" + records +
                    '}';
        }

        /**
         * All counters are ints, so any key missing from the JSON reads as 0, which a caller
         * cannot tell apart from a real zero.
         */
        public static class Pagination {

            @SerializedName("page")
            private int page;
            @SerializedName("perpage")
            private int perpage;
            @SerializedName("totalpage")
            private int totalpage;
            @SerializedName("offset")
            private int offset;
            @SerializedName("limit")
            private int limit;
            @SerializedName("total_result")
            private int totalResult;
            @SerializedName("summary_count")
            private int summaryCount;

            public int getLimit() {
                return limit;
            }

            public int getOffset() {
                return offset;
            }

            public int getPage() {
                return page;
            }

            public int getPerpage() {
                return perpage;
            }

            public int getSummaryCount() {
                return summaryCount;
            }

            public int getTotalResult() {
                return totalResult;
            }

            public int getTotalpage() {
                return totalpage;
            }

            public void setLimit(int limit) {
                this.limit = limit;
            }

            public void setOffset(int offset) {
                this.offset = offset;
            }

            public void setPage(int page) {
                this.page = page;
            }

            public void setPerpage(int perpage) {
                this.perpage = perpage;
            }

            public void setSummaryCount(int summaryCount) {
                this.summaryCount = summaryCount;
            }

            public void setTotalResult(int totalResult) {
                this.totalResult = totalResult;
            }

            public void setTotalpage(int totalpage) {
                this.totalpage = totalpage;
            }

            @Override
            public String toString() {
                // Prints the seven counters as plain numbers.
                return "Pagination{" +
                        "page=" + page +
                        ", perpage=" + perpage +
                        ", totalpage=" + totalpage +
                        ", offset=" + offset +
                        ", limit=" + limit +
                        ", totalResult=" + totalResult +
                        ", summaryCount=" + summaryCount +
                        '}';
            }
        }
    }
}
