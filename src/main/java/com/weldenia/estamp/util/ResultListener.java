package com.weldenia.estamp.util;

/**
 * Callback that receives a certificate number, its issued date and its state code as strings.
 */
public interface ResultListener {

    void onValues(String certificateNo, String issuedDate, String stateCode);
}
