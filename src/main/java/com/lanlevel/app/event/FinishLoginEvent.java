package com.lanlevel.app.event;

/**
 * Closes the login screen; status "1" means the login succeeded.
 */
public class FinishLoginEvent {

    private String status;

    public FinishLoginEvent(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
