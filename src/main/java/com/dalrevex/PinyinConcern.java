/*
 * Orders PrivacyIno entries by their first-letter key: "#" sorts after all other keys, two "#"
 * keys tie, and the rest compare as strings.
 */
package com.dalrevex;

import com.mitano.entity.PrivacyIno;

import java.util.Comparator;

public class PinyinConcern implements Comparator<PrivacyIno>{

	@Override
	public int compare(PrivacyIno o1, PrivacyIno o2) {
				
			if (o1.getFirstPY().equals("#") && o2.getFirstPY().equals("#")) {
				return 0;
			} else if (o2.getFirstPY().equals("#")) {
				return -1;
			} else if (o1.getFirstPY().equals("#") ){
				return 1;
			} else {
				return o1.getFirstPY().compareTo(o2.getFirstPY());
			}
		}
}
