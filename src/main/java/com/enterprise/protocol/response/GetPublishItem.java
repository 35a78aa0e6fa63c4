/*
 * Describes one published job entry with plain getters and setters; it neither extends
 * BaseResponse nor implements Serializable.
 */
package com.enterprise.protocol.response;

public class GetPublishItem
{

  private String jobinfoid;
  private String jobcontent;
  private String city;
  /**
   * rworkage and salary are ints, so an unset one reads as 0, which looks the same as an explicit
   * 0.
   */
  private int rworkage;
  private int salary;


  public String getJobinfoid() { return jobinfoid; }

  public void setJobinfoid(String jobinfoid) { this.jobinfoid = jobinfoid; }

  public String getJobcontent() { return jobcontent; }

  public void setJobcontent(String jobcontent) { this.jobcontent = jobcontent; }

  public String getCity() { return city; }

  public void setCity(String city) { this.city = city; }

  public int getRworkage() { return rworkage; }

  public void setRworkage(int rworkage) { this.rworkage = rworkage; }

  public int getSalary() { return salary; }

  public void setSalary(int salary) { this.salary = salary; }

}
