/*
 * Serializable holder of a bus title and three ints (duration, distance and passed-station count),
 * filled either through the four-argument constructor or field by field through setters.
 */
package com.enterprise.protocol.response;

import java.io.Serializable;

public class RoutPlan implements Serializable{
	private String BusTitle;
	private int Duration;
	private int Distance;
	private int PassStationNum;
	
	/**
	 * Leaves BusTitle null and all three ints at zero until the setters run.
	 */
	public RoutPlan (){
		
	}
	/**
	 * The three int parameters share a type, so passing them out of order still compiles.
	 */
	public RoutPlan ( String busTitle ,int duration,int distance, int passStationNum){
		super();
		BusTitle = busTitle;
		Duration = duration;
		Distance = distance;
		PassStationNum = passStationNum;
	}
	public  String getBusTitle (){
		return BusTitle;
	}
	public void setBusTitle (String busTitle){
		
		BusTitle = busTitle;
	
	}
	public  int getDuration (){
		return Duration;
	}
	public void setDuration (int duration){
		Duration = duration;
	}
	public  int getDistance (){
		return Distance;
	}
	public void setDistance (int distance){
		Distance = distance;
	}
	public  int getPassStationNum (){
		return PassStationNum;
	}
	public void setPassStationNum (int passStationNum){
		PassStationNum = passStationNum;
	}


}
