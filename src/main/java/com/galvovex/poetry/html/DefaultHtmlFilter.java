/*
 * Rewrites an HTML fragment so its img tags point at image URLs and fit the screen. init stores
 * the content, base path and screen size and resets the resource list. filter runs doFilterImg,
 * which turns each img's block_id attribute into a src prefixed by the base path, records the
 * numeric id and shrinks oversized width and height proportionally. getResources returns the ids
 * collected since init.
 */
package com.galvovex.poetry.html;

import com.galvovex.poetry.xeb.XebUtil;

import java.util.ArrayList;
import java.util.List;

public class DefaultHtmlFilter implements HtmlFilter {

	private String html;
	private String imageBaseUrl;
	/**
	 * Block ids in the order met; reset only by init, so calling filter twice appends them again.
	 */
	private List<Integer> mResources;
	private int screenH;
	private int screenW;

	public DefaultHtmlFilter() {

	}

	@Override
	public void init(String content, String basePath, int screenW, int screenH) {
		this.html = content;
		this.imageBaseUrl = basePath;
		this.screenW = screenW;
		this.screenH = screenH;
		mResources = new ArrayList<Integer>();
	}

	/**
	 * Copies text between img tags unchanged and rewrites each tag from "<img" through the next
	 * "/>". Each tag must be self-closing and carry integer block_id, width and height attributes,
	 * or substring and parseInt throw.
	 */
	private String doFilterImg(String html) {
		// 过滤完成拼接结果
		StringBuffer sb = new StringBuffer();
		int index = 0;
		while (true) {
			int beginTag = html.indexOf("<img", index);

			// not found
			if (beginTag == -1) {
				sb.append(html.substring(index, html.length()));
				break;
			}

			// include />
			int endTag = html.indexOf("/>", beginTag) + 2;
			//非img标签部分均被添加
			sb.append(html.substring(index, beginTag));

			// 获取被修改的串
			String toBeHandleTag = html.substring(beginTag, endTag);
			//修改串，img标签
			if (toBeHandleTag.length() > 0) {
				//将block_id替换成图片url形式
				int i = toBeHandleTag.indexOf("block_id=\"");
				// Splitting around block_id=" and inserting src=" plus the base path keeps the id
				// digits, so block_id="12" with base "img/" becomes src="img/12".
				String start_block = toBeHandleTag.substring(0, i);
				String end_block = toBeHandleTag.substring(i + 10);
				int start_BlockId = toBeHandleTag.indexOf("block_id=\"") + 10;
				int end_BlockId = toBeHandleTag.indexOf("\"", start_BlockId);
				int blockId = Integer.parseInt(toBeHandleTag.substring(
						start_BlockId, end_BlockId));
				mResources.add(blockId);
				toBeHandleTag = start_block + "src=\"" + imageBaseUrl
						+ end_block;
				
				//获取图片信息
				int start_width = toBeHandleTag.indexOf("width=\"") + 7;
				int end_width = toBeHandleTag.indexOf("\"", start_width);
				String value_width = toBeHandleTag.substring(start_width,
						end_width);
				int screenW_value = Integer.parseInt(value_width);

				int start_screenH = toBeHandleTag.indexOf("height=\"") + 8;
				int end_screenH = toBeHandleTag.indexOf("\"", start_screenH);
				String value_height = toBeHandleTag.substring(start_screenH,
						end_screenH);
				int screenH_value = Integer.parseInt(value_height);

				//图片的宽度或高度超出手机界面
				if (screenW_value > screenW || screenH_value > screenH) {
					// Cross-multiplying compares aspect ratios without division, clamping width
					// when the image is relatively wider and height otherwise. With a 480x800
					// screen and a 960x600 image, 768000 > 288000, so height becomes 480*600/960 =
					// 300 and width 480.
					if (screenH * screenW_value > screenW * screenH_value) {
						screenH_value = screenW * screenH_value / screenW_value;
						screenW_value = screenW;
					} else {
						screenW_value = screenH * screenW_value / screenH_value;
						screenH_value = screenH;
					}

					//调整width值
					String start_screenW = toBeHandleTag.substring(0,
							start_width);
					String end_screenW = toBeHandleTag.substring(end_width,
							toBeHandleTag.length());
					toBeHandleTag = start_screenW + screenW_value + end_screenW;
					
					//调整height值
					start_screenH = toBeHandleTag.indexOf("height=\"") + 8;
					end_screenH = toBeHandleTag.indexOf("\"", start_screenH);
					String start_tmp = toBeHandleTag.substring(0,
							start_screenH);
					String end_tmp = toBeHandleTag.substring(end_screenH,
							toBeHandleTag.length());
					toBeHandleTag = start_tmp + screenH_value + end_tmp;
				}
			}
			sb.append(toBeHandleTag);
			index = endTag;
		}
		return sb.toString();
	}
	
	/**
	 * Same scan as doFilterImg but over a elements up to the nearest "</a>", each rewritten by
	 * XebUtil.
	 */
	private String doFilterA(String html){
		//过滤完成拼接结果
		StringBuffer sb = new StringBuffer();
		int index = 0;
		while (true) {
			int beginTag = html.indexOf("<a ", index);

			// not found
			if (beginTag == -1) {
				sb.append(html.substring(index, html.length()));
				break;
			}

			// 寻找最近的</a>
			int endTag = html.indexOf("</a>", beginTag) + 4;
			//非a标签部分均被添加
			sb.append(html.substring(index, beginTag));

			// 获取被修改的串
			String toBeHandleTag = html.substring(beginTag, endTag);
			sb.append(XebUtil.buildInteractUrlProtocolFromHtml(toBeHandleTag));
			index = endTag;
		}
		return sb.toString();
		
	}

	@Override
	public String filter() {
		// Returns null without scanning when init got null content or was never called.
		if (html == null) {
			return null;
		}
		return doFilterImg(html);
	}

	@Override
	public List<Integer> getResources() {
		return mResources;
	}

}
