package com.galvovex.poetry.xeb;

import android.text.TextUtils;

import com.galvovex.poetry.log.Log;
import com.galvovex.poetry.xeb.provider.XebContentProvider;

import java.io.File;

public final class XebUtil {
	public static final String INTERACT_PROTOCOL_PREFIX = "interact://";

	public static String buildInteractUrlProtocolFromHtml(String url) {
		if (TextUtils.isEmpty(url)) {
			return url;
		}
		if (url.startsWith("<a ")) {
			// indexOf gives -1 when x_type is absent, so s becomes 7, and s < 8 then marks the
			// anchor as an external link.
			int s = url.indexOf("x_type=\"") + 8;
			boolean isAbroadLink = false;
			if (s < 8) {
				isAbroadLink = true;
			}
			int e = url.indexOf("\"", s);
			String xType = url.substring(s, e);
			if (!isAbroadLink && xType.equals("xeb_remark")) {
				StringBuilder sbHref = new StringBuilder();
				sbHref.append("file://" + File.separatorChar
						+ INTERACT_PROTOCOL_PREFIX
						+ XebInteractive.INTERACT_TYPE_REMARK
						+ File.separatorChar);
				s = url.indexOf("x_aid=\"") + 7;
				e = url.indexOf("\"", s);
				sbHref.append(url.substring(s, e));
				// With an existing href, the text up to its opening quote and from its closing
				// quote is kept, and the value between them is replaced.
				s = url.indexOf("href=\"");
				String tmp = null;
				if (s >= 0) {
					e = url.indexOf("\"", s + 6);
					StringBuilder sbUrl = new StringBuilder();
					sbUrl.append(url.substring(0, s + 6));
					sbUrl.append(sbHref);
					sbUrl.append(url.substring(e));
					tmp = sbUrl.toString();
					url = tmp;
				} else {
					StringBuilder sbUrl = new StringBuilder();
					sbUrl.append(url.substring(0, 2));
					sbUrl.append(" href=\"");
					sbUrl.append(sbHref);
					sbUrl.append("\"");
					sbUrl.append(url.substring(2));
					tmp = sbUrl.toString();
					url = tmp;
				}
			}
			else if(!isAbroadLink && xType.equals("music"))
			{
				String tmp = null;
				s = url.indexOf("href=\"");
				e = url.indexOf("\"", s + 6);
				StringBuilder sbUrl = new StringBuilder();
				// Appends the escaped x_type=music text to the end of the existing href value.
				sbUrl.append(url.substring(0, e));
				sbUrl.append("&#38;amp;x_type=music");
				sbUrl.append(url.substring(e));
				tmp = sbUrl.toString();
				url = tmp;
			}else if (!isAbroadLink) {
				// A missing block_id gives 9, which the s > 10 test rejects. The block_id value
				// becomes the target, and x_type values not listed map to type 0.
				s = url.indexOf("block_id=\"") + 10;
				int blockId_s = s;
				if (s > 10) {
					StringBuilder sbHref = null;
					e = url.indexOf("\"", s);
					int blockId_e = e;
					sbHref = new StringBuilder();
					sbHref.append("file://"
							+ File.separatorChar + INTERACT_PROTOCOL_PREFIX);
					if (xType.equals("text")) {
						sbHref.append(XebInteractive.INTERACT_TYPE_TEXT);
					} else if (xType.equals("pic")) {
						sbHref.append(XebInteractive.INTERACT_TYPE_PIC);
					} else if (xType.equals("video-3gp")) {
						sbHref.append(XebInteractive.INTERACT_TYPE_3GP);
					} else if (xType.equals("audio-mp3")) {
						sbHref.append(XebInteractive.INTERACT_TYPE_MP3);
					} else if (xType.equals("video-mp4")) {
						sbHref.append(XebInteractive.INTERACT_TYPE_MP4);
					} else if (xType.equals("xeb_news")) {
						sbHref.append(XebInteractive.INTERACT_TYPE_INNER_NEWS);
					} else {
						sbHref.append(XebInteractive.INTERACT_UNDEFINE);
					}

					sbHref.append(File.separatorChar);
					s = url.indexOf("href=\"");
					e = url.indexOf("\"", s + 6);
					String tmp = null;
					if (s > 0) {
						StringBuilder sbUrl = new StringBuilder();
						sbUrl.append(url.substring(0, s + 6));
						sbUrl.append(sbHref);
						sbUrl.append(url.substring(blockId_s, blockId_e));
						sbUrl.append(url.substring(e));
						tmp = sbUrl.toString();
						url = tmp;
					} else {
						StringBuilder sbUrl = new StringBuilder();
						sbUrl.append(url.substring(0, 2));
						sbUrl.append(" href=\"");
						sbUrl.append(sbHref);
						sbUrl.append(url.substring(blockId_s, blockId_e));
						sbUrl.append("\"");
						sbUrl.append(url.substring(2));
						tmp = sbUrl.toString();
						url = tmp;
					}
				}
			} else {
				s = url.indexOf("href=\"");

				if (s >= 0) {
					String tmp = url.substring(0, s + 6)
							+ "file://" + File.separatorChar
							+ XebUtil.INTERACT_PROTOCOL_PREFIX
							+ XebInteractive.INTERACT_TYPE_OFFSITE_LINK
							+ File.separatorChar + url.substring(s + 6);
					url = tmp;
				}
			}

		}
		return url;
	}

	/**
	 * Type 12 takes xref and any other type takes aid as the target; a null target is appended as
	 * the text "null".
	 */
	public static String buildInteractUrlProtocol(XebInteractive interact) {
		if (interact == null)
			return null;
		StringBuilder url = new StringBuilder();
		url.append(INTERACT_PROTOCOL_PREFIX);
		int type = interact.getType();
		url.append(type);
		url.append(File.separatorChar);
		if (type == XebInteractive.INTERACT_TYPE_OFFSITE_LINK) {
			url.append(interact.getXref());
		} else {
			url.append(interact.getAid());
		}
		return url.toString();
	}

	public static XebInteractive parseInteractUrlProtocol(String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		if (url.startsWith("file://")) {
			url = url.substring(XebContentProvider.BASE_URI_LEN + 1);
			XebInteractive aInteractive = null;
			String content = url.substring(url.indexOf(INTERACT_PROTOCOL_PREFIX)
					+ INTERACT_PROTOCOL_PREFIX.length());
			int type = -1;
			String str = content.substring(0, content.indexOf('/'));
			try {
				type = Integer.parseInt(str);
			} catch (Exception e) {
			}
			if (type >= 0) {
				aInteractive = new XebInteractive();
				aInteractive.setType(type);
			} else {
				Log.w("Unexcepted xeb interactive type");
				return null;
			}
			str = content.substring(content.indexOf('/') + 1);

			if (type == XebInteractive.INTERACT_TYPE_OFFSITE_LINK) {
				aInteractive.setXref(str);
			} else {
				aInteractive.setAid(str);
			}
			return aInteractive;
		} else
			return null;
	}

}
