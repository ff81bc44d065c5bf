package com.lanlevel.app.fragment.core.bean.support;

/**
 * One background theme of the reader: its index, page colour and name.
 */
public class ReadTheme {

    public int theme;
    public int bgColor;
    public String name;

    public ReadTheme(int theme, int bgColor, String name) {
        this.theme = theme;
        this.bgColor = bgColor;
        this.name = name;
    }
}
