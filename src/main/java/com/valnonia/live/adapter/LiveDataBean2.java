/*
 * Holds the six strings one LiveDataAdapter row shows: a value and a caption for each of the left,
 * centre and right panels.
 */
package com.valnonia.live.adapter;

/**
 * Fields are package-private, so code in this package can set them without the setters.
 */
public final class LiveDataBean2 {
    String leftString;
    /**
     * An empty rightString makes the adapter hide the right panel.
     */
    String rightString;
    String leftText;
    String rightText;
    /**
     * An empty centerString hides the centre panel and the divider line in the adapter.
     */
    String centerString;
    String centerText;

    public String getLeftString() {
        return leftString;
    }

    public void setLeftString(String leftString) {
        this.leftString = leftString;
    }

    public String getRightString() {
        return rightString;
    }

    public void setRightString(String rightString) {
        this.rightString = rightString;
    }

    public String getLeftText() {
        return leftText;
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
    }

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public String getCenterString() {
        return centerString;
    }

    public void setCenterString(String centerString) {
        this.centerString = centerString;
    }

    public String getCenterText() {
        return centerText;
    }

    public void setCenterText(String centerText) {
        this.centerText = centerText;
    }

    /**
     * Wraps each value in single quotes, so null fields print as 'null'.
     */
    @Override
    public String toString() {
        return "LiveDataListBean{" +
                "leftString='" + leftString + '\'' +
                ", rightString='" + rightString + '\'' +
                ", leftText='" + leftText + '\'' +
                ", rightText='" + rightText + '\'' +
                ", centerString='" + centerString + '\'' +
                ", centerText='" + centerText + '\'' +
                '}';
    }
}
