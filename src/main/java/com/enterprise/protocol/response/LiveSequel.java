/*
 * Holds the same six live fields as LiveItem, with plain getters and setters, except that livetime
 * is an int here.
 */
package com.enterprise.protocol.response;

public class LiveSequel {

    private String  liveimg;
    private int livetype;
    private String liveurl;
    private String  liveconent;
    private String  livedate;
    /**
     * As an int, livetime holds at most 2147483647, so a LiveItem's long livetime needs an
     * explicit cast to go in here, and the cast drops high bits: 3000000000 becomes -1294967296.
     */
    private int livetime;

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

    public int getLivetime() { return livetime;}

    public void setLivetime(int livetime) { this.livetime = livetime; }



}
