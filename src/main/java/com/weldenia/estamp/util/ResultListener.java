package com.weldenia.estamp.util;

/**
 * Callback that receives a number, a date and an error message as strings.
 */
public interface ResultListener {

    void onValues(String num, String date, String error);
}
