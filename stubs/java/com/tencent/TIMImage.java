// Stand-in for the Tencent IM SDK: an in-memory IM for running and testing here.
package com.tencent;

/** A sent image: its URL is the local path it was sent from, its size that of the file. */
public class TIMImage {
    private final String url;
    private final long width, height;

    TIMImage(String url, long width, long height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public long getWidth() {
        return width;
    }

    public long getHeight() {
        return height;
    }

    public String getUrl() {
        return url;
    }
}
