/*
 * Stand-in for PickImage's IPickResult (com.vansuita.pickimage.listeners).
 */
package com.vansuita.pickimage.listeners;

import com.vansuita.pickimage.bean.PickResult;

public interface IPickResult {

    void onPickResult(PickResult r);
}
