package com.elvetor.goldenfarm.main.product.model;

import com.elvetor.goldenfarm.obj.ProductItems;

import java.util.HashMap;
import java.util.Map;

/**
 * Reply of /group: one page of product groups shown on the home tab.
 */
public class ProductCollectionRes {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private Records[] records;

        public Records[] getRecords() {
            return records;
        }

        /**
         * One product group: its icon name, titles and the ids of its products (content).
         */
        public static class Records {

            private String icon;
            private String title_mm;
            private String title_en;
            private String[] content;
            /**
             * Products fetched so far, keyed by id. Not part of the reply; null until the first
             * product is added.
             */
            private transient Map<String, ProductItems.DataEntity.RecordsEntity> productsMap;

            public String getIcon() {
                return icon;
            }

            public String getTitle_mm() {
                return title_mm;
            }

            public String getTitle_en() {
                return title_en;
            }

            public String[] getContent() {
                return content;
            }

            public Map<String, ProductItems.DataEntity.RecordsEntity> getProductsMap() {
                return productsMap;
            }

            public void addProductsMap(String id, ProductItems.DataEntity.RecordsEntity product) {
                if (productsMap == null) {
                    productsMap = new HashMap<>();
                }
                productsMap.put(id, product);
            }
        }
    }
}
