/*
 * Stores an error message string; this class offers no getter for it.
 */
package com.lorvirex.share;

public class ErrorInfo {
    private String ErrorMessage;
    public void setErrorMessage(String msg) {
        this.ErrorMessage = msg;
    }
}
