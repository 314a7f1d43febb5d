/*
 * Screen-facing operations: start registration with the form values, and detach the view.
 */
package com.elvetor.goldenfarm.register;

interface RegisterPresenter {

    void register(String name, String email, String pass, String repass, String birthDate, String phoneno, String address);
    void detach();
}
