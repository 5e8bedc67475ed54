/*
 * Holds one message string behind a getter and setter.
 */
package com.example.hosein.hoya1;

class inbox_getset {
    String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
