// Part of the stand-in for the app's own servers (see StandInServer).
package server;

import com.dalvelix.enterprise.tuniu.util.TextUtil;
import com.dalvelix.enterprise.tuniu.util.thrift.ThriftSerializer;
import com.google.gson.JsonArray;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import server.Accounts.User;
import server.StandInServer.Reply;
import server.StandInServer.Request;

import static server.StandInServer.H10;
import static server.StandInServer.fail;
import static server.StandInServer.json;
import static server.StandInServer.ok;

/**
 * Learning data: the synced word log / plan ({@code syncInner}) and phrase log ({@code syncDyInner}),
 * the punch days, and the custom word lists (listed by getUserWordBookItem, served at
 * wordbook.example/ID.txt).
 * <p>
 * Sync: the app posts its version count {@code vc} and its data (Thrift, gzip, Base64). When the
 * server holds nothing newer (its vc is not above the app's) it keeps the upload and answers
 * {@code isUpload:true} with vc+1; otherwise it answers {@code isUpload:false} with its own vc and
 * data, which the app then takes over.
 */
public final class Learning {

	/** Punch times as the app splits them: "yyMMdd" + "T" + time (PunchRequestThread, PunchOutSaver). */
	static final DateTimeFormatter PUNCH_TIME = DateTimeFormatter.ofPattern("yyMMdd'T'HHmmss");

	/** What one user last uploaded for one kind of data. */
	public static final class Synced {
		public final String data;
		public final int vc;
		public final int wordCount;
		public final long time;

		Synced(String data, int vc, int wordCount, long time) {
			this.data = data;
			this.vc = vc;
			this.wordCount = wordCount;
			this.time = time;
		}
	}

	/** A custom word list. */
	public static final class CustomBook {
		public final int bookId;
		public final int ownerId;
		public final String name;
		public final List<Integer> wordIds;

		CustomBook(int bookId, int ownerId, String name, List<Integer> wordIds) {
			this.bookId = bookId;
			this.ownerId = ownerId;
			this.name = name;
			this.wordIds = wordIds;
		}
	}

	private final StandInServer server;
	private final Map<Integer, Synced> words = new HashMap<Integer, Synced>();
	private final Map<Integer, Synced> phrases = new HashMap<Integer, Synced>();
	private final Map<Integer, TreeMap<LocalDate, LocalDateTime>> punches = new HashMap<Integer, TreeMap<LocalDate, LocalDateTime>>();
	private final Map<Integer, CustomBook> customBooks = new LinkedHashMap<Integer, CustomBook>();
	/** Custom word list ids start at 70000000: the app lists word_book rows from there up (VocabularyDao.getWordBookIds). */
	private int nextBookId = 70000001;

	Learning(StandInServer server) {
		this.server = server;
	}

	void addRoutes() {
		server.route(H10, "/youqu/syncInner.htm", r -> sync(r, words, false));
		server.route(H10, "/youqu/syncDyInner.htm", r -> sync(r, phrases, true));
		server.route(H10, "/youqu/punchInInner.htm", r -> punch(r, 0));
		server.route(H10, "/youqu/punchInInnerYesterDay.htm", r -> punch(r, 1));
		server.route(H10, "/youqu/getPunchInInner.htm", this::punchLog);
		server.route(H10, "/api/getUserWordBookItem.htm", this::customBookList);
	}

	// ------------------------------------------------------------------ for the tests and the start runner

	/** Puts a custom word list for the account; it is listed to that account and served at wordbook.example/ID.txt. */
	public int putCustomWordBook(String loginId, String name, List<Integer> wordIds) {
		synchronized (server) {
			User u = server.accounts.user(loginId);
			if (u == null)
				throw new IllegalArgumentException("no such account: " + loginId);
			CustomBook book = new CustomBook(nextBookId++, u.id, name, new ArrayList<Integer>(wordIds));
			customBooks.put(book.bookId, book);
			StringBuilder text = new StringBuilder();
			for (Integer id : book.wordIds)
				text.append(id).append('\n');
			server.site.putFile(StandInServer.WORDBOOK_HOST, "/" + book.bookId + ".txt",
					text.toString().getBytes(StandardCharsets.UTF_8));
			return book.bookId;
		}
	}

	/** The account's punch days, oldest first. */
	public List<LocalDate> punchDays(String loginId) {
		synchronized (server) {
			User u = server.accounts.user(loginId);
			return u == null ? new ArrayList<LocalDate>() : new ArrayList<LocalDate>(punchesOf(u.id).keySet());
		}
	}

	/** What the account last uploaded through syncInner.htm (null if nothing). */
	public Synced syncedWords(String loginId) {
		synchronized (server) {
			User u = server.accounts.user(loginId);
			return u == null ? null : words.get(u.id);
		}
	}

	/** What the account last uploaded through syncDyInner.htm (null if nothing). */
	public Synced syncedPhrases(String loginId) {
		synchronized (server) {
			User u = server.accounts.user(loginId);
			return u == null ? null : phrases.get(u.id);
		}
	}

	// ------------------------------------------------------------------ for the other areas

	TreeMap<LocalDate, LocalDateTime> punchesOf(int userId) {
		TreeMap<LocalDate, LocalDateTime> days = punches.get(userId);
		if (days == null) {
			days = new TreeMap<LocalDate, LocalDateTime>();
			punches.put(userId, days);
		}
		return days;
	}

	boolean punchedOn(int userId, LocalDate day) {
		return punchesOf(userId).containsKey(day);
	}

	LocalDate lastPunch(int userId) {
		TreeMap<LocalDate, LocalDateTime> days = punchesOf(userId);
		return days.isEmpty() ? null : days.lastKey();
	}

	/** Punch days on or after the given day. */
	int punchCountSince(int userId, LocalDate from) {
		return punchesOf(userId).tailMap(from, true).size();
	}

	// ------------------------------------------------------------------ endpoints

	private Reply sync(Request r, Map<Integer, Synced> store, boolean phrase) {
		User u = server.accounts.byToken(r.param("t"));
		if (u == null)
			return Reply.json(fail("token invalid"));
		String data = r.param("data");
		int vc = r.intParam("vc", -1);
		if (data == null || vc < 0)
			return Reply.json(fail("data and vc required"));
		try {
			byte[] bytes = TextUtil.decompress(data);
			if (phrase)
				ThriftSerializer.deserializeDy(bytes);
			else
				ThriftSerializer.deserialize(bytes);
		} catch (Exception e) {
			return Reply.json(fail("bad data: " + e));
		}
		if (!phrase && r.param("exp") != null) {
			int exp = r.intParam("exp", -1);
			if (exp >= 0 && exp != u.exp) {
				u.exp = exp;
				u.expTime = server.now();
			}
		}
		Synced held = store.get(u.id);
		if (held == null || vc >= held.vc) {
			Synced kept = new Synced(data, vc + 1, r.intParam("wc", 0), server.now());
			store.put(u.id, kept);
			return Reply.json(ok("message", "upload", "isUpload", true, "time", kept.time, "vc", kept.vc));
		}
		return Reply.json(ok("message", "download", "isUpload", false, "time", held.time, "vc", held.vc,
				"data", held.data));
	}

	/** Punches today (daysBack 0) or yesterday (1); a day is punched once. */
	private Reply punch(Request r, int daysBack) {
		User u = server.accounts.byToken(r.param("t"));
		LocalDateTime now = LocalDateTime.now(server.clock());
		LocalDate day = now.toLocalDate().minusDays(daysBack);
		String time = day.atTime(now.toLocalTime()).format(PUNCH_TIME);
		if (u == null)
			return Reply.json(json("success", false, "message", "token invalid", "time", time));
		TreeMap<LocalDate, LocalDateTime> days = punchesOf(u.id);
		if (days.containsKey(day))
			return Reply.json(json("success", false, "message", "already punched", "time", time));
		days.put(day, day.atTime(now.toLocalTime()));
		return Reply.json(ok("time", time));
	}

	private Reply punchLog(Request r) {
		User u = server.accounts.byToken(r.param("t"));
		if (u == null)
			return Reply.json(fail("token invalid"));
		StringBuilder data = new StringBuilder();
		for (LocalDateTime t : punchesOf(u.id).values()) {
			if (data.length() > 0)
				data.append(',');
			data.append(t.format(PUNCH_TIME));
		}
		return Reply.json(ok("signCount", punchesOf(u.id).size(), "signData", data.toString()));
	}

	/** A bare JSON array of {bookid, name, wordcount} (WordBookFetchThread parses it as such). */
	private Reply customBookList(Request r) {
		User u = server.accounts.byToken(r.param("token"));
		JsonArray list = new JsonArray();
		if (u != null)
			for (CustomBook book : customBooks.values())
				if (book.ownerId == u.id)
					list.add(json("bookid", book.bookId, "name", book.name, "wordcount", book.wordIds.size()));
		return Reply.json(list);
	}
}
