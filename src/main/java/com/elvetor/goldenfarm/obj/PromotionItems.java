/*
 * Model of a reply that lists promotions: data wraps records, and each record keeps its id, both
 * names, the English image, price, point and end date as the text the server sent. The types only
 * hold what the parsed reply fills in; getters read the fields and nothing in the code sets them.
 */
package com.elvetor.goldenfarm.obj;

import java.util.List;

/**
 * Reply of /campaign: one page of promotions.
 */
public class PromotionItems {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        /**
         * No initialiser, so this stays null, not an empty list, unless the parsed reply carries
         * records.
         */
        private List<RecordsEntity> records;

        public List<RecordsEntity> getRecords() {
            return records;
        }

        /**
         * One promotion. Price, point and end_date are text.
         */
        public static class RecordsEntity {

            private String id;
            private String name_mm;
            private String name_en;
            private String image_en;
            /**
             * Kept as text with point; PriceFormatter.formatPrice takes such cash and point
             * strings and reads missing or unreadable text as 0.
             */
            private String price;
            private String point;
            private String end_date;

            public String getId() {
                return id;
            }

            public String getName_mm() {
                return name_mm;
            }

            public String getName_en() {
                return name_en;
            }

            public String getImage_en() {
                return image_en;
            }

            public String getPrice() {
                return price;
            }

            public String getPoint() {
                return point;
            }

            public String getEnd_date() {
                return end_date;
            }
        }
    }
}
