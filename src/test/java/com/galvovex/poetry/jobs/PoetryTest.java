package com.galvovex.poetry.jobs;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.poetry.App;
import com.galvovex.poetry.JobTestBase;
import com.galvovex.poetry.R;
import com.galvovex.poetry.activities.MainActivity;
import com.galvovex.poetry.activities.PoetryDetailInfoActivity;
import com.galvovex.poetry.activities.ThemeSearchActivity;
import com.galvovex.poetry.activities.ThemeSearchResultActivity;
import com.mitano.poetry.complete.PoemSearchActivity;
import com.mitano.poetry.complete.ThemeDetail;
import com.mitano.poetry.complete.ThemeDetail1;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Native graphics, as AppHost runs, so text is laid out with real glyph widths (a tap finds its word). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PoetryTest extends JobTestBase {

	private static final String RESULTS = "listview_themesearchresult";

	/** Home → 主题. */
	private void themes() {
		open(MainActivity.class).click("textViewZhuTi");
		assertEquals(ThemeSearchActivity.class, d.top().getClass());
	}

	/** The titles the result list shows, in order. */
	private String titles() {
		ListView l = (ListView) d.list(RESULTS);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < l.getChildCount(); i++) {
			TextView t = (TextView) l.getChildAt(i).findViewById(R.id.textView_title);
			if (t != null)
				out.add(t.getText().toString());
		}
		return TextUtils.join(",", out);
	}

	/** 题材 → 送别 → 折柳 lists the poems of that sub-theme. */
	@Test
	public void browseASubThemeListsItsPoems() {
		themes();
		d.click("\"送\\n别\\n\"");
		assertEquals(ThemeDetail.class, d.top().getClass());
		assertEquals("送别", d.text("textView_title"));
		d.click("\"折\\n柳\\n\"");
		assertEquals(ThemeSearchResultActivity.class, d.top().getClass());
		assertEquals("送元二使安西", titles());
	}

	/** 朝代 → 唐 opens ThemeDetail1 with the poets, then the collections tab; a poet lists his poems. */
	@Test
	public void browseADynastyByPoetAndCollection() {
		themes();
		d.click("\"唐\\n\"");
		assertEquals(ThemeDetail1.class, d.top().getClass());
		assertNotNull(d.find("\"杜\\n甫\\n\""));
		d.click("view2");
		assertNotNull(d.find("\"杜\\n工\\n部\\n集\\n\""));
		d.click("view1").click("\"李\\n白\\n\"");
		assertEquals("静夜思,送友人", titles());
	}

	/** A keyword searched in one field only (作者) from the theme screen. */
	@Test
	public void searchAKeywordInTheAuthorField() {
		themes();
		d.click("type_layout").click("\"作者\"");
		assertEquals("作者", d.text("choose_type_tv"));
		d.type("et_search_info", "苏").click("iv_search_btn");
		assertEquals("苏", d.text("textView_title"));
		assertEquals("题西林壁,饮湖上初晴后雨", titles());
	}

	/** An empty keyword is refused; one that nothing matches shows the no-data view. */
	@Test
	public void emptyKeywordIsRefusedAndNoMatchShowsNoData() {
		open(PoemSearchActivity.class).click("iv_search_btn");
		assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(PoemSearchActivity.class, d.top().getClass());
		d.type("et_search_info", "无此诗").click("iv_search_btn");
		assertEquals(0, d.rows(RESULTS));
		assertTrue(d.list(RESULTS).getEmptyView().isShown());
	}

	/** The first three hot words show, are kept in App, and a tap searches all fields. */
	@Test
	public void tapAHotWord() {
		themes();
		assertEquals("明月", d.text("hot1"));
		assertEquals("西湖", App.getInstence().getHots1().get(3).getTitle());
		d.click("hot1");
		assertEquals("静夜思", titles());
	}

	/** A result opens the poem; a tap on an annotated word shows its note. */
	@Test
	public void readAPoemAndItsNote() {
		themes();
		d.click("hot1").item(RESULTS, 0);
		assertEquals(PoetryDetailInfoActivity.class, d.top().getClass());
		assertEquals("静夜思", d.text("textView_shicititle"));
		assertEquals("唐", d.text("textView_chaodai"));
		assertEquals("李白", d.text("textView_zuozhe"));
		assertTrue(d.text("textView_shici").startsWith("床前明月光，"));
		d.click("\"明月\"");
		assertEquals("明亮的月亮", d.text("textView_content"));
	}

	/** The share button sends the title, text and the poem's link. */
	@Test
	public void shareAPoem() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), PoetryDetailInfoActivity.class).putExtra("id", "105");
		d.start(i).click("button_right");
		Intent send = d.sent.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("--题西林壁 苏轼"));
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.startsWith("宋 苏轼 题西林壁 横看成岭侧成峰"));
		assertTrue(text, text.endsWith("http://203.0.113.1/Index/poetry/pid/105"));
	}
}
