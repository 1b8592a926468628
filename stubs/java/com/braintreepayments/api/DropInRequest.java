// Stands in for com.braintreepayments.api.DropInRequest of Braintree Drop-in v6.
package com.braintreepayments.api;

/**
 * The options of a drop-in; the defaults are used.
 */
public class DropInRequest {

    public DropInRequest() {
    }
}
