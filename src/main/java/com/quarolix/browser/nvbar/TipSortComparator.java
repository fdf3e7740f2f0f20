package com.quarolix.browser.nvbar;

import java.util.Comparator;

/**
 * Same ascending-by-order rule as TipOrderComparator; the NvUrlView reference plays no part in the
 * comparison.
 */
class TipSortComparator implements Comparator {
    final NvUrlView urlView;

    TipSortComparator(NvUrlView nvUrlView) {
        urlView = nvUrlView;
    }

    public int compareTips(UrlSuggestion p_1, UrlSuggestion p_2) {
        return p_1.order - p_2.order;
    }

    @Override
    public int compare(Object param, Object param1) {
        return compareTips((UrlSuggestion) param, (UrlSuggestion) param1);
    }
}
