package com.galvovex.poetry;

public final class Manifest
{
	public static final class permission
	{
		/**
		 * Full permission name, prefixed with the package com.galvovex.poetry.
		 */
		public static final String JPUSH_MESSAGE = "com.galvovex.poetry.permission.JPUSH_MESSAGE";
	}
}
