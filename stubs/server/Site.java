// Part of the stand-in for the app's own servers (see StandInServer).
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.Accounts.User;
import server.StandInServer.Reply;
import server.StandInServer.Request;

import static server.StandInServer.H10;
import static server.StandInServer.fail;
import static server.StandInServer.ok;

/**
 * The pages' configuration (findpage_webitems: the banner, and the address and version of each web
 * section whose version bump shows a "new" badge), the feedback the app sends, and the files the
 * download hosts serve (avatars and class badges, voice packs, custom word lists).
 */
public final class Site {

	/** One web section: its address and version. */
	static final class WebItem {
		String url;
		int version;

		WebItem(String url, int version) {
			this.url = url;
			this.version = version;
		}
	}

	/** One feedback message. */
	public static final class Feedback {
		public final Integer userId;
		public final String content;
		public final String contact;
		public final long time;

		Feedback(Integer userId, String content, String contact, long time) {
			this.userId = userId;
			this.content = content;
			this.contact = contact;
			this.time = time;
		}
	}

	private final StandInServer server;
	/** Web sections by the keys MainConfigHandler reads; the addresses start as the app's own defaults. */
	private final Map<String, WebItem> webItems = new LinkedHashMap<String, WebItem>();
	private final List<String> bannerImages = new ArrayList<String>();
	private final List<String> bannerLinks = new ArrayList<String>();
	private final List<Feedback> feedback = new ArrayList<Feedback>();
	private final Map<String, Map<String, byte[]>> files = new HashMap<String, Map<String, byte[]>>();

	Site(StandInServer server) {
		this.server = server;
		webItems.put("XueXiZiLiao", new WebItem("http://m.studysite.example/app/learn.html", 0));
		webItems.put("HuoDongZhuanQu", new WebItem("http://m.studysite.example/app/acts.html", 0));
		webItems.put("XiaoXiZhongXin", new WebItem("http://m.vocab-app.example/app/message.html", 0));
		webItems.put("BiBeiYingYong", new WebItem("http://m.studysite.example/app/apps.html", 0));
	}

	void addRoutes() {
		server.route(H10, "/app/findpage_webitems.htm", this::webItems);
		server.route(H10, "/youqu/findpage_webitems.htm", this::webItems);
		server.route(H10, "/app/feedbackInner.htm", this::feedback);
	}

	// ------------------------------------------------------------------ for the tests and the start runner

	/**
	 * Sets a web section (XueXiZiLiao 学习资料, HuoDongZhuanQu 活动专区, XiaoXiZhongXin 消息中心,
	 * BiBeiYingYong 必备应用): its address and version; a higher version shows the "new" badge.
	 */
	public void putWebItem(String key, String url, int version) {
		synchronized (server) {
			webItems.put(key, new WebItem(url, version));
		}
	}

	/** Adds a banner: its image address and the page it opens. */
	public void addBanner(String imageUrl, String linkUrl) {
		synchronized (server) {
			bannerImages.add(imageUrl);
			bannerLinks.add(linkUrl);
		}
	}

	/** The feedback received, oldest first. */
	public List<Feedback> feedback() {
		synchronized (server) {
			return new ArrayList<Feedback>(feedback);
		}
	}

	/** Puts a file on a download host (e.g. "cdn.voicepack.example", "/" + VocabPack.getUrlPath()). */
	public void putFile(String host, String path, byte[] data) {
		synchronized (server) {
			Map<String, byte[]> hosted = files.get(host);
			if (hosted == null) {
				hosted = new HashMap<String, byte[]>();
				files.put(host, hosted);
			}
			hosted.put(path.startsWith("/") ? path : "/" + path, data);
		}
	}

	/** A hosted file, or null. */
	public byte[] file(String host, String path) {
		synchronized (server) {
			Map<String, byte[]> hosted = files.get(host);
			return hosted == null ? null : hosted.get(path);
		}
	}

	// ------------------------------------------------------------------ endpoints

	/** Banner images and links are joined with "#$#$" (ADFragment splits them so). */
	private Reply webItems(Request r) {
		JsonObject o = ok("banner", String.join("#$#$", bannerImages),
				"banner_url", String.join("#$#$", bannerLinks));
		for (Map.Entry<String, WebItem> e : webItems.entrySet()) {
			o.addProperty(e.getKey(), e.getValue().url);
			o.addProperty(e.getKey() + "_version", e.getValue().version);
		}
		return Reply.json(o);
	}

	private Reply feedback(Request r) {
		String content = r.param("feedback");
		if (content == null || content.trim().isEmpty())
			return Reply.json(fail("feedback required"));
		User u = server.accounts.byToken(r.param("t"));
		feedback.add(new Feedback(u == null ? null : u.id, content, r.param("contact"), server.now()));
		return Reply.json(ok());
	}
}
