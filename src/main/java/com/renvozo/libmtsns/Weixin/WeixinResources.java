/*
 * Maps the library's resource names onto ids from the com.renvozo.nortadex R class, grouped by
 * resource kind in nested classes, so the Weixin code reaches strings, drawables, layouts, styles,
 * view ids and one XML resource through a single place. Each field only copies the matching R id,
 * so a field resolves only while a resource of exactly that name exists; misspellings such as
 * progeress and share_error_unknow have to stay as they are.
 */
package com.renvozo.libmtsns.Weixin;

import com.renvozo.nortadex.R;

public final class WeixinResources {

	/**
	 * String resource ids for login, logout, waiting and share messages, the numbered Weixin error
	 * texts, the app name and a repeated-message tip.
	 */
	public static final class StringRes {
		/**
		 * Ids for the authorization and login flow texts, ending with the logout text.
		 */
		public static final int sns_authorize_need = R.string.sns_authorize_need;
		public static final int sns_loginFailed_tryAgain = R.string.sns_loginFailed_tryAgain;
		public static final int sns_loginFailed_checkNetwork = R.string.sns_loginFailed_checkNetwork;
		public static final int sns_loadWebPage = R.string.sns_loadWebPage;
		public static final int login_first = R.string.login_first;
		public static final int login_again = R.string.login_again;
		public static final int login_success = R.string.login_success;
		public static final int login_fail = R.string.login_fail;
		public static final int login_cancel = R.string.login_cancel;
		public static final int logout_success = R.string.logout_success;

		//等待
		public static final int sns_waitamoment = R.string.sns_waitamoment;

		//分享
		public static final int share_sending = R.string.share_sending;
		//正在处理
		public static final int share_processing = R.string.share_processing;
		/**
		 * Share outcome texts sit next to share_sending and share_processing; the share error ids
		 * follow.
		 */
		public static final int share_success = R.string.share_success;
		public static final int share_fail = R.string.share_fail;
		public static final int share_cancel = R.string.share_cancel;
		//参数错误
		public static final int share_error_params = R.string.share_error_params;
		/**
		 * Kept between the parameter error and the picture-loading error, beside the other share
		 * error ids.
		 */
		public static final int share_error_appid_nofound = R.string.share_error_appid_nofound;
		//图片加载错误
		public static final int share_error_loadPic = R.string.share_error_loadPic;
		public static final int share_error_properties = R.string.share_error_properties;
		public static final int share_error_unknow = R.string.share_error_unknow;

		//以下属于网络错误
		public static final int share_error_connect = R.string.share_error_connect;
		public static final int share_error_connect_server_timeout = R.string.share_error_connect_server_timeout;

		public static final int share_uninstalled_weixin = R.string.share_uninstalled_weixin;
		//用户拒绝授权
		public static final int weixin_errcode_deny = R.string.weixin_errcode_deny;
		/**
		 * Numbered texts weixin_error_1 to weixin_error_21; nothing in this class ties a number to
		 * any error code.
		 */
		public static final int weixin_error_1 = R.string.weixin_error_1;
		public static final int weixin_error_2 = R.string.weixin_error_2;
		public static final int weixin_error_3 = R.string.weixin_error_3;
		public static final int weixin_error_4 = R.string.weixin_error_4;
		public static final int weixin_error_5 = R.string.weixin_error_5;
		public static final int weixin_error_6 = R.string.weixin_error_6;

		public static final int weixin_error_7 = R.string.weixin_error_7;
		public static final int weixin_error_8 = R.string.weixin_error_8;
		public static final int weixin_error_9 = R.string.weixin_error_9;
		public static final int weixin_error_10 = R.string.weixin_error_10;
		public static final int weixin_error_11 = R.string.weixin_error_11;
		public static final int weixin_error_12 = R.string.weixin_error_12;
		public static final int weixin_error_13 = R.string.weixin_error_13;
		public static final int weixin_error_14 = R.string.weixin_error_14;
		
		public static final int weixin_error_15 = R.string.weixin_error_15;
		public static final int weixin_error_16 = R.string.weixin_error_16;
		public static final int weixin_error_17 = R.string.weixin_error_17;
		public static final int weixin_error_18 = R.string.weixin_error_18;
		public static final int weixin_error_19 = R.string.weixin_error_19;
		public static final int weixin_error_20 = R.string.weixin_error_20;
		public static final int weixin_error_21 = R.string.weixin_error_21;
		/**
		 * The app name and the repeated-message tip are reached through StringRes as well.
		 */
		public static final int app_name = R.string.app_name;
		public static final int sns_repeat_same_msg_tips = R.string.sns_repeat_same_msg_tips;
	}
	
	/**
	 * Drawable ids, in a class named Drawable2; Layout2 and Xml2 carry the same suffix, so
	 * references must use those names.
	 */
	public static final class Drawable2 {
		public static final int lib_sns_bg_dialog_common = R.drawable.lib_sns_bg_dialog_common;
		public static final int lib_sns_progressbar4 = R.drawable.lib_sns_progressbar4;
		public static final int lib_sns_progress_rotate = R.drawable.lib_sns_progress_rotate;
	}
	
	/**
	 * Layout ids for the progress dialog and for web view content.
	 */
	public static final class Layout2 {
		public static final int lib_sns_progress_dialog = R.layout.lib_sns_progress_dialog;
		public static final int webview_content = R.layout.webview_content;
	}
	
	/**
	 * Style ids; each field simply mirrors one R.style entry of the same name.
	 */
	public static final class Style {
		public static final int sns_progressdialog = R.style.sns_progressdialog;
		public static final int sns_theme = R.style.sns_theme;
		public static final int sns_translucent = R.style.sns_translucent;
		public static final int sns_webview = R.style.sns_webview;
	}
	
	/**
	 * View ids; lookups must use the progeress spelling for the first of them.
	 */
	public static final class Id {
		public static final int progeress = R.id.progeress;
		public static final int sns_webview = R.id.sns_webview;
		public static final int txt_progress = R.id.txt_progress;
	}
	
	/**
	 * One XML resource id, libmtsns_file_provider_path.
	 */
	public static final class Xml2 {
		public static final int libmtsns_file_provider_path = R.xml.libmtsns_file_provider_path;
	}
}
