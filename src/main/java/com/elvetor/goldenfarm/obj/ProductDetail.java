package com.elvetor.goldenfarm.obj;

/**
 * Reply of /product/{id}. data.records.data holds the product itself, left untyped here; callers
 * convert it to ProductItems.DataEntity.RecordsEntity.
 */
public class ProductDetail {

    private int status_code;
    private DataEntity data;

    public int getStatus_code() {
        return status_code;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private RecordsEntity records;

        public RecordsEntity getRecords() {
            return records;
        }

        public static class RecordsEntity {

            private Object data;

            public Object getData() {
                return data;
            }
        }
    }
}
