/*
 * One letter of the alphabet index bar, with a flag for whether it is highlighted.
 */
package com.dravavex.android.model;

/**
 * 字母索引栏的一个字母
 */
public class AlphaModel {

    private char alpha;

    private boolean checked;

    public char getAlpha() {
        return alpha;
    }

    public void setAlpha(char alpha) {
        this.alpha = alpha;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
