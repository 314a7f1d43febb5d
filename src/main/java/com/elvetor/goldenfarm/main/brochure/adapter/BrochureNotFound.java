package com.elvetor.goldenfarm.main.brochure.adapter;

import com.elvetor.goldenfarm.adapter.ViewTypeItem;

/**
 * Stateless list row; every instance shares one view type, so adapters recognise it by type alone.
 */
public final class BrochureNotFound extends ViewTypeItem {

    public BrochureNotFound() {
        // view type of the "brochure not found" row
        super(3);
    }
}
