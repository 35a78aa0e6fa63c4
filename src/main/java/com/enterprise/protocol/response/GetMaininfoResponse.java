/*
 * Adds two strings, anum and jnum, to BaseResponse; because they are text, any numeric use has to
 * parse them.
 */
package com.enterprise.protocol.response;

public class GetMaininfoResponse extends BaseResponse
{
  private String anum;
  private String jnum;

  public String getJnum() { return jnum; }

  public void setJnum(String jnum) { this.jnum = jnum; }

  public String getAnum() { return anum; }

  public void setAnum(String anum) { this.anum = anum; }

}
