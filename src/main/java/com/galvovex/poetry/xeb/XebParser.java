/*
 * Reads an XEB book through the foread parser library and writes its pages into a cache directory,
 * one file per block ID, as UTF-8 HTML or raw image bytes. The constructor fixes the cache path
 * and the page size. init must run before the lookups: until then most return null, and
 * getPreviousBlock, getNextBlock, preLoad and load(int, boolean) need the block list it fills.
 * saveCacheBlock does the actual decoding, filtering and writing, and it recurses into each
 * resource a page references. preLoad and load call it. close deletes the cached files and then
 * the directory.
 */
package com.galvovex.poetry.xeb;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.foread.xeb.common.AbstractXebBlock;
import com.foread.xeb.common.XebBlockInfo;
import com.foread.xeb.common.XebImageBlock;
import com.foread.xeb.common.XebTextBlock;
import com.foread.xeb.parser.IXebFileInputStream;
import com.foread.xeb.parser.IXebParser;
import com.foread.xeb.parser.XebFileInputStreamJavaImpl;
import com.foread.xeb.parser.XebParserImpl;
import com.foread.xeb.util.ArrayList;
import com.galvovex.poetry.html.DefaultHtmlFilter;
import com.galvovex.poetry.html.HtmlFilter;
import com.galvovex.poetry.log.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.List;

public class XebParser {
	public static final String CACHE_HTML_ENCODING = "UTF-8";
	private static final String XEB_HTML_ENCODING = "GBK";
	private String mFilePath;
	private Context mContext;
	private List<XebBlockInfo> blocks;
	private IXebParser mIXebParser;
	private String mCachePath;
	private int mScreenWidth;
	private int mScreenHeight;

	public XebParser(Context context, String filePath) {
		mContext = context;
		mFilePath = filePath;
		buildCachePath();
		// pages are reflowed to the screen size in dp, minus a margin of 42
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		// For example, a screen 1080 pixels wide at density 3.0 gives 1080 / 3 - 42 = 318.
		mScreenWidth = (int) (dm.widthPixels / dm.density) - 42;
		mScreenHeight = (int) (dm.heightPixels / dm.density) - 42;
	}

	/**
	 * The path ends with a separator so saveCacheBlock can append a block ID directly as the file
	 * name, and the directory is created if it is absent.
	 */
	private void buildCachePath() {
		File fileDir = mContext.getFilesDir();
		StringBuilder sb = new StringBuilder();
		sb.append(fileDir.getAbsolutePath());
		sb.append(File.separatorChar);
		File cacheFile = new File(sb.toString());
		if (!cacheFile.exists()) {
			cacheFile.mkdirs();
		}
		mCachePath = sb.toString();
	}

	public String getCachePath() {
		return mCachePath;
	}

	/**
	 * The header is read before the block table. The library's own ArrayList is then copied into a
	 * java.util list so the lookups can use for-each, and library exceptions propagate to the
	 * caller.
	 */
	public void init() throws Exception {
		mIXebParser = new XebParserImpl();
		IXebFileInputStream ixfis = new XebFileInputStreamJavaImpl();
		ixfis.setInput(mFilePath);
		mIXebParser.setXebFileInputStream(ixfis);
		mIXebParser.getHeaderInfo();
		ArrayList list = mIXebParser.getBlockTable();
		blocks = new java.util.ArrayList<XebBlockInfo>();
		for (int i = 0; i < list.size(); i++) {
			blocks.add((XebBlockInfo) list.get(i));
		}
	}

	/**
	 * Returns the first block in table order whose type is 0x0006, or null when there is none or
	 * init has not run.
	 */
	public XebBlockInfo loadContentTableBlockInfo() {
		if (blocks == null)
			return null;
		for (XebBlockInfo block : blocks) {
			if (block.getXbiType() == 0x0006) {
				return block;
			}
		}
		return null;
	}

	/**
	 * Same scan as above, for block type 0x0005.
	 */
	public XebBlockInfo loadCoverBlockInfo() {
		if (blocks == null)
			return null;
		for (XebBlockInfo block : blocks) {
			if (block.getXbiType() == 0x0005) {
				return block;
			}
		}
		return null;
	}

	/**
	 * A library failure is printed and returned as null, the same result as a null argument.
	 */
	public AbstractXebBlock loadBlockData(XebBlockInfo block) {
		if (block == null)
			return null;
		AbstractXebBlock aBlock = null;
		try {
			aBlock = mIXebParser.loadBlock(block);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aBlock;
	}

	/**
	 * Moves the library's own cursor backward, skipping blocks not marked for pagination, so
	 * repeated calls walk page by page. Returns null once the cursor runs out.
	 */
	public XebBlockInfo previousBlockInfo() throws Exception {
		if (mIXebParser == null || blocks == null) {
			return null;
		}
		while (true) {
			XebBlockInfo block = mIXebParser.previousBlockInfo();
			if (block == null)
				break;
			if (block.isXbiPagination())
				return block;
		}
		return null;
	}

	/**
	 * Forward counterpart of previousBlockInfo, sharing the same library cursor.
	 */
	public XebBlockInfo nextBlockInfo() {
		if (mIXebParser == null || blocks == null) {
			return null;
		}
		while (true) {
			XebBlockInfo block = mIXebParser.nextBlockInfo();
			if (block == null)
				break;
			if (block.isXbiPagination())
				return block;
		}
		return null;
	}

	/**
	 * Scans from the end for a paginated block with a lower ID. If nothing matches, the loop ends
	 * on index 0, so the first block in the list comes back instead of null. With IDs 1, 2, 3,
	 * passing block 1 returns block 1 itself. An empty list gives null.
	 */
	public XebBlockInfo getPreviousBlock(XebBlockInfo block) {
		XebBlockInfo previousBlock = null;
		// get previous block of xeb file
		for (int i = blocks.size() - 1; i >= 0; i--) {
			previousBlock = blocks.get(i);
			if (previousBlock.getXbiID() < block.getXbiID()
					&& previousBlock.isXbiPagination()) {
				break;
			}

		}
		return previousBlock;
	}

	/**
	 * If no later paginated block exists, the last block in the list is returned; an empty list
	 * gives null.
	 */
	public XebBlockInfo getNextBlock(XebBlockInfo block) {
		XebBlockInfo nextBlock = null;
		for (int i = 0; i < blocks.size(); i++) {
			nextBlock = blocks.get(i);
			if (nextBlock.getXbiID() > block.getXbiID()
					&& nextBlock.isXbiPagination())
				break;
		}
		return nextBlock;
	}

	/**
	 * Caches the pages around curBlockInfo: the first paginated block with a lower ID found
	 * scanning from the end of the list, and the first paginated block with a higher ID found
	 * scanning from the start.
	 */
	public void preLoad(XebBlockInfo curBlockInfo, boolean isLoadImage)
			throws Exception {
		if (curBlockInfo == null) {
			return;
		}
		XebBlockInfo previousBlock = null;
		// get previous block of xeb file
		for (int i = blocks.size() - 1; i >= 0; i--) {
			XebBlockInfo block = blocks.get(i);
			if (block.getXbiID() < curBlockInfo.getXbiID()
					&& block.isXbiPagination()) {
				previousBlock = block;
				break;
			}

		}
		// parse the previous block as the cache;
		// only blocks of the default type are cached
		if (previousBlock != null
				&& previousBlock.getXbiType() == XebInteractive.INTERACT_UNDEFINE) {
			if (previousBlock.isXbiPagination()) {
				saveCacheBlock(previousBlock, isLoadImage);
			}
		}
		// get next block of xeb file
		XebBlockInfo nextBlock = null;
		for (int i = 0; i < blocks.size(); i++) {
			XebBlockInfo block = blocks.get(i);
			if (block.getXbiID() > curBlockInfo.getXbiID()
					&& block.isXbiPagination()) {
				nextBlock = block;
				break;
			}

		}
		// parse the next block as the cache
		if (nextBlock != null
				&& nextBlock.getXbiType() == XebInteractive.INTERACT_UNDEFINE) {
			if (nextBlock.isXbiPagination()) {
				saveCacheBlock(nextBlock, isLoadImage);
			}

		}

	}

	/**
	 * Writes a block to the cache directory under its ID as the file name. The block is loaded
	 * before the existence check, so a load failure throws even when the file is already cached.
	 */
	public void saveCacheBlock(XebBlockInfo block, boolean isLoadImage)
			throws Exception {
		if (block == null) {
			return;
		}
		AbstractXebBlock aBlock = mIXebParser.loadBlock(block);
		int xbiID = block.getXbiID();
		File file = new File(mCachePath + xbiID);
		// An existing file is kept only when isLoadImage is true; otherwise it is rewritten.
		if (file.exists() && isLoadImage == true) {
			return;
		}
		if (aBlock instanceof XebTextBlock) {
			XebTextBlock textBlock = (XebTextBlock) aBlock;
			byte[] data = textBlock.getData();
			// Pages are stored as GBK in the book and rewritten as UTF-8 below, so readers of the
			// cache must use CACHE_HTML_ENCODING.
			String html = new String(data, XEB_HTML_ENCODING);
			HtmlFilter aHtmlFilter = new DefaultHtmlFilter();
			aHtmlFilter.init(html, "file://" + mCachePath, mScreenWidth,
					mScreenHeight);
			String filterStr = aHtmlFilter.filter();
			List<Integer> list = aHtmlFilter.getResources();
			for (Integer integer : list) {
				// An unknown ID yields null from getBlockInfo, which the recursive call ignores.
				// Referenced resources are written before the page itself.
				if (integer > 0) {
					XebBlockInfo tmp = getBlockInfo(integer);
					// load the referenced resource blocks into the cache
					saveCacheBlock(tmp, isLoadImage);
				}
			}
			// createNewFile does nothing when the file already exists, so the stream below
			// overwrites it.
			file.createNewFile();
			if (file.canWrite()) {
				FileOutputStream fos = new FileOutputStream(file);
				fos.write(filterStr.getBytes(CACHE_HTML_ENCODING));
				fos.flush();
				fos.close();
			} else {
				Log.w("Can not save the html file to the cache");
			}
		} else if (aBlock instanceof XebImageBlock) {
			XebImageBlock imageBlock = (XebImageBlock) aBlock;
			byte[] data = imageBlock.getData();
			file.createNewFile();
			if (file.canWrite()) {
				FileOutputStream fos = new FileOutputStream(file);
				fos.write(data);
				fos.flush();
				fos.close();
			} else {
				Log.w("Can not save the image file to the cache");
			}
		}
	}

	/**
	 * Returns the GBK-decoded text without HTML filtering. An unknown ID passes null to loadBlock,
	 * and that failure is swallowed into a null result. The block must be a text block for the
	 * cast below.
	 */
	public String getTextBlock(int blockId) {
		if (blockId <= 0 || blocks == null) {
			return null;
		}
		XebBlockInfo aBlock = null;
		for (XebBlockInfo block : blocks) {
			if (block.getXbiID() == blockId) {
				aBlock = block;
				break;
			}
		}
		AbstractXebBlock aAbstractXebBlock = null;
		try {
			aAbstractXebBlock = mIXebParser.loadBlock(aBlock);
		} catch (Exception e) {
		}
		if (aAbstractXebBlock != null) {
			XebTextBlock textBlock = (XebTextBlock) aAbstractXebBlock;
			byte[] data = textBlock.getData();
			String text = null;
			try {
				text = new String(data, XEB_HTML_ENCODING);
			} catch (Exception e) {
			}
			return text;
		}
		return null;
	}

	/**
	 * Linear scan by ID. Zero, negative or unknown IDs, or a call before init, give null.
	 */
	public XebBlockInfo getBlockInfo(int xbiId) {
		if (xbiId <= 0 || blocks == null) {
			return null;
		}
		for (XebBlockInfo block : blocks) {
			if (block.getXbiID() == xbiId) {
				return block;
			}
		}
		return null;
	}

	/**
	 * Zero, negative and unknown IDs do nothing. Only the first block with a matching ID is
	 * loaded.
	 */
	public void load(int xbiId, boolean isLoadImage) throws Exception {
		if (xbiId <= 0) {
			return;
		}
		for (XebBlockInfo block : blocks) {
			if (block.getXbiID() == xbiId) {
				load(block, isLoadImage);
				break;
			}
		}

	}

	public void load(XebBlockInfo block, boolean isLoadImage) throws Exception {
		saveCacheBlock(block, isLoadImage);
	}

	/**
	 * An empty path skips everything. Files are deleted first because a directory can only be
	 * removed once it is empty, and subdirectories are not descended into.
	 */
	public void close() {
		if (TextUtils.isEmpty(mCachePath)) {
			return;
		} else {
			File file = new File(mCachePath);
			if (file.exists()) {
				File[] lists = file.listFiles();
				for (File page : lists) {
					page.delete();
				}
				file.delete();
			}
		}
	}

}
