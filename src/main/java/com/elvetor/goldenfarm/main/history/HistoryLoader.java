/*
 * The requests the view makes to its presenter: load the first page, then load the next page.
 */
package com.elvetor.goldenfarm.main.history;

public interface HistoryLoader {

    void loadFirstPage();
    void loadNextPage();

}
