package com.lanlevel.app.bean;

/**
 * One kind of error that feedback can report: its id (sent to the server) and its name.
 */
public class AdviceBean {

    private String id;
    private String name;

    public AdviceBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
