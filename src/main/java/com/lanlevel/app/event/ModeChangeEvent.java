package com.lanlevel.app.event;

/**
 * The reader switched day/night mode.
 */
public class ModeChangeEvent {

    private String msg;

    public ModeChangeEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
