/*
 * Describes one live entry with an image, type, url, content text, date text and a numeric time,
 * each through a plain getter and setter.
 */
package com.enterprise.protocol.response;

public class LiveItem {

    private String  liveimg;
    private int livetype;
    private String liveurl;
    private String  liveconent;
    /**
     * livedate is text and livetime is a number, and nothing here keeps the two consistent.
     */
    private String  livedate;
    /**
     * livetime is a long, so a value such as 3000000000 fits; LiveSequel keeps the same field as
     * an int.
     */
    private long livetime;

    public int getLivetype() { return livetype; }

    public void setLivetype(int livetype) { this.livetype = livetype; }

    public String getLiveconent() { return liveconent; }

    public void setLiveconent(String liveconent) { this.liveconent = liveconent; }

    public String getLiveimg() { return liveimg; }

    public void setLiveimg(String liveimg) { this.liveimg = liveimg; }

    public String getLiveurl() { return liveurl; }

    public void setLiveurl(String liveurl) { this.liveurl = liveurl; }

    public String getLivedate() { return livedate; }

    public void setLivedate(String livedate) { this.livedate = livedate; }

    public long getLivetime() { return livetime; }

    public void setLivetime(long livetime) { this.livetime = livetime; }

}
