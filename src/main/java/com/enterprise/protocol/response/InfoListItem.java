/*
 * Describes one job info entry with an id, content, city, attention and viewnum, using plain
 * getters and setters and no base class.
 */
package com.enterprise.protocol.response;

public class InfoListItem
{
    private String jobinfoid;
    private String  jobcontent;
    /**
     * attention and viewnum are ints, so each reads 0 until set and cannot hold a value above
     * 2147483647.
     */
    private int attention;
    private int viewnum;
    private String city;

    public String getJobinfoid() { return jobinfoid; }

    public void setJobinfoid(String jobinfoid) { this.jobinfoid = jobinfoid; }

    public String getJobcontent() { return jobcontent; }

    public void setJobcontent(String jobcontent) { this.jobcontent = jobcontent; }

    public String getCity() { return city; }

    public void setCity(String city) { this.city = city; }

    public int getAttention() { return attention; }

    public void setAttention(int attention) { this.attention = attention; }

    public int getViewnum() { return viewnum; }

    public void setViewnum(int viewnum) { this.viewnum = viewnum; }






}
