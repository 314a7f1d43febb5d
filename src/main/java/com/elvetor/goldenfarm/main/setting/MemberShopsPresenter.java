/*
 * Sits between a shops loader and a view that can be attached and detached. It asks the loader for
 * a cvid's shops, turns the view's progress on and off, and passes each callback outcome to the
 * matching view method. A non-empty result is kept in memory, so later calls show it again without
 * a new request. Callbacks that arrive after detachView return before touching the view.
 */
package com.elvetor.goldenfarm.main.setting;

import com.elvetor.goldenfarm.obj.MemberShopsResult;

public class MemberShopsPresenter {

    MemberShopsView view;
    MemberShopsResult.MemberShops shops;
    MemberShopsLoader repository;

    public MemberShopsPresenter(MemberShopsLoader repository) {
        this.repository = repository;
    }

    public void detachView() {
        this.view = null;
    }

    public void attachView(MemberShopsView view) {
        this.view = view;
    }

    /**
     * Needs a view to be attached, because view is used directly here. Only a cached non-empty
     * result skips the loader.
     */
    public void loadShops(String cvid) {
        if (shops != null) {
            view.showShops(shops);
            return;
        }
        view.showProgress();
        repository.loadMemberShops(cvid, new MemberShopsLoader.MemberShopsCallback() {
            @Override
            public void onSuccess(MemberShopsResult.MemberShops memberShops) {
                if (view == null) return;
                view.hideProgress();
                if (memberShops.getRecords() == null || memberShops.getRecords().isEmpty()) {
                    view.showEmpty();
                } else {
                    // Only non-empty results are cached. An empty one leaves shops null, so the
                    // next loadShops asks the loader again.
                    shops = memberShops;
                    view.showShops(memberShops);
                }
            }

            @Override
            public void onFailure(String statusText) {
                if (view == null) return;
                view.hideProgress();
                view.showFailure(statusText);
            }

            @Override
            public void onError(Throwable throwable) {
                if (view == null) return;
                view.hideProgress();
                view.showError(throwable);
            }
        });
    }
}
