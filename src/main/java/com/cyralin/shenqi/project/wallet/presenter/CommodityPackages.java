/*
 * The helper is static and keeps no state. Every array is indexed by the position in types, so
 * titles, prices and originalPrices must be at least as long as types, or the loop throws
 * ArrayIndexOutOfBoundsException.
 */
package com.cyralin.shenqi.project.wallet.presenter;

import com.cyralin.shenqi.common.bean.Commodity;

import java.util.List;

/**
 * Builds the packages a buying screen offers (recharge coins, membership periods) from the
 * presenter's parallel arrays: grid label, order subject, price and struck-through original price,
 * prices in coins. The first package starts selected.
 */
class CommodityPackages {

    static void fill(List<Commodity> into, String[] types, String[] titles, int[] prices, int[] originalPrices) {
        // The target list is cleared first, so calling fill again replaces the packages instead of
        // adding them twice.
        into.clear();
        for (int i = 0; i < types.length; i++) {
            Commodity commodity = new Commodity();
            commodity.setType(types[i]);
            commodity.setTitle(titles[i]);
            commodity.setDiscountPrice(prices[i]);
            commodity.setOriginalPrice(originalPrices[i]);
            // The total starts equal to the package's price, so for the second package both are
            // 280.
            commodity.setTotalMoney(prices[i]);
            // After the loop, only index 0 is selected.
            commodity.setSelected(i == 0);
            into.add(commodity);
        }
    }
}
