/*
 * Turns a province/city XML stream into City objects with a pull parser and carries the most
 * recent province name onto each following city. A city is built at its start tag and added to the
 * list at its end tag. Any parse error discards the whole result and returns null.
 */
package com.dalrevex;

import com.dalrevex.city.City;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlUtils {

	public static List<City> xmlPullParser(InputStream is){
		List<City> citys = new ArrayList<City>();
		City city = null;
		String province = null;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser pullParser = factory.newPullParser();
			pullParser.setInput(is, "utf-8");
			int event = pullParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				String nodeName = pullParser.getName();
				// Declared inside the loop so attributes from one tag never leak into the next.
				String name = null;
				String zipcode = null;
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if(pullParser.getAttributeCount()>0){
						for (int i = 0; i < pullParser.getAttributeCount(); i++) {
							if("name".equals(pullParser.getAttributeName(i))){
								name = pullParser.getAttributeValue(i);
							}else if("zipcode".equals(pullParser.getAttributeName(i))){
								zipcode  = pullParser.getAttributeValue(i);
							}
						}
						if(nodeName.equals("province")){
							if(name != null && name.endsWith("省")){
								// A trailing 省 is cut off, so the province is stored without that
								// last character.
								province = name.substring(0, name.lastIndexOf("省"));
							}else if(name != null){
								province = name;
							}
						}
						if(nodeName.equals("city")){
							city = new City();
							if(name != null && name.endsWith("市")){
								city.setName(name.substring(0, name.lastIndexOf("市")));
							}else if(name != null){
								city.setName(name);
							}
							// The first-letter key is taken from the raw name, before any trailing
							// 市 is removed; a null name is passed on as is.
							city.setFirstPY(CharacterParser.getInstance().getFirstChar(name));
							city.setZipcode(zipcode);
							city.setProvince(province);
						}
					}
					break;
				case XmlPullParser.END_TAG:
					if(nodeName.equals("city")){
						citys.add(city);
					}
					break;
				default:
					break;
				}
				event = pullParser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			citys = null;
		}
		return citys;
	}
}
