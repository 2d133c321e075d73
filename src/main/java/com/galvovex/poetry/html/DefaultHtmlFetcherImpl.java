/*
 * Parses a navigation document with a pull parser and turns each h3 entry into an XebNaviNode.
 * Flags set on start tags and cleared on end tags record whether the parser is inside an a, a span
 * within an a, or a span outside one. Text events and attributes fill per-entry fields, and each
 * h3 end tag that finds them complete emits a node and resets them. A single fetch pass also fills
 * the category list, the video subset and the title-to-image-id map that the getters return. init
 * must come before fetch, and the lazy getters call fetch when their list is still null.
 */
package com.galvovex.poetry.html;

import com.galvovex.poetry.log.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class DefaultHtmlFetcherImpl implements IHtmlFetcher {

	/**
	 * These stay null until fetch runs, so getVideoXebList and getIndexImgIdList return null
	 * before then.
	 */
	private List<XebNaviNode> xebNavList = null;
	private List<String> categoryList = null;
	private List<XebNaviNode> videoXebList =null;
	private Map<String,String> mIndexImgId = null;

	/**
	 * A node whose text contains this marker is also added to videoXebList.
	 */
	private final String KEY_VIDEO_TITLE ="|视频";
	
	private final String TAG_A = "a";
	private final String TAG_H3 = "h3";
	private final String TAG_SPAN = "span";
	private final String TAG_IMG = "img";

	private final String ATTR_BLOCK_ID = "block_id";
	private final String ATTR_TITLE = "title";

	//是否位于相应标签内
	private boolean h3_a = false;
	/**
	 * None of these flags checks that an h3 is open: h3_a follows any a tag, h3_a_span any span
	 * inside an a, h3_span any span outside one, and tag_span any span at all.
	 */
	private boolean h3_a_span= false;
	private boolean h3_span = false;
	private boolean tag_span = false;

	private byte[] initData = null;

	private String encoding = "UTF-8";

	/**
	 * Per-entry accumulators, where mBlockid uses -1 as unset. mTitle, mBlockid, mText and
	 * mDescription are cleared at a completed h3, while mSpanText is never cleared and carries
	 * over from the last span seen.
	 */
	private String mTitle = null;
	private int mBlockid = -1;
	private String mText = null;
	private String mSpanText = null;
	private String mDescription = null;
	private String mImgIdString = null;
	

	@Override
	public void init(byte[] data, String encoding) {
		this.initData = data;
		this.encoding = encoding;
	}

	@Override
	public List<XebNaviNode> fetch() {
		try {
			// New collections on each call, so a repeated fetch replaces earlier results instead
			// of appending to them.
			xebNavList = new ArrayList<XebNaviNode>();
			videoXebList = new ArrayList<XebNaviNode>();
			categoryList = new ArrayList<String>();
			mIndexImgId = new HashMap<String,String>();
			
			ByteArrayInputStream bin = new ByteArrayInputStream(initData);

			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(bin, encoding);

			for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
					.next()) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					// Tag names are lowercased, so <A> and <a> match alike.
					String tagName = parser.getName().toLowerCase().trim();
					if (tagName.equals(TAG_A)) {
						// 在<a
						// 标签下
						h3_a = true;
						int size = parser.getAttributeCount();
						for (int i = 0; i < size; i++) {
							String attrName = parser.getAttributeName(i)
									.toLowerCase();
							// Values are lowercased too, so titles and categories come out in
							// lowercase and fetchByCategroy only matches a lowercase name.
							String attrValue = parser.getAttributeValue(i)
									.toLowerCase();
							if (attrName.equals(ATTR_TITLE)) {
								mTitle = attrValue;
								// Duplicate titles are stored once, in first-seen order.
								if (!categoryList.contains(mTitle)) {
									categoryList.add(mTitle);
								}
							}
							if (attrName.equals(ATTR_BLOCK_ID)) {
								// A non-numeric block_id makes parseInt throw
								// NumberFormatException, which is not caught by the handlers
								// below.
								mBlockid = Integer.parseInt(attrValue);
							}
						}
					}

					if (tagName.equals(TAG_SPAN) && !h3_a) {
						// 在 <span 标签下，并且没有 <a
						// 标签
						h3_span = true;
					}
					if (tagName.equals(TAG_SPAN)
							&& h3_a) {
						// 在 <h3><a<span 标签下
						h3_a_span = true;
					}

					// The block_id of an img outside an a is held until the next completed h3,
					// which links it to that entry's title.
					if (!h3_a && tagName.equals(TAG_IMG)) {
						//保存图片的block_id
						int size = parser.getAttributeCount();
						for (int i = 0; i < size; i++) {
							String attrName = parser.getAttributeName(i)
									.toLowerCase();
							if(attrName.equals(ATTR_BLOCK_ID)){
								String attrValue = parser.getAttributeValue(i)
										.toLowerCase();
								mImgIdString = attrValue;
							}
						}
					}
					if (tagName.equals(TAG_SPAN)) {
						// 在 <span 标签下，
						tag_span = true;
					}

					break;

				case XmlPullParser.END_TAG:
					tagName = parser.getName().toLowerCase().trim();
					// A node is made only when a title, a block id and span-in-a text were all
					// seen; otherwise the partial fields remain and can merge into the next entry.
					if (tagName.equals(TAG_H3) && mTitle != null
							&& mBlockid != -1 && mText != null) {
						XebNaviNode xebNav = new XebNaviNode();
						if(mImgIdString != null){
							// Keyed by title, so a later entry with the same title overwrites the
							// earlier image id.
							mIndexImgId.put(mTitle, mImgIdString);
							mImgIdString = null;
						}
						
						xebNav.setTitle(mTitle);
						xebNav.setBlockId(mBlockid);
						xebNav.setText(mText);
						xebNav.setSpanText(mSpanText);
						xebNav.setDescription(mDescription);
						xebNavList.add(xebNav);
						
						if(mText.contains(KEY_VIDEO_TITLE)){
							videoXebList.add(xebNav);
						}
						mTitle = null;
						mBlockid = -1;
						mText = null;
						mDescription = null;
						// 遇到h3结束标签就清空当前数据，准备填充下一个。
					}
					if (tagName.equals(TAG_A)) {
						h3_a = false;
					}
					if (tagName.equals(TAG_SPAN)
							&& !h3_a) {
						h3_span = false;
					}
					if (tagName.equals(TAG_SPAN)
							&& h3_a) {
						h3_a_span = false;
					}
					if (tagName.equals(TAG_SPAN)) {
						tag_span = false;
					}
					break;

				// Only the last text event inside a span is kept, since each one overwrites the
				// field.
				case XmlPullParser.TEXT:
					if (h3_a_span) {
						// 是<a<span中的文字
						mText = parser.getText();
					} else if (h3_span) {
						// 是<span中的文字
						mDescription = parser.getText();
					}
					if (tag_span ) {
						// 在<span标签中
						mSpanText = parser.getText();
					}
					break;
				}
			}

			bin.close();

		} catch (XmlPullParserException e) {
			Log.w("DefaultHtmlFetcherImpl XmlPullParserException!");
			e.printStackTrace();
		} catch (IOException e) {
			Log.w("DefaultHtmlFetcherImpl IOException!");
			e.printStackTrace();
		}
		return xebNavList;
	}

	@Override
	public List<XebNaviNode> fetchByCategroy(String category) {
		// Parses only on first use; after that the cached list is reused, even if init is called
		// with new data.
		if (xebNavList == null) {
			fetch();
		}
		List<XebNaviNode> navListOfCate = new ArrayList<XebNaviNode>();
		for (XebNaviNode x : xebNavList) {
			// This is an exact, case-sensitive match against the lowercased titles.
			if (x.getTitle().equals(category)) {
				navListOfCate.add(x);
			}
		}
		return navListOfCate;
	}

	@Override
	public List<String> getCategoryList() {
		if (categoryList == null) {
			fetch();
		}

		return categoryList;
	}

	public List<XebNaviNode> getVideoXebList(){
		return videoXebList;
	}
	
	public Map<String,String> getIndexImgIdList(){
		return mIndexImgId;
	}
}
