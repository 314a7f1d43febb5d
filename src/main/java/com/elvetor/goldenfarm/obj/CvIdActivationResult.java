package com.elvetor.goldenfarm.obj;

/**
 * Reply to a business id activation or PIN reset: ErrorRespond's layout. A status_code other than
 * 200 carries the error text in data.
 */
public class CvIdActivationResult extends ErrorRespond {

    public int getStatusCode() {
        return getStatus_code();
    }
}
