/*
 * Feedback the export presenter gives: loading, errors, sent email, empty selection.
 */
package com.elvetor.goldenfarm.business.report.detail.export;

public interface ExportView {
    void showError(String error);

    void showLoading();

    void hideLoading();

    void showEmailSent();

    void showNoMonthSelected();
}
