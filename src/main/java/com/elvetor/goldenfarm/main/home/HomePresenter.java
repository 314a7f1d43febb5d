/*
 * Actions the home screen asks of its presenter: start, first and next page loads, destroy.
 */
package com.elvetor.goldenfarm.main.home;

public interface HomePresenter {
    void destroy();

    void loadFirstPage();

    void loadNextPage();

    void start();
}
