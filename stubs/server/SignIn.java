// Part of the stand-in for the app's own servers (see StandInServer).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import server.StandInServer.Reply;
import server.StandInServer.Request;

import static server.StandInServer.json;

/**
 * The outside sign-in services: WeChat's OAuth API ({@code https://api.weixin.qq.com}, avatars on
 * {@code http://wx.qlogo.cn}), QQ Connect ({@code https://graph.qq.com}, avatars on
 * {@code http://qzapp.qlogo.cn}) and Weibo ({@code https://api.weibo.com}), with the phone's WeChat
 * ({@code https://open.weixin.qq.com}), QQ and Weibo clients. They answer in the forms of the real
 * services: WeixinAccessTokenThread reads the WeChat API, the WeChat, QQ and Weibo SDK stand-ins
 * (stubs/com/tencent, stubs/com/sina) the others.
 * <p>
 * A person is signed in on the phone's client ({@link #signInWeChat}, {@link #signInQq},
 * {@link #signInWeibo}); the SDK's log-in asks that client, which answers for its account (WeChat with
 * a one-time code, which the app trades for a token and the person's profile; QQ and Weibo with a
 * token), or fails when nobody is signed in.
 */
public final class SignIn {

	static final String WEIXIN = "api.weixin.qq.com";
	static final String WEIXIN_OPEN = "open.weixin.qq.com";
	static final String WEIXIN_AVATARS = "wx.qlogo.cn";
	static final String QQ = "graph.qq.com";
	static final String QQ_AVATARS = "qzapp.qlogo.cn";
	static final String WEIBO = "api.weibo.com";

	/** An account on one of the services. */
	public static final class Account {
		public final String openId;
		public final String unionId;
		public final String nickname;
		public final String avatarUrl;

		Account(String openId, String unionId, String nickname, String avatarUrl) {
			this.openId = openId;
			this.unionId = unionId;
			this.nickname = nickname;
			this.avatarUrl = avatarUrl;
		}
	}

	private final StandInServer server;
	private final SecureRandom random = new SecureRandom();
	/** WeChat's one-time codes and its access tokens, each to the account it stands for. */
	private final Map<String, Account> weChatCodes = new HashMap<String, Account>();
	private final Map<String, Account> weChatTokens = new HashMap<String, Account>();
	/** QQ Connect's access tokens. */
	private final Map<String, Account> qqTokens = new HashMap<String, Account>();
	/** The accounts signed in on the phone's WeChat, QQ and Weibo clients, or null. */
	private Account weChatClient;
	private Account qqClient;
	private Account weiboClient;
	/** Weibo access tokens handed out, to their account's uid. */
	private final Map<String, String> weiboTokens = new HashMap<String, String>();

	SignIn(StandInServer server) {
		this.server = server;
	}

	void addRoutes() {
		server.route(WEIXIN_OPEN, "/connect/oauth2/authorize", this::weChatAuthorize);
		server.route(WEIXIN, "/sns/oauth2/access_token", this::weChatToken);
		server.route(WEIXIN, "/sns/userinfo", this::weChatUserInfo);
		server.route(QQ, "/oauth2.0/authorize", this::qqAuthorize);
		server.route(QQ, "/user/get_user_info", this::qqUserInfo);
		server.route(WEIBO, "/oauth2/authorize", this::weiboAuthorize);
	}

	// ------------------------------------------------------------------ for the tests and the start runner

	/** The phone's WeChat is signed in with this nickname and avatar (PNG or JPEG bytes, or null). */
	public Account signInWeChat(String nickname, byte[] avatar) {
		synchronized (server) {
			String openId = "o" + token(12);
			return weChatClient = new Account(openId, "u" + token(12), nickname,
					avatar(WEIXIN_AVATARS, "/mmopen/" + openId + "/0", avatar));
		}
	}

	/** The phone's QQ client is signed in with this nickname and avatar (or null: signed out). */
	public Account signInQq(String nickname, byte[] avatar) {
		synchronized (server) {
			if (nickname == null)
				return qqClient = null;
			String openId = token(16).toUpperCase();
			return qqClient = new Account(openId, null, nickname,
					avatar(QQ_AVATARS, "/qzapp/" + openId + "/100", avatar));
		}
	}

	/** The phone's Weibo client is signed in with this nickname (or null: signed out). */
	public Account signInWeibo(String nickname) {
		synchronized (server) {
			return weiboClient = nickname == null ? null
					: new Account(String.valueOf(1000000000L + random.nextInt(1000000000)), null, nickname, null);
		}
	}

	/** The Weibo account's uid a token was handed out for, or null. */
	public String weiboUid(String accessToken) {
		synchronized (server) {
			return weiboTokens.get(accessToken);
		}
	}

	private String token(int bytes) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < bytes; i++)
			s.append(String.format("%02x", random.nextInt(256)));
		return s.toString();
	}

	/** Serves the avatar at http://host/path; its address, or "" without one. */
	private String avatar(String host, String path, byte[] data) {
		if (data == null)
			return "";
		server.route(host, path, r -> new Reply(200, "image/png", data));
		return "http://" + host + path;
	}

	// ------------------------------------------------------------------ WeChat

	private static Reply weChatError(int code, String message) {
		return Reply.json(json("errcode", code, "errmsg", message));
	}

	/** The phone's WeChat lets the app (appid) in for its account: a one-time code. */
	private Reply weChatAuthorize(Request r) {
		if (weChatClient == null)
			return weChatError(-4, "user not signed in");
		String code = token(16);
		weChatCodes.put(code, weChatClient);
		return Reply.json(json("code", code));
	}

	/** Trades a one-time code for an access token. */
	private Reply weChatToken(Request r) {
		// Only the code and grant_type are checked; the appid and secret that WeChat's token
		// endpoint also requires are ignored here.
		Account a = weChatCodes.remove(String.valueOf(r.param("code")));
		if (a == null || !"authorization_code".equals(r.param("grant_type")))
			return weChatError(40029, "invalid code");
		String accessToken = token(24);
		weChatTokens.put(accessToken, a);
		// Tokens here never expire, though expires_in gives WeChat's 7200 seconds.
		return Reply.json(json("access_token", accessToken, "expires_in", 7200, "refresh_token", token(24),
				"openid", a.openId, "scope", "snsapi_userinfo", "unionid", a.unionId));
	}

	private Reply weChatUserInfo(Request r) {
		Account a = weChatTokens.get(String.valueOf(r.param("access_token")));
		if (a == null || !a.openId.equals(r.param("openid")))
			return weChatError(40001, "invalid credential, access_token is invalid or not latest");
		// Sex, language, country, province and city are fixed here, where WeChat gives each
		// account's own.
		return Reply.json(json("openid", a.openId, "nickname", a.nickname, "sex", 0, "language", "zh_CN",
				"city", "", "province", "", "country", "CN", "headimgurl", a.avatarUrl,
				"privilege", new JsonArray(), "unionid", a.unionId));
	}

	// ------------------------------------------------------------------ QQ

	/** The phone's QQ client lets the app (client_id) in for its account. */
	private Reply qqAuthorize(Request r) {
		if (qqClient == null)
			return Reply.json(json("ret", 100044, "msg", "QQ未登录"));
		String accessToken = token(16).toUpperCase();
		qqTokens.put(accessToken, qqClient);
		return Reply.json(json("ret", 0, "msg", "", "openid", qqClient.openId, "access_token", accessToken,
				"pay_token", token(16).toUpperCase(), "expires_in", 7776000, "pf", "desktop_m_qq-10000144-android-2002-",
				"pfkey", token(16), "login_cost", 200, "query_authority_cost", 100, "authority_cost", 0));
	}

	private Reply qqUserInfo(Request r) {
		Account a = qqTokens.get(String.valueOf(r.param("access_token")));
		if (a == null || !a.openId.equals(r.param("openid")))
			return Reply.json(json("ret", 100016, "msg", "access token check failed"));
		// Gender is fixed here, unlike QQ Connect, which gives the account's own; its
		// oauth_consumer_key argument is not checked.
		JsonObject o = json("ret", 0, "msg", "", "is_lost", 0, "nickname", a.nickname, "gender", "男",
				"province", "", "city", "");
		// Every size gets the same image here, where QQ Connect serves one image per size.
		for (String size : new String[] { "figureurl", "figureurl_1", "figureurl_2", "figureurl_qq_1", "figureurl_qq_2" })
			o.addProperty(size, a.avatarUrl);
		return Reply.json(o);
	}

	// ------------------------------------------------------------------ Weibo

	/** The phone's Weibo client lets the app (client_id) in for its account. */
	private Reply weiboAuthorize(Request r) {
		if (weiboClient == null)
			return Reply.json(json("error", "user not signed in", "error_code", 21327));
		String accessToken = "2.00" + token(14);
		weiboTokens.put(accessToken, weiboClient.openId);
		return Reply.json(json("access_token", accessToken, "remind_in", "157679999", "expires_in", "157679999",
				"uid", weiboClient.openId, "userName", weiboClient.nickname));
	}
}
