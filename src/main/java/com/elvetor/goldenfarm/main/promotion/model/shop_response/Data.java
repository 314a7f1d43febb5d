package com.elvetor.goldenfarm.main.promotion.model.shop_response;

import java.util.List;

/**
 * The data block of the shop response: the shops.
 */
public class Data
{
    private List<Records> records;

    public List<Records> getRecords ()
    {
        return records;
    }
}
