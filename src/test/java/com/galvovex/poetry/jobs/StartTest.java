package com.galvovex.poetry.jobs;

import com.galvovex.poetry.JobTestBase;
import com.galvovex.poetry.activities.MainActivity;
import com.galvovex.poetry.activities.UserGuideActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class StartTest extends JobTestBase {

	/** J1: the first start shows the guide after the splash animation. */
	@Test
	public void firstStartShowsTheGuide() {
		d.launch();
		assertEquals(UserGuideActivity.class, d.top().getClass());
	}
}
