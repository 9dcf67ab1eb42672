/*
 * Callback a service page uses to send its price array to the dialog.
 */
package com.quanevan.cheese.module.consult.dialog;

public interface PriceListener {

    void onPriceChanged(double[] price);

}
