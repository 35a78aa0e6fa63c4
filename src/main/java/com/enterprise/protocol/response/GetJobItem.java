/*
 * Describes one job entry as private fields, each with a getter and setter. It implements
 * Serializable and, unlike the response classes in this package, does not extend BaseResponse.
 * GetJobListResponse holds a list of these.
 */
package com.enterprise.protocol.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field changes it, and copies serialized earlier then fail to read back.
 */
public class GetJobItem implements Serializable {
    /**
     * id and publisherid are independent strings; nothing here checks that either is set.
     */
    private String id;
    private String publisherid;
    private String name;
    private String jobcontent;
    private String jobname;
    private int rworkage;
    private String companyname;
    private String imgurl;
    private String position;
    /**
     * salary, rworkage, attention and hotvalue are ints and read as 0 until set.
     */
    private int salary;
    private String companybright;
    private int attention;
    private String education;
    private int hotvalue;
    /**
     * Serializing an instance also writes every element of imglist, so that succeeds only if those
     * element objects are serializable; a null imglist is written as null.
     */
    private ArrayList<ImgList> imglist;
    private String city;
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPublisherid() {
        return publisherid;
    }

    public void setPublisherid(String publisherid) {
        this.publisherid = publisherid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJobcontent() {
        return jobcontent;
    }

    public void setJobcontent(String jobcontent) {
        this.jobcontent = jobcontent;
    }

    public String getJobname() {
        return jobname;
    }

    public void setJobname(String jobname) {
        this.jobname = jobname;
    }

    public int getRworkage() {
        return rworkage;
    }

    public void setRworkage(int rworkage) {
        this.rworkage = rworkage;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getSalary() {
        return salary;
    }

    public void setSalary(int salary) {
        this.salary = salary;
    }

    public String getCompanybright() {
        return companybright;
    }

    public void setCompanybright(String companybright) {
        this.companybright = companybright;
    }

    public int getAttention() {
        return attention;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public int getHotvalue() {
        return hotvalue;
    }

    public void setHotvalue(int hotvalue) {
        this.hotvalue = hotvalue;
    }

    public ArrayList<ImgList> getImglist() {
        return imglist;
    }

    public void setImglist(ArrayList<ImgList> imglist) {
        this.imglist = imglist;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
