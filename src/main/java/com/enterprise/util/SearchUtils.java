/*
 * Filters contacts by keyword and keeps the input order. A keyword that starts with 0, 1 or + is
 * matched only as a substring of phone numbers. Any other keyword goes through the shared
 * ChineseSpelling finder and is matched against each contact's sort letters or name spelling, with
 * a phone substring match as the fallback.
 */
package com.enterprise.util;

import android.text.TextUtils;

import com.enterprise.widget.sortlistview.SortModel;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchUtils 
{

	public static ArrayList<SortModel> search(String keyword, List<SortModel> allContacts) 
	{
		ArrayList<SortModel> 	contactList = new ArrayList<SortModel>();
		if(keyword.startsWith("0") || keyword.startsWith("1") || keyword.startsWith("+")) 
		{
			 for(SortModel contact : allContacts) 
			 {
				 if(contact.getPhone() != null && contact.getPhone().contains(keyword)) 
				 {
					 contactList.add(contact);
				 }
			 }
		 } else 
		 {
			 ChineseSpelling finder = ChineseSpelling.getInstance();
			 for(SortModel contact : allContacts) 
			 {
				 // 支持中文搜索
				 finder.setResource(keyword);
				 // The keyword has to be set again on every pass, because contains reloads the
				 // same shared finder with the contact's name.
				 String result = finder.getSpelling();
				 if(contains(contact , result)) 
				 {
					contactList.add(contact);
					// continue keeps a contact from being added twice when both its name and its
					// phone match.
					continue;
				 }
				
				 // 最后考虑还是按照号码搜索
				 if(contact.getPhone() != null && contact.getPhone().contains(keyword)) 
				 {
					 contactList.add(contact);
				 }
			 }
		 }
		 return contactList;
	}
	
	/**
	 *  查找逻辑  先按照 简拼 查找，如果找到，直接返回 true ；
	 *          如果 没找到，就按照 全拼 找；再找不到，就返回false
	 **/
	public static boolean contains(SortModel contact, String search) 
	{
		if(TextUtils.isEmpty(contact.getName())) 
		{
			return false;
		}
		 
		 boolean first = false;
		 // 得到简拼去查找 
		 if(search.length() < 6) 
		 {
			 String firstLetters = contact.getSortLetters();
			 // Only searches shorter than 6 characters are tried against the sort letters.
			 // Pattern.quote makes characters such as + or . literal, and the match ignores case,
			 // so "ab" finds "AB".
			 Pattern firstLetterMatcher = Pattern.compile(Pattern.quote(search), Pattern.CASE_INSENSITIVE);
			 first = firstLetterMatcher.matcher(firstLetters).find();
		 }
		 if(!first) 
		 {
			 // 得到全拼
			 ChineseSpelling finder = ChineseSpelling.getInstance();
			 finder.setResource(contact.getName());
			 
			 Pattern pattern = Pattern.compile(Pattern.quote(search), Pattern.CASE_INSENSITIVE);
			 Matcher matcher = pattern.matcher(finder.getSpelling());
			 return matcher.find();
		 }
		 return first;
	}
	
}
