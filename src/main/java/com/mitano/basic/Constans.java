/*
 * Server endpoints held as string constants. Most join BASE_URL with an index.php query whose m
 * and c parameters are fixed and whose a parameter names the server action; three are outside
 * links that do not use BASE_URL. Every value is a compile-time constant, so Java copies it into
 * each class that reads it, and a change to BASE_URL or a path reaches only callers that are
 * recompiled. URL_FRIEND_LIST and GETALL hold the same text, as do the two share-page constants.
 */
package com.mitano.basic;

/**
 * Only static constants, so the class is never instantiated to use them. URL_PUBLISH_WEB ends in
 * '&' and the share-page prefixes end in '/', so further query text or a path segment can be
 * appended directly.
 */
public class Constans {

		/**
		 * Root with no trailing slash; every dependent path starts with '/', so joining them gives
		 * exactly one separator. Changing the scheme, host or port here changes every endpoint
		 * built from it, but not the three outside links.
		 */
		public static final String BASE_URL = "http://203.0.113.10";

	/**
	 * 用户登录
	 */
	public static final String USER_LOGIN = BASE_URL
			+ "/index.php?m=Home&c=Api&a=login";

	/**
	 * 退出登录
	 */
	public static final String USER_SIGNOUT = BASE_URL
			+ "/index.php?m=Home&c=Api&a=login_out";

	/**
	 * 获取用户信息
	 */
	public static final String GET_USER_INFO = BASE_URL
			+ "/index.php?m=Home&c=Api&a=get_member";

	/**
	 * 诗意生活链接
	 */
	public static final String SHIYISHENGHUO = "http://weidian.com/?userid=000000000";

	/**
	 * 诗人打擂连接
	 */
	public static final String SRDA_URL = "http://poetry-arena.example/m/";

	/**
	 * 诗人学校连接
	 */
	public static final String SRDA_SCHOOL_URL = "http://poetry-school.example/Xueyuan";

	/**
	 * 用户注册
	 */
	public static final String REGISTER = BASE_URL
			+ "/index.php?m=Home&c=Api&a=register";

	/**
	 * 获取验证码
	 */
	public static final String REGIEST_URLS = BASE_URL
			+ "/index.php?m=Home&c=Api&a=sendcode";

	/**
	 * 修改密码
	 */
	public static final String RESET_PWD = BASE_URL
			+ "/index.php?m=Home&c=Api&a=reset_pwd";

	/**
	 * 修改用户信息
	 */
	public static final String CHANGE_USERINFO = BASE_URL
			+ "/index.php?m=Home&c=Api&a=edit_member";
	/**
	 * 获取全部诗词大全
	 */
	public static final String POEM_LIST = BASE_URL
			+ "/index.php?m=Home&c=Api&a=get_shicidaquan";

	/**
	 * 获取全部诗词
	 */
	public static final String POEM_LIST_TWO = BASE_URL
			+ "/index.php?m=Home&c=Api&a=get_shici_fenlei";

	/**
	 * 获得搜索结果
	 */
	public static final String POEM_LIST_SEARCH = BASE_URL
			+ "/index.php?m=Home&c=Api&a=search_list";

	/**
	 * 搜索汇友作品
	 */
	public static final String WORKS_SEARCH = BASE_URL
			+ "/index.php?m=Home&c=Api&a=huiyou_search";

	/**
	 * 获取全部诗词结果
	 */
	public static final String POEM_LIST_RESULT = BASE_URL
			+ "/index.php?m=Home&c=Api&a=get_fenlei_shici_list";

	/**
	 * 获取诗词详情
	 */
	public static final String POEM_DETAIL = BASE_URL
			+ "/index.php?m=Home&c=Api&a=get_shici_info";

	/**
	 * 获取打擂链接
	 */
	public static final String BISAI_URL = BASE_URL
			+ "/index.php?m=Home&c=Api&a=bisai_url";

	/**
	 * 获取轮播图
	 */
	public static final String URL_BRANNER_GET = BASE_URL
			+ "/index.php?m=Home&c=Api&a=lb_jiaodian";

	/**
	 * 获取热词
	 */
	public static final String URL_HOTWORDS_GET = BASE_URL
			+ "/index.php?m=Home&c=Api&a=get_hotword";

	/**
	 * 获取作品详情
	 */
	public static final String GET_DETAIL = BASE_URL
			+ "/index.php?m=Home&c=Api&a=get_zuopin";

	/**
	 * 汇友作品点赞
	 */
	public static final String URL_ZAMBIA = BASE_URL
			+ "/index.php?m=Home&c=Api&a=zan";

	/**
	 * 取消汇友作品点赞
	 */
	public static final String URL_ZAMBIA_CANCEL = BASE_URL
			+ "/index.php?m=Home&c=Api&a=qx_zan";

	/**
	 * 发布评论
	 */
	public static final String URL_PINGLUN_PUBLISH = BASE_URL
			+ "/index.php?m=Home&c=Api&a=replay";

	/**
	 * 删除评论
	 */
	public static final String REPLAY_DEL = BASE_URL
			+ "/index.php?m=Home&c=Api&a=replay_del";

	/**
	 * 收藏作品
	 */
	public static final String URL_COLLECTION = BASE_URL
			+ "/index.php?m=Home&c=Api&a=shoucang_set";

	/**
	 * 取消收藏作品
	 */
	public static final String URL_COLLECTION_CANCEL = BASE_URL
			+ "/index.php?m=Home&c=Api&a=shoucang_unset";

	/**
	 * 获取汇友收藏作品列表
	 */
	public static final String GET_COLLECTION_LIST = BASE_URL
			+ "/index.php?m=Home&c=Api&a=get_myshoucang_list";

	/**
	 * 关注好友
	 */
	public static final String URL_GUANZHU = BASE_URL
			+ "/index.php?m=Home&c=Api&a=guanzhu_set";

	/**
	 * 取消关注好友
	 */
	public static final String URL_GUANZHU_CANCEL = BASE_URL
			+ "/index.php?m=Home&c=Api&a=guanzhu_unset";

	/**
	 * 设置隐私
	 */
	public static final String URL_MYFRIENDS_ADD = BASE_URL
			+ "/index.php?m=Home&c=Api&a=set_yingsi";

	/**
	 * 取消隐私设置
	 */
	public static final String URL_MYFRIENDS_REMOVE = BASE_URL
			+ "/index.php?m=Home&c=Api&a=unset_yinsi";

	/**
	 * 获取隐私列表
	 */
	public static final String URL_PRIVACY_DEL = BASE_URL
			+ "/index.php?m=Home&c=Api&a=get_yinsi_list";

	/**
	 * 获取我的作品信息
	 */
	public static final String GET_MYWORKS_INFO = BASE_URL
			+ "/index.php?m=Home&c=Api&a=get_mylist";

	/**
	 * 获取汇友列表
	 */
	public static final String URL_FRIEND_LIST = BASE_URL
			+ "/index.php?m=Home&c=Api&a=get_all_member";

	/**
	 * 获取我的关注列表
	 */
	public static final String URL_MYFRIENDS_LIST = BASE_URL
			+ "/index.php?m=Home&c=Api&a=get_guanzhu_friend";

	/**
	 * 获取会员列表
	 */
	public static final String URL_MYFRIENDS_LIST1 = BASE_URL
			+ "/index.php?m=Home&c=Api&a=get_member_list";

	/**
	 * 获取消息列表
	 */
	public static final String URL_MESSAGE_GET = BASE_URL
			+ "/index.php?m=Home&c=Api&a=get_msg_list";

	/**
	 * 获取私信列表
	 */
	public static final String URL_MAILLIST_GET = BASE_URL
			+ "/index.php?m=Home&c=Api&a=get_mail_list";

	/**
	 * 获取私信详情
	 */
	public static final String URL_MAIL_DETAIL = BASE_URL
			+ "/index.php?m=Home&c=Api&a=get_mail_view";

	/**
	 * 删除私信
	 */
	public static final String URL_MAIL_DEL = BASE_URL
			+ "/index.php?m=Home&c=Api&a=mail_del";

	/**
	 * 获取全部汇友
	 */
	public static final String GETALL = BASE_URL
			+ "/index.php?m=Home&c=Api&a=get_all_member";

	/**
	 * 提交客户反馈问题
	 */
	public static final String URL_FEEDBACK = BASE_URL
			+ "/index.php?m=Home&c=Api&a=member_jy";

	/**
	 * 上传作品
	 */
	public static final String URL_PUBLISH = BASE_URL
			+ "/index.php?m=Home&c=Api&a=member_fabu";
	/**
	 * 上传图片
	 */
	public static final String UPLOAD_IMG = BASE_URL
			+ "/index.php?m=Home&c=Api&a=uploadimg";
	/**
	 * 上传作品通过网络
	 */
	public static final String URL_PUBLISH_WEB = BASE_URL
			+ "/index.php?m=Home&c=Index&";

	/**
	 * 分享图标
	 */
	public static final String SHARE_IMAGE_URL = BASE_URL
			+ "/Public/common/images/share_icon.png";

	/**
	 * 我的诗友
	 */
	public static final String POEMTOFRIEND_LIST = BASE_URL
			+ "/index.php?m=Home&c=Api&a=get_huiyou_list";

	/**
	 * 获取诗词分享webview
	 */
	public static final String POEM_SHARE_URL = BASE_URL
			+ "/Index/poetry/pid/";
	/**
	 * 获取诗人分享webview
	 */
	public static final String POEM_SHARE_URL1 = BASE_URL
			+ "/Index/poetry/pid/";
}
