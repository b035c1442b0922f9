/*
 * Sorts contacts by the first-letter key of their nickname. "@" goes first, "#" goes last, and all
 * other keys use String.compareTo.
 */
package com.client.guomei.view;

import com.client.guomei.entity.ContactInfo;

import java.util.Comparator;

public class PinyinComparator implements Comparator<ContactInfo> {

	@Override
	public int compare(ContactInfo o1, ContactInfo o2) {
        if(o1.getNick_name_first().equals(o2.getNick_name_first())){
            return 0;
        }else if(o1.getNick_name_first().equals("@")||o2.getNick_name_first().equals("#")){
            return -1;
        }else if(o1.getNick_name_first().equals("#")||o2.getNick_name_first().equals("@")){
            return 1;
        }else{
            return o1.getNick_name_first().compareTo(o2.getNick_name_first());
        }
	}

}
