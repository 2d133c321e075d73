/*
 * Orders cities by their first-letter key, putting "#" after every other key and comparing the
 * rest as plain strings.
 */
package com.dalrevex;

import com.dalrevex.city.City;

import java.util.Comparator;

/**
 * 对象比较器
 */
public class PinyinComparator implements Comparator<City>{

	@Override
	public int compare(City o1, City o2) {
				
			if (o1.getFirstPY().equals(o2.getFirstPY())) {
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
