/*
 * PayPresenter tells this whether a payment step ended in success or failure.
 */
package com.pelbelia.common.pay;

public interface PayCallback {

    void onSuccess();

    void onFailed();
}
