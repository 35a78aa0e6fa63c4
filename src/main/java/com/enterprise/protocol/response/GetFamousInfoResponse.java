/*
 * Holds the company details and one live item's details for a response, on top of whatever
 * BaseResponse carries. Each private field has its own getter and setter, and no method touches
 * any field but its own, so there is no shared state and no call order to keep. Fields that are
 * never set keep Java defaults: null for every String and for imglist, and 0 for every int and for
 * livetime.
 */
package com.enterprise.protocol.response;

import com.enterprise.classes.ImagelistItem;

import java.util.ArrayList;

public class GetFamousInfoResponse extends BaseResponse {
    /**
     * companylogo, city and name are stored exactly as passed in; nothing here trims, validates or
     * rejects null.
     */
    private String companylogo;
    private String city;
    private String name;

    /**
     * pnum and the other int fields read as 0 until set, so a getter returning 0 cannot tell an
     * explicit 0 from a value that never arrived.
     */
    private int pnum;
    /**
     * hotvalue is a String here, while GetJobItem holds a field of the same name as an int, so
     * passing a value between them needs parsing or toString.
     */
    private String hotvalue;
    private String companyinfo;
    /**
     * latitude and longitude are kept as text rather than numbers; any caller doing arithmetic
     * must parse them and deal with a null or malformed string itself.
     */
    private String latitude;
    /**
     * iscollection, isrz and isauthority are ints rather than booleans, so any int value can be
     * stored and no range is enforced.
     */
    private int iscollection;
    private String longitude;

    /**
     * The live fields are the same six names LiveItem holds as a separate type, with livetime a
     * long in both.
     */
    private String liveimg;
    private String livedate;
    private String userid;
    private int livetype;
    private String imgurl;
    private int isrz;
    private String liveconent;
    /**
     * setImglist keeps the caller's list itself and getImglist returns that same reference, so a
     * change made on either side shows on both.
     */
    private ArrayList<ImagelistItem> imglist;
    private String companyname;
    /**
     * companyscale is a bare int with no range check.
     */
    private int companyscale;
    private String companyaddr;
    private String companytel;
    private int isauthority;

    private String position;
    private String fuli;
    private String companyweb;

    private String liveurl;
    /**
     * As a long, livetime can hold a value such as 3000000000, which would not fit in an int.
     */
    private long livetime;
    private String id;

    public String getCompanylogo() {
        return companylogo;
    }

    public void setCompanylogo(String companylogo) {
        this.companylogo = companylogo;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getPnum() {
        return pnum;
    }

    public void setPnum(int pnum) {
        this.pnum = pnum;
    }

    public String getHotvalue() {
        return hotvalue;
    }

    public void setHotvalue(String hotvalue) {
        this.hotvalue = hotvalue;
    }

    public String getCompanyinfo() {
        return companyinfo;
    }

    public void setCompanyinfo(String companyinfo) {
        this.companyinfo = companyinfo;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public int getLivetype() {
        return livetype;
    }

    public void setLivetype(int livetype) {
        this.livetype = livetype;
    }

    public String getLiveconent() {
        return liveconent;
    }

    public void setLiveconent(String liveconent) {
        this.liveconent = liveconent;
    }

    public String getLiveimg() {
        return liveimg;
    }

    public void setLiveimg(String liveimg) {
        this.liveimg = liveimg;
    }

    public String getLivedate() {
        return livedate;
    }

    public void setLivedate(String livedate) {
        this.livedate = livedate;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIscollection() {
        return iscollection;
    }

    public void setIscollection(int iscollection) {
        this.iscollection = iscollection;
    }

    public int getIsrz() {
        return isrz;
    }

    public void setIsrz(int isrz) {
        this.isrz = isrz;
    }

    public ArrayList<ImagelistItem> getImglist() {
        return imglist;
    }

    public void setImglist(ArrayList<ImagelistItem> imglist) {
        this.imglist = imglist;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public int getCompanyscale() {
        return companyscale;
    }

    public void setCompanyscale(int companyscale) {
        this.companyscale = companyscale;
    }

    public String getCompanyaddr() {
        return companyaddr;
    }

    public void setCompanyaddr(String companyaddr) {
        this.companyaddr = companyaddr;
    }

    public String getCompanytel() {
        return companytel;
    }

    public void setCompanytel(String companytel) {
        this.companytel = companytel;
    }

    public String getFuli() {
        return fuli;
    }

    public void setFuli(String fuli) {
        this.fuli = fuli;
    }

    public int getIsauthority() {
        return isauthority;
    }

    public void setIsauthority(int isauthority) {
        this.isauthority = isauthority;
    }

    public String getCompanyweb() {
        return companyweb;
    }

    public void setCompanyweb(String companyweb) {
        this.companyweb = companyweb;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getLiveurl() {
        return liveurl;
    }

    public void setLiveurl(String liveurl) {
        this.liveurl = liveurl;
    }

    public long getLivetime() {
        return livetime;
    }

    public void setLivetime(long livetime) {
        this.livetime = livetime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
