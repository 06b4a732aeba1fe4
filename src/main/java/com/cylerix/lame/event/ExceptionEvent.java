/*
 * Wraps one error message string, set at construction and returned unchanged.
 */
package com.cylerix.lame.event;

public class ExceptionEvent {

    private String errorMessage;

    public ExceptionEvent(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

}
