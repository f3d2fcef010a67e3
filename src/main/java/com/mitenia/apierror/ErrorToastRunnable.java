package com.mitenia.apierror;

import com.mitenia.framework.IDLActivity;

// Shows the error message as a toast on the UI thread
class ErrorToastRunnable implements Runnable {
    final Exception exception;
    final ApiErrorHandler handler;

    ErrorToastRunnable(ApiErrorHandler handler, Exception exception) {
        this.handler = handler;
        this.exception = exception;
    }

    /**
     * The cast requires the handler's context to be an IDLActivity; any other Activity throws
     * ClassCastException here.
     */
    @Override
    public void run() {
        ((IDLActivity) handler.context)
                .showToastText(exception.getMessage());
    }
}
