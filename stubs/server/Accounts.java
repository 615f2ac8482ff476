// Part of the stand-in for the app's own servers (see StandInServer).
package server;

import com.dalvelix.enterprise.tuniu.util.crypto.CryptoHelper;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.StandInServer.Reply;
import server.StandInServer.Request;

import static server.StandInServer.H10;
import static server.StandInServer.fail;
import static server.StandInServer.ok;

/**
 * Accounts: registration, log-in (with the token that every later request carries as {@code t}),
 * WeChat sign-in, passwords and the mailed reset codes, and the profile (nickname, gender, signature,
 * school, experience). Log-in, registration and the password pages take their fields encrypted with
 * the app's CryptoHelper and answer encrypted, as the app's tasks expect.
 */
public final class Accounts {

	/** The school id the app posts when the user has none yet (MineFragment.openRankingList). */
	static final int NO_SCHOOL = 1000000;

	/** One account. */
	public static final class User {
		public final int id;
		public final String token;
		public final long created;
		public String loginId;
		public String password;
		public String unionId;
		public String ent;
		public String nickName;
		/** 0 not given, 1 male, 2 female. */
		public int sex;
		public String description;
		public int schoolId = -1;
		public int exp;
		public long expTime;
		public int coins;

		User(int id, String token, long created) {
			this.id = id;
			this.token = token;
			this.created = created;
		}
	}

	/** A reset code the server "mailed". */
	public static final class Mail {
		public final String to;
		public final String code;
		public final long time;

		Mail(String to, String code, long time) {
			this.to = to;
			this.code = code;
			this.time = time;
		}
	}

	private final StandInServer server;
	private final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
	private final Map<String, String> resetCodes = new LinkedHashMap<String, String>();
	private final List<Mail> outbox = new ArrayList<Mail>();
	private final SecureRandom random = new SecureRandom();
	private int nextId = 10001;

	Accounts(StandInServer server) {
		this.server = server;
	}

	void addRoutes() {
		server.route(H10, "/youqu/login.htm", this::login);
		server.route(H10, "/api/register.htm", this::register);
		server.route(H10, "/api/changePwd.htm", this::changePassword);
		server.route(H10, "/api/loginByWeChatInner.htm", this::weChatLogin);
		server.route(H10, "/youqu/fetchUserId.htm", this::fetchUserId);
		server.route(H10, "/app/sendForgetMailInner.htm", this::sendResetMail);
		server.route(H10, "/app/validateCodeInner.htm", this::validateResetCode);
		server.route(H10, "/app/changePwdWithCode.htm", this::changePasswordWithCode);
		server.route(H10, "/youqu/saveNickNameInner.htm", this::saveNickName);
		server.route(H10, "/youqu/setDescription.htm", this::setDescription);
		server.route(H10, "/youqu/setSex.htm", this::setSex);
		server.route(H10, "/youqu/getUserInfo.htm", this::userInfo);
		server.route(H10, "/api/setSchoolID.htm", this::setSchool);
		server.route(H10, "/youqu/setSchoolID.htm", this::setSchool);
		server.route(H10, "/app/setExp.htm", this::setExp);
		server.route(H10, "/app/upload.htm", this::uploadAvatar);
	}

	// ------------------------------------------------------------------ for the tests and the start runner

	/** The account registered under this login id (e-mail), or null. */
	public User user(String loginId) {
		synchronized (server) {
			for (User u : users.values())
				if (loginId != null && loginId.equalsIgnoreCase(u.loginId))
					return u;
			return null;
		}
	}

	/** All accounts, in registration order. */
	public List<User> users() {
		synchronized (server) {
			return new ArrayList<User>(users.values());
		}
	}

	/** Registers an account as /api/register.htm would. */
	public User register(String loginId, String password) {
		synchronized (server) {
			if (user(loginId) != null)
				return null;
			User u = newUser();
			u.loginId = loginId;
			u.password = password;
			return u;
		}
	}

	/** The reset mails the server has sent, oldest first. */
	public List<Mail> outbox() {
		synchronized (server) {
			return new ArrayList<Mail>(outbox);
		}
	}

	// ------------------------------------------------------------------ look-ups for the other areas

	User byToken(String token) {
		if (token == null || token.isEmpty())
			return null;
		for (User u : users.values())
			if (u.token.equals(token))
				return u;
		return null;
	}

	User byId(int id) {
		return users.get(id);
	}

	User byNickName(String nickName) {
		for (User u : users.values())
			if (nickName != null && nickName.equals(u.nickName))
				return u;
		return null;
	}

	Iterable<User> all() {
		return users.values();
	}

	/** The avatar's address, or null when the user has not uploaded one. */
	String avatarUrl(User u) {
		String key = "/" + u.token + "_h";
		return server.site.file(StandInServer.AVATAR_HOST, key) == null ? null
				: "http://" + StandInServer.AVATAR_HOST + key;
	}

	private User newUser() {
		byte[] bytes = new byte[16];
		random.nextBytes(bytes);
		StringBuilder token = new StringBuilder();
		for (byte b : bytes)
			token.append(String.format("%02x", b & 0xff));
		User u = new User(nextId++, token.toString(), server.now());
		users.put(u.id, u);
		return u;
	}

	static String encrypt(String text) {
		return CryptoHelper.getInstance().encrypt(text);
	}

	static String decrypt(String text) {
		if (text == null)
			return null;
		try {
			return CryptoHelper.getInstance().decrypt(text);
		} catch (Exception e) {
			return null;
		}
	}

	private static Reply encrypted(JsonObject json) {
		return Reply.text(encrypt(json.toString()));
	}

	/** The fields LoginTask and WeChatLoginTask store after a log-in. */
	private JsonObject loginReply(User u, boolean withExp) {
		JsonObject o = ok("id", u.id, "t", u.token);
		if (u.nickName != null)
			o.addProperty("n", u.nickName);
		o.add("schoolid", StandInServer.element(u.schoolId == -1 ? null : u.schoolId));
		String school = server.social.schoolName(u.schoolId);
		if (school != null)
			o.addProperty("school", school);
		if (withExp)
			o.addProperty("exp", u.exp);
		o.addProperty("sex", u.sex);
		if (u.description != null)
			o.addProperty("desc", u.description);
		return o;
	}

	// ------------------------------------------------------------------ endpoints

	private Reply login(Request r) {
		String loginId = decrypt(r.param("loginId"));
		String password = decrypt(r.param("password"));
		User u = user(loginId);
		if (u == null || password == null || !password.equals(u.password))
			return encrypted(fail("wrong loginId or password"));
		return encrypted(loginReply(u, true));
	}

	private Reply register(Request r) {
		String loginId = decrypt(r.param("loginId"));
		String password = decrypt(r.param("password"));
		if (loginId == null || loginId.isEmpty() || password == null || password.isEmpty())
			return encrypted(fail("loginId and password required"));
		if (user(loginId) != null)
			return encrypted(fail("loginId exists"));
		User u = newUser();
		u.loginId = loginId;
		u.password = password;
		u.ent = r.param("ent");
		try {
			u.exp = Integer.parseInt(decrypt(r.param("exp")));
			u.expTime = server.now();
		} catch (Exception e) {
			u.exp = 0;
		}
		return encrypted(ok("id", u.id));
	}

	private Reply changePassword(Request r) {
		User u = user(decrypt(r.param("loginId")));
		String oldPwd = decrypt(r.param("oldPwd"));
		String newPwd = decrypt(r.param("newPwd"));
		if (u == null || oldPwd == null || !oldPwd.equals(u.password))
			return encrypted(fail("wrong password"));
		if (newPwd == null || newPwd.isEmpty())
			return encrypted(fail("new password required"));
		u.password = newPwd;
		return encrypted(ok());
	}

	/** Signs in with a WeChat union id; an unknown union id gets a new account (answered without exp). */
	private Reply weChatLogin(Request r) {
		String unionId = r.param("uid");
		if (unionId == null || unionId.isEmpty())
			return Reply.json(fail("uid required"));
		for (User u : users.values())
			if (unionId.equals(u.unionId))
				return Reply.json(loginReply(u, true));
		User u = newUser();
		u.unionId = unionId;
		String nick = r.param("n");
		if (nick != null && !nick.isEmpty() && byNickName(nick) == null)
			u.nickName = nick;
		u.exp = r.intParam("exp", 0);
		u.expTime = server.now();
		return Reply.json(loginReply(u, false));
	}

	private Reply fetchUserId(Request r) {
		User u = byToken(r.param("t"));
		if (u == null)
			return encrypted(fail("token invalid"));
		return encrypted(ok("id", u.id));
	}

	/** Forgotten password: "mails" a six-digit code to the account (kept in the outbox). */
	private Reply sendResetMail(Request r) {
		String loginId = r.param("loginId");
		User u = user(loginId);
		if (u == null)
			return Reply.json(fail("no such user"));
		String code = String.format("%06d", random.nextInt(1000000));
		resetCodes.put(u.loginId.toLowerCase(), code);
		outbox.add(new Mail(u.loginId, code, server.now()));
		return Reply.json(ok());
	}

	private boolean codeMatches(User u, String code) {
		return u != null && code != null && code.equals(resetCodes.get(u.loginId.toLowerCase()));
	}

	private Reply validateResetCode(Request r) {
		User u = user(r.param("loginId"));
		if (u == null)
			return Reply.json(fail("no such user"));
		return Reply.json(ok("valid", codeMatches(u, r.param("code"))));
	}

	private Reply changePasswordWithCode(Request r) {
		User u = user(decrypt(r.param("loginId")));
		String newPwd = decrypt(r.param("newPwd"));
		if (!codeMatches(u, decrypt(r.param("code"))))
			return encrypted(fail("code invalid"));
		if (newPwd == null || newPwd.isEmpty())
			return encrypted(fail("new password required"));
		u.password = newPwd;
		resetCodes.remove(u.loginId.toLowerCase());
		return encrypted(ok());
	}

	/** Nicknames are unique: a taken one fails (ChangeNickNameHandler: "已经有一位同学捷足先登了"). */
	private Reply saveNickName(Request r) {
		User u = byToken(r.param("t"));
		if (u == null)
			return Reply.json(fail("token invalid"));
		String nick = r.param("nick");
		if (nick == null || nick.trim().isEmpty())
			return Reply.json(fail("nick required"));
		User holder = byNickName(nick);
		if (holder != null && holder != u)
			return Reply.json(fail("nick exists"));
		u.nickName = nick;
		return Reply.json(ok());
	}

	private Reply setDescription(Request r) {
		User u = byToken(r.param("t"));
		if (u == null)
			return Reply.json(fail("token invalid"));
		u.description = r.param("desc");
		return Reply.json(ok());
	}

	private Reply setSex(Request r) {
		User u = byToken(r.param("t"));
		if (u == null)
			return Reply.json(fail("token invalid"));
		int sex = r.intParam("sex", -1);
		if (sex < 0 || sex > 2)
			return Reply.json(fail("sex is 0, 1 or 2"));
		u.sex = sex;
		return Reply.json(ok());
	}

	/** Another user's profile as PersonalInfoResponseListener reads it (exp as text, a missing class as "暂无小班"). */
	private Reply userInfo(Request r) {
		User u = byId(r.intParam("userId", -1));
		if (u == null)
			return Reply.json(fail("no such user"));
		String className = server.social.classNameOf(u.id);
		return Reply.json(ok("message", StandInServer.json("nick_name", u.nickName, "exp", String.valueOf(u.exp),
				"school_name", server.social.schoolName(u.schoolId), "access_token", u.token,
				"description", u.description, "sex", u.sex, "className", className == null ? "暂无小班" : className)));
	}

	private Reply setSchool(Request r) {
		User u = byToken(r.param("t"));
		if (u == null)
			return Reply.json(fail("token invalid"));
		int sid = r.intParam("sid", -1);
		if (sid != NO_SCHOOL && server.social.schoolName(sid) == null)
			return Reply.json(fail("no such school"));
		u.schoolId = sid;
		return Reply.json(ok());
	}

	private Reply setExp(Request r) {
		User u = byToken(r.param("t"));
		if (u == null)
			return Reply.json(fail("token invalid"));
		int exp = r.intParam("exp", -1);
		if (exp < 0)
			return Reply.json(fail("exp required"));
		u.exp = exp;
		u.expTime = server.now();
		return Reply.json(ok());
	}

	/** The user's avatar: the key is the token + "_h"; it is then served at avatars.example/key. */
	private Reply uploadAvatar(Request r) {
		String key = r.param("key");
		byte[] data = r.files.get("Filedata");
		if (key == null || !key.endsWith("_h") || byToken(key.substring(0, key.length() - 2)) == null)
			return Reply.json(fail("token invalid"));
		if (data == null || data.length == 0)
			return Reply.json(fail("no file"));
		server.site.putFile(StandInServer.AVATAR_HOST, "/" + key, data);
		return Reply.json(ok());
	}
}
