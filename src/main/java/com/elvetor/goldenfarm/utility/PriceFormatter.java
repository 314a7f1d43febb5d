package com.elvetor.goldenfarm.utility;

import com.elvetor.goldenfarm.R;

import java.math.BigDecimal;

/**
 * A campaign's value as the server sends it ("1500.00"): the cash amount, grouped ("1,500"), or,
 * for a campaign worth points and no cash, the points ("50 Points").
 */
public class PriceFormatter {

    /**
     * withUnit adds the currency unit after a cash amount.
     */
    public static String formatPrice(String cash, String point, boolean withUnit) {
        long amount = toAmount(cash);
        long points = toAmount(point);
        if (amount == 0 && points > 0) {
            return AppUtils.formatNumber(points) + " Points";
        }
        String price = AppUtils.formatNumber(amount);
        return withUnit ? price + " " + AppContextHolder.getInstance().getContext().getString(R.string.txt_home_unit) : price;
    }

    /**
     * Missing or unreadable text counts as 0.
     */
    private static long toAmount(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return new BigDecimal(value.trim()).longValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
