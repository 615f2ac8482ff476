// Part of the stand-in for the app's own servers (see StandInServer).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.Accounts.User;
import server.StandInServer.Reply;
import server.StandInServer.Request;

import static server.StandInServer.H1;
import static server.StandInServer.H10;
import static server.StandInServer.fail;
import static server.StandInServer.json;
import static server.StandInServer.ok;

/**
 * The social side: the school catalogue, the leaderboards (computed from the users held), small
 * classes (create, search, tags, join requests, approval, members, kick, quit) and the personal
 * messages they cause.
 * <p>
 * A class's level follows its members' punch days in the class, by the table of the app's
 * "小班等级" page (adapter/small_classes/LevelAdapter: under 100, 200, 300, 400, 500, 700, 900, 1200,
 * 1500, 2000), and its member limit is the number beside each level there (20 + level, 30 at the top).
 * Personal boards list the users of the asker's school who punched (punch board) or gained experience
 * or punched (experience board) in the last seven days.
 */
public final class Social {

	/** Punch-day totals at which a class reaches the next level (LevelAdapter). */
	private static final int[] LEVEL_STEPS = { 100, 200, 300, 400, 500, 700, 900, 1200, 1500 };
	/** 1 school level each: 1 university (by province), 2 high school, 3 college, 4 middle school. */
	static final int UNIVERSITY = 1, HIGH_SCHOOL = 2, COLLEGE = 3, MIDDLE_SCHOOL = 4;
	/** ClassMember.status of a member (0 = may apply, 1 = applying). */
	static final int STATUS_MEMBER = 2;
	private static final int PAGE = 10;

	/** A school in the catalogue. */
	public static final class School {
		public final int id;
		public final String schoolName;
		public final int schoolLevel;
		public final int provinceId;
		public final int cityId;
		public final int regionId;
		final String gmtCreate;

		School(int id, String schoolName, int schoolLevel, int provinceId, int cityId, int regionId, String gmtCreate) {
			this.id = id;
			this.schoolName = schoolName;
			this.schoolLevel = schoolLevel;
			this.provinceId = provinceId;
			this.cityId = cityId;
			this.regionId = regionId;
			this.gmtCreate = gmtCreate;
		}
	}

	/** A small class. */
	public static final class SmallClass {
		public final int cid;
		public final long created;
		public String name;
		public String description;
		public String rule;
		public long ruleGmtModified;
		public String logoUrl;
		public int adminId;
		/** member id -> the day they joined, in joining order. */
		public final Map<Integer, LocalDate> members = new LinkedHashMap<Integer, LocalDate>();
		/** applicant id -> when they applied. */
		public final Map<Integer, Long> applicants = new LinkedHashMap<Integer, Long>();
		public final Set<Integer> tagIds = new LinkedHashSet<Integer>();

		SmallClass(int cid, long created) {
			this.cid = cid;
			this.created = created;
		}
	}

	/** A class tag; type 1 normal, 2 school. */
	static final class Tag {
		final int id;
		final String tagName;
		final int type;
		final int schoolId;
		final int creatorId;
		final long gmtCreate;

		Tag(int id, String tagName, int type, int schoolId, int creatorId, long gmtCreate) {
			this.id = id;
			this.tagName = tagName;
			this.type = type;
			this.schoolId = schoolId;
			this.creatorId = creatorId;
			this.gmtCreate = gmtCreate;
		}
	}

	/** A personal message; types as PersonalNotifyItem: 1 apply, 2 joined, 3 refused, 4 kicked out,
	 * 5 quit, 6 accepted an invitation, 7 declined one, 8 invitation. */
	public static final class Message {
		public final int id;
		public final int type;
		public final int senderId;
		public final int receiverId;
		public final int classId;
		public final String className;
		public final long sendTime;
		public boolean read;

		Message(int id, int type, int senderId, int receiverId, int classId, String className, long sendTime) {
			this.id = id;
			this.type = type;
			this.senderId = senderId;
			this.receiverId = receiverId;
			this.classId = classId;
			this.className = className;
			this.sendTime = sendTime;
		}
	}

	private final StandInServer server;
	private final Map<Integer, School> schools = new LinkedHashMap<Integer, School>();
	private final Map<Integer, SmallClass> classes = new LinkedHashMap<Integer, SmallClass>();
	private final Map<Integer, Tag> tags = new LinkedHashMap<Integer, Tag>();
	private final List<Message> messages = new ArrayList<Message>();
	private int nextClassId = 1;
	private int nextTagId = 1;
	private int nextMessageId = 1;
	private int nextLogo = 1;

	Social(StandInServer server) {
		this.server = server;
	}

	void addRoutes() {
		server.route(H10, "/youqu/getUniversityByProvince.htm", r -> schoolList(r, UNIVERSITY, "pid"));
		server.route(H10, "/youqu/getHighSchoolByRegion.htm", r -> schoolList(r, HIGH_SCHOOL, "rid"));
		server.route(H10, "/youqu/getCollegeSchoolByRegion.htm", r -> schoolList(r, COLLEGE, "rid"));
		server.route(H10, "/youqu/getMiddleSchoolByRegion.htm", r -> schoolList(r, MIDDLE_SCHOOL, "rid"));

		server.route(H10, "/youqu/getUserPunchinBoardBySchool.htm", r -> userBoard(r, false));
		server.route(H10, "/youqu/getUserExpBoardBySchool.htm", r -> userBoard(r, true));
		server.route(H10, "/youqu/getUserIdAndPics.htm", this::idsAndAvatars);
		server.route(H10, "/youqu/getSchoolBoard.htm", r -> schoolBoard(r, 1));
		server.route(H10, "/app/getSchoolBoard.htm", r -> schoolBoard(r, 0));
		server.route(H10, "/app/classSchoolRank.htm", this::classSchoolRank);

		server.route(H10, "/app/createSmallClass.htm", this::createClass);
		server.route(H10, "/youqu/upload_small_class_logo.htm", this::uploadLogo);
		server.route(H10, "/app/createTag.htm", this::createTag);
		server.route(H10, "/service/getHotTags.htm", this::hotTags);
		server.route(H10, "/youqu/getHotTags.htm", this::hotTags);
		server.route(H10, "/app/getClassInfo.htm", this::classInfo);
		server.route(H10, "/youqu/getClassInfo.htm", this::classInfo);
		server.route(H10, "/youqu/checkIsOrJoinClass.htm", this::myClass);
		server.route(H10, "/app/sendApply.htm", this::apply);
		server.route(H10, "/youqu/getNewPepole.htm", this::applicants);
		server.route(H10, "/youqu/checkAgreeOrRefuse.htm", this::answerJoin);
		server.route(H10, "/youqu/removedUser.htm", this::kickOut);
		server.route(H10, "/youqu/quitClass.htm", this::quit);
		server.route(H10, "/youqu/modifyClassTagInfo.htm", this::addClassTag);
		server.route(H10, "/youqu/deleteClassTag.htm", this::deleteClassTag);
		server.route(H1, "/youqu/modifyClassName.htm", this::rename);
		server.route(H1, "/youqu/modifyClassInfo.htm", this::editInfo);

		server.route(H10, "/youqu/getHomepageClasses.htm", this::homepageClasses);
		server.route(H10, "/app/getHomepageClasses.htm", this::homepageClasses);
		server.route(H10, "/youqu/paginationGetNewestClasses.htm", r -> classPage(r, "newest_page", byNewest(), null));
		server.route(H10, "/app/paginationGetPopClasses.htm", r -> classPage(r, "pop_page", byMembers(), null));
		server.route(H10, "/app/paginationGetTopClasses.htm", r -> classPage(r, "top_page", byPunches(), null));
		server.route(H10, "/app/paginationGetClassByTag.htm", r -> classPage(r, "class_page", byNewest(), r.param("tag")));
		server.route(H10, "/app/searchClassByCondition.htm", this::search);

		server.route(H10, "/youqu/getNewMessage.htm", this::messageList);
		server.route(H10, "/youqu/udpateMessageStatus.htm", this::markRead);
	}

	// ------------------------------------------------------------------ for the tests and the start runner

	/** Adds a school to the catalogue; level 1 university, 2 high school, 3 college, 4 middle school. */
	public void putSchool(int id, String name, int level, int provinceId, int cityId, int regionId) {
		synchronized (server) {
			schools.put(id, new School(id, name, level, provinceId, cityId, regionId,
					Instant.ofEpochMilli(server.now()).toString()));
		}
	}

	/** All classes, oldest first. */
	public List<SmallClass> classes() {
		synchronized (server) {
			return new ArrayList<SmallClass>(classes.values());
		}
	}

	/** The account's messages (read and unread), oldest first. */
	public List<Message> messages(String loginId) {
		synchronized (server) {
			User u = server.accounts.user(loginId);
			List<Message> list = new ArrayList<Message>();
			for (Message m : messages)
				if (u != null && m.receiverId == u.id)
					list.add(m);
			return list;
		}
	}

	/** The class's monitor invites the account (a type 8 message it can accept or decline). */
	public void inviteToClass(int classId, String loginId) {
		synchronized (server) {
			SmallClass c = classes.get(classId);
			User u = server.accounts.user(loginId);
			if (c == null || u == null)
				throw new IllegalArgumentException("no such class or account");
			send(8, c.adminId, u.id, c);
		}
	}

	// ------------------------------------------------------------------ schools

	String schoolName(int schoolId) {
		School s = schools.get(schoolId);
		return s == null ? null : s.schoolName;
	}

	private int studentCount(int schoolId) {
		int n = 0;
		for (User u : server.accounts.all())
			if (u.schoolId == schoolId)
				n++;
		return n;
	}

	private Reply schoolList(Request r, int level, String regionParam) {
		int region = r.intParam(regionParam, -1);
		JsonArray list = new JsonArray();
		for (School s : schools.values()) {
			if (s.schoolLevel != level || (level == UNIVERSITY ? s.provinceId : s.regionId) != region)
				continue;
			list.add(json("id", s.id, "schoolName", s.schoolName, "studentCount", studentCount(s.id),
					"schoolLevel", s.schoolLevel, "provinceId", s.provinceId, "cityId", s.cityId,
					"regionId", s.regionId, "gmtCreate", s.gmtCreate, "gmtModified", s.gmtCreate));
		}
		return Reply.json(ok("schoollist", list));
	}

	// ------------------------------------------------------------------ leaderboards

	private boolean activeWithin7Days(User u, boolean countExp) {
		LocalDate from = server.today().minusDays(6);
		LocalDate last = server.learning.lastPunch(u.id);
		if (last != null && !last.isBefore(from))
			return true;
		return countExp && u.expTime > 0 && !Instant.ofEpochMilli(u.expTime)
				.atZone(server.clock().getZone()).toLocalDate().isBefore(from);
	}

	/** "nick:score" of the users of the asker's school who were active in the last seven days. */
	private Reply userBoard(Request r, boolean exp) {
		User asker = server.accounts.byToken(r.param("t"));
		if (asker == null)
			return Reply.json(fail("token invalid"));
		if (asker.schoolId == -1)
			return Reply.json(fail("no school"));
		List<User> board = new ArrayList<User>();
		for (User u : server.accounts.all())
			if (u.schoolId == asker.schoolId && u.nickName != null && activeWithin7Days(u, exp))
				board.add(u);
		board.sort(Comparator.comparingInt((User u) -> -score(u, exp)).thenComparingInt(u -> u.id));
		JsonArray items = new JsonArray();
		for (User u : board)
			items.add(u.nickName + ":" + score(u, exp));
		return Reply.json(ok("board", items));
	}

	private int score(User u, boolean exp) {
		return exp ? u.exp : server.learning.punchesOf(u.id).size();
	}

	/** Ids and avatars of the nicknames in {"nicknames":[...]}. */
	private Reply idsAndAvatars(Request r) {
		JsonObject ids = new JsonObject();
		JsonObject pics = new JsonObject();
		try {
			for (JsonElement e : JsonParser.parseString(r.param("nicks")).getAsJsonObject()
					.getAsJsonArray("nicknames")) {
				User u = server.accounts.byNickName(e.getAsString());
				if (u == null)
					continue;
				ids.addProperty(u.nickName, String.valueOf(u.id));
				String avatar = server.accounts.avatarUrl(u);
				if (avatar != null)
					pics.addProperty(u.nickName, avatar);
			}
		} catch (RuntimeException e) {
			return Reply.json(fail("nicks required"));
		}
		return Reply.json(ok("idMap", ids, "picMap", pics));
	}

	/** Schools with students, most students first. */
	private List<School> schoolStanding() {
		List<School> standing = new ArrayList<School>();
		for (School s : schools.values())
			if (studentCount(s.id) > 0)
				standing.add(s);
		standing.sort(Comparator.comparingInt((School s) -> -studentCount(s.id)).thenComparingInt(s -> s.id));
		return standing;
	}

	private JsonObject schoolItem(List<School> standing, int index) {
		School s = standing.get(index);
		return json("element", s.schoolName, "score", studentCount(s.id), "rank", index + 1, "id", s.id);
	}

	/**
	 * top10, and when the asker's school is on the board its name, rank and the ten places from four
	 * above it (RanksFragment and LeaderboardManager.mergeRanks put the podium in front of those).
	 * The rank is 1-based on /youqu/getSchoolBoard and 0-based on /app/getSchoolBoard (LeaderboardThread adds 1).
	 */
	private Reply schoolBoard(Request r, int rankBase) {
		User asker = server.accounts.byToken(r.param("t"));
		if (asker == null)
			return Reply.json(fail("token invalid"));
		List<School> standing = schoolStanding();
		JsonArray top10 = new JsonArray();
		for (int i = 0; i < standing.size() && i < 10; i++)
			top10.add(schoolItem(standing, i));
		int mine = -1;
		for (int i = 0; i < standing.size(); i++)
			if (standing.get(i).id == asker.schoolId)
				mine = i;
		if (mine < 0)
			return Reply.json(ok("top10", top10, "myschool", schoolName(asker.schoolId), "myschoolrank", null,
					"near10", null));
		JsonArray near10 = new JsonArray();
		for (int i = Math.max(0, mine - 4); i < standing.size() && near10.size() < 10; i++)
			near10.add(schoolItem(standing, i));
		return Reply.json(ok("top10", top10, "myschool", standing.get(mine).schoolName,
				"myschoolrank", mine + rankBase, "near10", near10));
	}

	/** Classes of one school by punch days, ten a page from the top; refreshing upwards finds nothing above. */
	private Reply classSchoolRank(Request r) {
		int schoolId = r.intParam("schoolId", -1);
		List<SmallClass> ranked = new ArrayList<SmallClass>();
		for (SmallClass c : classes.values()) {
			Tag t = schoolTag(c);
			if (t != null && t.schoolId == schoolId)
				ranked.add(c);
		}
		if (ranked.isEmpty())
			return Reply.json(fail("no class of this school"));
		ranked.sort(byPunches());
		JsonArray rank = new JsonArray();
		if (!"up".equals(r.param("ud"))) {
			int page = Math.max(0, r.intParam("page", 0));
			for (int i = page * PAGE; i < ranked.size() && i < (page + 1) * PAGE; i++) {
				SmallClass c = ranked.get(i);
				rank.add(json("element", c.name, "score", punchCount(c), "rank", i + 1, "id", c.cid,
						"avatar", c.logoUrl));
			}
		}
		return Reply.json(ok("message", json("rank", rank)));
	}

	// ------------------------------------------------------------------ class figures

	private int inClassPunchCount(SmallClass c, int uid) {
		return server.learning.punchCountSince(uid, c.members.get(uid));
	}

	private int punchCount(SmallClass c) {
		int n = 0;
		for (Integer uid : c.members.keySet())
			n += inClassPunchCount(c, uid);
		return n;
	}

	private static int level(int punchCount) {
		int level = 0;
		while (level < LEVEL_STEPS.length && punchCount >= LEVEL_STEPS[level])
			level++;
		return level;
	}

	private static int memberMax(int level) {
		return 20 + level + (level == LEVEL_STEPS.length ? 1 : 0);
	}

	private int memberMax(SmallClass c) {
		return memberMax(level(punchCount(c)));
	}

	private Tag schoolTag(SmallClass c) {
		for (Integer id : c.tagIds) {
			Tag t = tags.get(id);
			if (t != null && t.type == 2)
				return t;
		}
		return null;
	}

	private Comparator<SmallClass> byPunches() {
		return Comparator.comparingInt((SmallClass c) -> -punchCount(c)).thenComparingInt(c -> c.cid);
	}

	private Comparator<SmallClass> byMembers() {
		return Comparator.comparingInt((SmallClass c) -> -c.members.size()).thenComparingInt(c -> c.cid);
	}

	private static Comparator<SmallClass> byNewest() {
		return Comparator.comparingInt((SmallClass c) -> -c.cid);
	}

	private int rankAmong(SmallClass c, List<SmallClass> among) {
		among.sort(byPunches());
		return among.indexOf(c) + 1;
	}

	private SmallClass classOf(int uid) {
		for (SmallClass c : classes.values())
			if (c.members.containsKey(uid))
				return c;
		return null;
	}

	/** The name of the user's class, or null. */
	String classNameOf(int uid) {
		SmallClass c = classOf(uid);
		return c == null ? null : c.name;
	}

	private String tagNames(SmallClass c) {
		StringBuilder names = new StringBuilder();
		for (Integer id : c.tagIds) {
			Tag t = tags.get(id);
			if (t == null)
				continue;
			if (names.length() > 0)
				names.append(',');
			names.append(t.tagName);
		}
		return names.length() == 0 ? null : names.toString();
	}

	// ------------------------------------------------------------------ JSON

	private JsonObject introJson(SmallClass c) {
		return json("id", c.cid, "name", c.name, "description", c.description, "logoUrl", c.logoUrl,
				"memberCount", c.members.size(), "memberMax", memberMax(c), "tags", tagNames(c));
	}

	private JsonObject tagJson(Tag t) {
		int used = 0;
		for (SmallClass c : classes.values())
			if (c.tagIds.contains(t.id))
				used++;
		return json("tagName", t.tagName, "type", t.type, "schoolId", t.schoolId, "id", t.id,
				"classCount", used, "creatorId", t.creatorId, "gmtCreate", t.gmtCreate, "gmtModified", t.gmtCreate);
	}

	/** A ClassMember; status 2 for members, 1 for applicants, 0 for others. */
	private JsonObject memberJson(SmallClass c, User u) {
		LocalDate today = server.today();
		LocalDate last = server.learning.lastPunch(u.id);
		// the avatar's address whether or not one was uploaded (the app loads it unchecked, MembersListAdapter)
		JsonObject o = json("uid", u.id, "nickName", u.nickName, "name", u.nickName,
				"logo", "http://" + StandInServer.AVATAR_HOST + "/" + u.token + "_h", "t", u.token,
				"role", c.adminId == u.id ? 1 : 0, "isPunch", server.learning.punchedOn(u.id, today),
				"lastPunchDate", last == null ? null : last.toString(),
				"punchCount", server.learning.punchesOf(u.id).size());
		if (c.members.containsKey(u.id)) {
			int inClass = inClassPunchCount(c, u.id);
			long days = ChronoUnit.DAYS.between(c.members.get(u.id), today) + 1;
			o.addProperty("inClassPunchCount", inClass);
			o.addProperty("punchRate", String.valueOf(inClass * 100 / Math.max(1, days)));
			o.addProperty("status", STATUS_MEMBER);
		} else {
			o.addProperty("inClassPunchCount", 0);
			o.addProperty("punchRate", "0");
			o.addProperty("status", c.applicants.containsKey(u.id) ? 1 : 0);
		}
		return o;
	}

	private JsonObject classInfoJson(SmallClass c) {
		int punchCount = punchCount(c);
		int punchedToday = 0;
		for (Integer uid : c.members.keySet())
			if (server.learning.punchedOn(uid, server.today()))
				punchedToday++;
		Tag school = schoolTag(c);
		int schoolRank = -1;
		if (school != null) {
			List<SmallClass> same = new ArrayList<SmallClass>();
			for (SmallClass other : classes.values()) {
				Tag t = schoolTag(other);
				if (t != null && t.schoolId == school.schoolId)
					same.add(other);
			}
			schoolRank = rankAmong(c, same);
		}
		return json("cid", c.cid, "name", c.name, "memberCount", c.members.size(),
				"memberMax", memberMax(level(punchCount)), "level", level(punchCount),
				"punchRate", String.valueOf(c.members.isEmpty() ? 0 : punchedToday * 100 / c.members.size()),
				"punchCount", punchCount, "totalRank", rankAmong(c, new ArrayList<SmallClass>(classes.values())),
				"schoolRank", schoolRank, "description", c.description, "rule", c.rule, "logoUrl", c.logoUrl,
				"ruleGmtModified", c.ruleGmtModified);
	}

	/** The members ranked by their punch days in the class, those who joined first ahead on a tie (ClassInnerRankActivity numbers them in this order). */
	private JsonArray membersJson(SmallClass c) {
		List<Integer> order = new ArrayList<Integer>(c.members.keySet());
		order.sort(Comparator.comparingInt((Integer uid) -> -inClassPunchCount(c, uid)));
		JsonArray list = new JsonArray();
		for (Integer uid : order)
			list.add(memberJson(c, server.accounts.byId(uid)));
		return list;
	}

	private JsonArray classTagsJson(SmallClass c) {
		JsonArray list = new JsonArray();
		for (Integer id : c.tagIds) {
			Tag t = tags.get(id);
			if (t != null)
				list.add(json("tagName", t.tagName, "type", t.type, "schoolId", t.schoolId, "tagId", t.id));
		}
		return list;
	}

	private void send(int type, int senderId, int receiverId, SmallClass c) {
		messages.add(new Message(nextMessageId++, type, senderId, receiverId, c.cid, c.name, server.now()));
	}

	/** An application's event, as the chat service sends it to a user (chat user names are "11" + id). */
	private void tellChat(int receiverId, String event, SmallClass c, int otherId) {
		com.easemob.chat.EMGroupManager.getInstance().sendApplicationEvent("11" + receiverId, event,
				String.valueOf(c.cid), "11" + otherId);
	}

	/** Marks read the unread messages of these types from sender to receiver about the class. */
	private void resolve(int receiverId, int senderId, int classId, int... types) {
		for (Message m : messages)
			for (int type : types)
				if (!m.read && m.type == type && m.receiverId == receiverId && m.senderId == senderId
						&& (classId < 0 || m.classId == classId))
					m.read = true;
	}

	/** Requests to other classes stay pending: their monitors are told "-1" when they let the user in. */
	private void join(SmallClass c, int uid) {
		c.applicants.remove(uid);
		c.members.put(uid, server.today());
	}

	// ------------------------------------------------------------------ class endpoints

	private Reply createClass(Request r) {
		User u = server.accounts.byToken(r.param("token"));
		if (u == null)
			return Reply.json(fail("token invalid"));
		if (classOf(u.id) != null)
			return Reply.json(fail("in_another_class"));
		String name = r.param("name");
		if (name == null || name.trim().isEmpty())
			return Reply.json(fail("name required"));
		for (SmallClass c : classes.values())
			if (c.name.equals(name))
				return Reply.json(fail("name_exists"));
		SmallClass c = new SmallClass(nextClassId++, server.now());
		c.name = name;
		com.easemob.chat.EMGroupManager.getInstance().nameGroup(String.valueOf(c.cid), name);
		c.description = r.param("description");
		c.rule = "";
		c.ruleGmtModified = c.created;
		String pic = r.param("pic");
		if (pic != null && !pic.isEmpty())
			c.logoUrl = pic.startsWith("http://") ? pic : "http://" + StandInServer.AVATAR_HOST + "/" + pic;
		c.adminId = u.id;
		List<String> tagIds = new ArrayList<String>();
		if (r.param("tagIds") != null)
			for (String id : r.param("tagIds").split(","))
				tagIds.add(id);
		tagIds.add(r.param("schoolTagId"));
		for (String id : tagIds) {
			try {
				Tag t = tags.get(Integer.parseInt(id.trim()));
				if (t != null && (t.type == 1 || schoolTag(c) == null))
					c.tagIds.add(t.id);
			} catch (RuntimeException e) {
				// not a tag id
			}
		}
		classes.put(c.cid, c);
		join(c, u.id);
		return Reply.json(ok("id", c.cid));
	}

	/** A class badge; its key (the message) is then posted as "pic", or it replaces the logo of the class "key". */
	private Reply uploadLogo(Request r) {
		byte[] data = r.files.get("Filedata");
		if (data == null || data.length == 0)
			return Reply.json(fail("no file"));
		String key = "class_logo_" + nextLogo++ + ".jpg";
		server.site.putFile(StandInServer.AVATAR_HOST, "/" + key, data);
		if (r.param("key") != null) {
			SmallClass c = classes.get(r.intParam("key", -1));
			if (c == null)
				return Reply.json(fail("no such class"));
			c.logoUrl = "http://" + StandInServer.AVATAR_HOST + "/" + key;
		}
		return Reply.json(ok("message", key));
	}

	private Tag findOrCreateTag(int type, String name, int schoolId, int creatorId) {
		for (Tag t : tags.values())
			if (t.type == type && (type == 2 ? t.schoolId == schoolId : t.tagName.equals(name)))
				return t;
		Tag t = new Tag(nextTagId++, name, type, type == 2 ? schoolId : 0, creatorId, server.now());
		tags.put(t.id, t);
		return t;
	}

	private Reply createTag(Request r) {
		User u = server.accounts.byToken(r.param("token"));
		if (u == null)
			return Reply.json(fail("token invalid"));
		if (r.intParam("type", 1) == 2) {
			int schoolId = r.intParam("schoolId", -1);
			if (schoolName(schoolId) == null)
				return Reply.json(fail("no_such_school"));
			return Reply.json(ok("tag", tagJson(findOrCreateTag(2, schoolName(schoolId), schoolId, u.id))));
		}
		String name = r.param("name");
		if (name == null || name.trim().isEmpty())
			return Reply.json(fail("name required"));
		if (name.length() > 15)
			return Reply.json(fail("too_long_tagname"));
		return Reply.json(ok("tag", tagJson(findOrCreateTag(1, name, 0, u.id))));
	}

	/** The asker's school tag (when one exists) and a page of normal tags, the word book's own first, then the most used. */
	private Reply hotTags(Request r) {
		User u = server.accounts.byToken(r.param("token"));
		String wordbook = r.param("wordbookName");
		JsonObject o = ok();
		if (u != null)
			for (Tag t : tags.values())
				if (t.type == 2 && t.schoolId == u.schoolId)
					o.add("schoolTag", tagJson(t));
		List<Tag> normal = new ArrayList<Tag>();
		for (Tag t : tags.values())
			if (t.type == 1)
				normal.add(t);
		normal.sort(Comparator.comparingInt((Tag t) -> t.tagName.equals(wordbook) ? 0 : 1)
				.thenComparingInt(t -> -tagJson(t).get("classCount").getAsInt()).thenComparingInt(t -> t.id));
		int p = Math.max(1, r.intParam("p", 1));
		int size = Math.max(1, r.intParam("pSize", 8));
		JsonArray page = new JsonArray();
		for (int i = (p - 1) * size; i < normal.size() && i < p * size; i++)
			page.add(tagJson(normal.get(i)));
		o.add("hotTagPage", page);
		return Reply.json(o);
	}

	/** MySmallClassInfo: the class, the asker's own membership, the members and the tags. */
	private Reply classInfo(Request r) {
		SmallClass c = classes.get(r.intParam("classId", -1));
		if (c == null)
			return Reply.json(fail("no such class"));
		User u = server.accounts.byToken(r.param("t"));
		JsonObject member;
		if (u != null) {
			member = memberJson(c, u);
		} else {
			member = json("uid", -1, "role", 0, "status", 0, "punchRate", "0", "inClassPunchCount", 0);
		}
		return Reply.json(ok("classinfo", classInfoJson(c), "member", member, "members", membersJson(c),
				"tags", classTagsJson(c)));
	}

	private Reply myClass(Request r) {
		User u = server.accounts.byToken(r.param("t"));
		if (u == null)
			return Reply.json(fail("token invalid"));
		SmallClass c = classOf(u.id);
		if (c == null)
			return Reply.json(fail("not in a class"));
		return Reply.json(ok("message", json("id", c.cid, "huanxinId", String.valueOf(c.cid),
				"role", c.adminId == u.id ? 1 : 0, "name", c.name)));
	}

	private Reply apply(Request r) {
		SmallClass c = classes.get(r.intParam("classId", -1));
		User u = server.accounts.byId(r.intParam("userId", -1));
		if (c == null || u == null)
			return Reply.json(fail("no such class or user"));
		if (classOf(u.id) != null)
			return Reply.json(fail("in_another_class"));
		if (c.applicants.containsKey(u.id))
			return Reply.json(fail("already applied"));
		c.applicants.put(u.id, server.now());
		send(1, u.id, c.adminId, c);
		tellChat(c.adminId, "received", c, u.id);
		return Reply.json(ok());
	}

	/** The join requests of the asker's class (the asker must be its monitor), ten a page from page 0. */
	private Reply applicants(Request r) {
		User u = server.accounts.byToken(r.param("t"));
		SmallClass c = u == null ? null : classOf(u.id);
		if (c == null || c.adminId != u.id)
			return Reply.json(fail("not a monitor"));
		List<Integer> ids = new ArrayList<Integer>(c.applicants.keySet());
		int page = Math.max(0, r.intParam("page", 0));
		JsonArray list = new JsonArray();
		for (int i = page * PAGE; i < ids.size() && i < (page + 1) * PAGE; i++)
			list.add(memberJson(c, server.accounts.byId(ids.get(i))));
		return Reply.json(ok("classinfo", classInfoJson(c), "members", list));
	}

	/**
	 * type 2 / 3: the monitor lets an applicant in / refuses; type 6 / 7: an invited user accepts /
	 * declines. "-1" when the user is already in a class.
	 */
	private Reply answerJoin(Request r) {
		SmallClass c = classes.get(r.intParam("classId", -1));
		User u = server.accounts.byId(r.intParam("userId", -1));
		int type = r.intParam("type", -1);
		if (c == null || u == null)
			return Reply.json(fail("no such class or user"));
		switch (type) {
		case 2:
		case 3:
			if (!c.applicants.containsKey(u.id))
				return Reply.json(fail("no such request"));
			resolve(c.adminId, u.id, c.cid, 1);
			if (type == 3) {
				c.applicants.remove(u.id);
				send(3, c.adminId, u.id, c);
				tellChat(u.id, "declined", c, c.adminId);
				return Reply.json(ok());
			}
			if (classOf(u.id) != null) {
				c.applicants.remove(u.id);
				return Reply.json(fail("-1"));
			}
			if (c.members.size() >= memberMax(c))
				return Reply.json(fail("class full"));
			join(c, u.id);
			send(2, c.adminId, u.id, c);
			tellChat(u.id, "accepted", c, c.adminId);
			return Reply.json(ok());
		case 6:
		case 7:
			boolean invited = false;
			for (Message m : messages)
				if (!m.read && m.type == 8 && m.receiverId == u.id && m.classId == c.cid)
					invited = true;
			if (!invited)
				return Reply.json(fail("no such invitation"));
			if (type == 6 && classOf(u.id) != null)
				return Reply.json(fail("-1"));
			if (type == 6 && c.members.size() >= memberMax(c))
				return Reply.json(fail("class full"));
			for (Message m : messages)
				if (m.type == 8 && m.receiverId == u.id && m.classId == c.cid)
					m.read = true;
			if (type == 6)
				join(c, u.id);
			send(type, u.id, c.adminId, c);
			return Reply.json(ok());
		default:
			return Reply.json(fail("no such type"));
		}
	}

	private Reply kickOut(Request r) {
		SmallClass c = classes.get(r.intParam("classId", -1));
		int userId = r.intParam("userId", -1);
		if (c == null || c.adminId != r.intParam("bossId", -2))
			return Reply.json(fail("not the monitor"));
		if (userId == c.adminId || !c.members.containsKey(userId))
			return Reply.json(fail("not a member"));
		c.members.remove(userId);
		send(4, c.adminId, userId, c);
		return Reply.json(ok());
	}

	/**
	 * Leaves the class. The message is the monitor's id; when the monitor leaves, the longest member
	 * becomes monitor, or the class is dissolved (-1) when nobody is left.
	 */
	private Reply quit(Request r) {
		SmallClass c = classes.get(r.intParam("classId", -1));
		int userId = r.intParam("userId", -1);
		if (c == null || !c.members.containsKey(userId))
			return Reply.json(fail("not a member"));
		c.members.remove(userId);
		if (userId == c.adminId) {
			if (c.members.isEmpty()) {
				classes.remove(c.cid);
				return Reply.json(ok("message", -1));
			}
			c.adminId = c.members.keySet().iterator().next();
		}
		send(5, userId, c.adminId, c);
		return Reply.json(ok("message", c.adminId));
	}

	private Reply addClassTag(Request r) {
		User u = server.accounts.byToken(r.param("t"));
		SmallClass c = classes.get(r.intParam("classId", -1));
		if (u == null || c == null || c.adminId != u.id)
			return Reply.json(fail("not the monitor"));
		String name = r.param("tagName");
		Tag t;
		if (r.intParam("type", 1) == 2) {
			int schoolId = r.intParam("schoolId", -1);
			if (schoolName(schoolId) == null)
				return Reply.json(fail("no_such_school"));
			Tag old = schoolTag(c);
			if (old != null)
				c.tagIds.remove(old.id);
			t = findOrCreateTag(2, schoolName(schoolId), schoolId, u.id);
		} else {
			if (name == null || name.trim().isEmpty())
				return Reply.json(fail("tagName required"));
			if (name.length() > 15)
				return Reply.json(fail("too_long_tagname"));
			t = findOrCreateTag(1, name, 0, u.id);
		}
		c.tagIds.add(t.id);
		return Reply.json(ok("message", json("id", t.id)));
	}

	private Reply deleteClassTag(Request r) {
		SmallClass c = classes.get(r.intParam("classId", -1));
		if (c == null || c.adminId != r.intParam("userId", -2))
			return Reply.json(fail("not the monitor"));
		if (!c.tagIds.remove(r.intParam("tagId", -1)))
			return Reply.json(fail("no such tag"));
		return Reply.json(ok());
	}

	private Reply rename(Request r) {
		SmallClass c = classes.get(r.intParam("classId", -1));
		String name = r.param("cname");
		if (c == null)
			return Reply.json(fail("no such class"));
		if (name == null || name.trim().isEmpty())
			return Reply.json(fail("name required"));
		for (SmallClass other : classes.values())
			if (other != c && other.name.equals(name))
				return Reply.json(fail("class name already"));
		c.name = name;
		com.easemob.chat.EMGroupManager.getInstance().nameGroup(String.valueOf(c.cid), name);
		return Reply.json(ok());
	}

	private Reply editInfo(Request r) {
		SmallClass c = classes.get(r.intParam("classId", -1));
		String content = r.param("content");
		if (c == null || content == null)
			return Reply.json(fail("no such class"));
		if ("desc".equals(r.param("type"))) {
			c.description = content;
		} else if ("rule".equals(r.param("type"))) {
			c.rule = content;
			c.ruleGmtModified = server.now();
		} else {
			return Reply.json(fail("no such type"));
		}
		return Reply.json(ok());
	}

	// ------------------------------------------------------------------ class lists

	private JsonArray intros(List<SmallClass> list, int from, int to) {
		JsonArray a = new JsonArray();
		for (int i = Math.max(0, from); i < list.size() && i < to; i++)
			a.add(introJson(list.get(i)));
		return a;
	}

	/** type 3: the newest ten; type 1: the three with most punch days ("top"); type 2: the three with most members ("pop"). */
	private Reply homepageClasses(Request r) {
		List<SmallClass> list = new ArrayList<SmallClass>(classes.values());
		switch (r.intParam("type", 3)) {
		case 1:
			list.sort(byPunches());
			return Reply.json(ok("top", intros(list, 0, 3)));
		case 2:
			list.sort(byMembers());
			return Reply.json(ok("pop", intros(list, 0, 3)));
		default:
			list.sort(byNewest());
			return Reply.json(ok("newest", intros(list, 0, PAGE)));
		}
	}

	private boolean hasTag(SmallClass c, String tagName, boolean exact) {
		for (Integer id : c.tagIds) {
			Tag t = tags.get(id);
			if (t != null && (exact ? t.tagName.equals(tagName) : t.tagName.contains(tagName)))
				return true;
		}
		return false;
	}

	/** Page p (from 1) of pSize classes in the given order, only those with the tag when one is given. */
	private Reply classPage(Request r, String key, Comparator<SmallClass> order, String tag) {
		List<SmallClass> list = new ArrayList<SmallClass>();
		for (SmallClass c : classes.values())
			if (tag == null || hasTag(c, tag, true))
				list.add(c);
		list.sort(order);
		int p = Math.max(1, r.intParam("p", 1));
		int size = Math.max(1, r.intParam("pSize", PAGE));
		return Reply.json(ok(key, intros(list, (p - 1) * size, p * size)));
	}

	/** type 1: classes whose name contains cond; type 2: classes with a tag containing it (SmallClassSearchPagerAdapter). */
	private Reply search(Request r) {
		String cond = r.param("cond") == null ? "" : r.param("cond").trim();
		boolean byTag = r.intParam("type", 1) == 2;
		List<SmallClass> list = new ArrayList<SmallClass>();
		for (SmallClass c : classes.values())
			if (!cond.isEmpty() && (byTag ? hasTag(c, cond, false) : c.name.contains(cond)))
				list.add(c);
		list.sort(byNewest());
		int p = Math.max(1, r.intParam("p", 1));
		int size = Math.max(1, r.intParam("pSize", PAGE));
		return Reply.json(ok("page", intros(list, (p - 1) * size, p * size)));
	}

	// ------------------------------------------------------------------ messages

	/** The user's unread messages, newest first, ten a page from page 0. */
	private Reply messageList(Request r) {
		int userId = r.intParam("userId", -1);
		if (server.accounts.byId(userId) == null)
			return Reply.json(fail("no such user"));
		List<Message> unread = new ArrayList<Message>();
		for (int i = messages.size() - 1; i >= 0; i--)
			if (messages.get(i).receiverId == userId && !messages.get(i).read)
				unread.add(messages.get(i));
		int page = Math.max(0, r.intParam("page", 0));
		JsonArray list = new JsonArray();
		for (int i = page * PAGE; i < unread.size() && i < (page + 1) * PAGE; i++) {
			Message m = unread.get(i);
			User sender = server.accounts.byId(m.senderId);
			boolean invitationOpen = m.type == 8 && classes.containsKey(m.classId);
			// the avatar's address on the avatar host (as MySmallClassActivity forms it); 404 until uploaded
			list.add(json("logoUrl", sender == null ? null : "http://" + StandInServer.AVATAR_HOST + "/" + sender.token + "_h",
					"nickName", sender == null ? null : sender.nickName, "sendTime", m.sendTime, "type", m.type,
					"className", m.className,
					"classId", m.type != 8 || invitationOpen ? String.valueOf(m.classId) : "",
					"receiverId", m.receiverId, "senderId", m.senderId));
		}
		return Reply.json(ok("message", list));
	}

	/** Marks a message read; 6 or 7 (the answers to an invitation) also close the invitation (8) itself. */
	private Reply markRead(Request r) {
		int receiverId = r.intParam("receiverId", -1);
		int senderId = r.intParam("senderId", -1);
		int type = r.intParam("type", -1);
		if (type == 6 || type == 7)
			resolve(receiverId, senderId, -1, type, 8);
		else
			resolve(receiverId, senderId, -1, type);
		return Reply.json(ok());
	}
}
