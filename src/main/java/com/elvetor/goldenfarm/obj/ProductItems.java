package com.elvetor.goldenfarm.obj;

import java.io.Serializable;

/**
 * Product models. A RecordsEntity is one product as the API sends it; it travels to the detail
 * screen as a Serializable extra ("product_key").
 */
public class ProductItems {

    public static class DataEntity {

        public static class RecordsEntity implements Serializable {

            private String name_mm;
            private String name_en;
            private String thumbnail_mm;
            private String thumbnail_en;
            /**
             * Text such as "1500.00"; callers strip ".00" before parsing.
             */
            private String price;

            public String getName_mm() {
                return name_mm;
            }

            public String getName_en() {
                return name_en;
            }

            public String getThumbnail_mm() {
                return thumbnail_mm;
            }

            public String getThumbnail_en() {
                return thumbnail_en;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
