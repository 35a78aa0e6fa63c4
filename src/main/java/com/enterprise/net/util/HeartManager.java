/*
 * Keeps two in-memory lists, reachable through a lazily created shared instance: applicants
 * matched by eaid, and show items matched by id that carry an upload state. Adding an applicant
 * replaces any entry with the same eaid, while a show item whose id is already present is not
 * added. The getters return the stored lists themselves, not copies.
 */
package com.enterprise.net.util;

import com.enterprise.protocol.response.EApplicant;
import com.enterprise.protocol.response.GetShowListItem;

import java.util.ArrayList;
import java.util.List;

public class HeartManager {
	
	private ArrayList<EApplicant> heartList;
	private static HeartManager sInstance;
	private List<GetShowListItem> showList;
	
	public HeartManager() {
		heartList = new ArrayList<EApplicant>();
		showList=new ArrayList<GetShowListItem>();
	}

	public static HeartManager getInstance() {
		if (sInstance == null)
			sInstance = new HeartManager();
		
		return sInstance;
	}
	
	public void addShowItem(GetShowListItem item){
		
		if(!isContinueShow(item)){
			showList.add(item);
		}
	}
	
	public void removeShowItem(String mid){
		for(int i=0;i<showList.size();i++){
			if(showList.get(i).getId().equals(mid)){
				showList.remove(i);
			}
		}
	}
	
	public void updateShowState(String mid,int state){
		
		for(GetShowListItem item:showList){
			if(item.getId().equals(mid))item.setUploadState(state);
		}
	}
	
	private boolean isContinueShow(GetShowListItem item){
		for(int i=0;i<showList.size();i++){
			String mid=showList.get(i).getId();
			if(mid.equals(item.getId()))
				return true;
			}
		return false;
	}
	/**
	 * Linear scan by eaid: a match is overwritten in place and keeps its position; otherwise the
	 * applicant is appended, and either path returns true.
	 */
	public boolean add(EApplicant info) {
		int size = heartList.size();
		for (int i = 0; i < size; i++) {
			if (heartList.get(i).getEaid().equals(info.getEaid())) {
				heartList.set(i,info);
				return true;
			}
		}

		heartList.add(info);
		return true;
	}

	public void addList(ArrayList<EApplicant> mList) {
		for(EApplicant heart:mList)
			add(heart);
	}
	/**
	 * Each applicant gets the given type before merging, so a replaced entry also takes that type.
	 */
	public void addList(ArrayList<EApplicant> mList,int type) {
		
		for(EApplicant heart:mList){
			heart.setType(type);
			add(heart);
		}
	}
	public ArrayList<EApplicant> getHeartLists() {
		return heartList;
	}

	
	
	public void clear() {
		heartList.clear();
	}

	public List<GetShowListItem> getShowList() {
		return showList;
	}

	public void setShowList(List<GetShowListItem> showList) {
		this.showList = showList;
	}
	
	/**
	 * Builds a new list of items whose upload state is -1, leaving the stored list unchanged.
	 */
	public List<GetShowListItem> getErrorList(){
		List<GetShowListItem> mList=new ArrayList<GetShowListItem>();
		for(GetShowListItem item:showList){
			if(item.getUploadState()==-1)
				mList.add(item);
		}
		return mList;
	}
	
	/**
	 * Returns the first item whose id matches, or null when none does.
	 */
	public GetShowListItem getShowListItem(String mid){
		
		for(GetShowListItem item:showList){
			if(item.getId().equals(mid))
				return item;
		}
		
		return null;
	}
}
