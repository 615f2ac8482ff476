// Part of the stand-in for the app's own servers (see StandInServer).
package server;

import com.dalvelix.enterprise.tuniu.bean.share.UserAction;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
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
 * Coins (牛币) and what they buy: earning by {@link UserAction} type, the balance, the products
 * (product_type 0 = recharge through Alipay, 1 = word book bought with coins), orders, promo codes,
 * the invitation reward and the credits-mall link.
 * <p>
 * An action whose {@link UserAction#enabled} is set earns once a day, the others once per account.
 * Alipay orders are created unpaid and stay so (no payment can be had here); buying with coins pays
 * at once. getUserBought lists only paid orders, since the app marks every order it is given as paid.
 */
public final class Commerce {

	/** Orders from this server's Android clients (1 is iOS; ConsumeRecordActivity hides those). */
	static final int PLATFORM_ANDROID = 0;
	/** Invitation codes are this prefix + the inviter's user id (InviteSubmitTask strips two letters). */
	static final String INVITE_PREFIX = "LC";

	/** Coins both sides get for an accepted invitation. */
	public int inviteReward = 20;
	/** How many people one user may invite. */
	public int inviteLimit = 10;
	/** How long after registering one may still be invited. */
	public int inviteDays = 7;

	/** A product. */
	public static final class Product {
		public final int id;
		public final String productName;
		public final int productType;
		public final double price;

		Product(int id, String productName, int productType, double price) {
			this.id = id;
			this.productName = productName;
			this.productType = productType;
			this.price = price;
		}
	}

	/** An order. tradeStatus 0 = unpaid, 1 = paid. */
	public static final class Order {
		public final long orderId;
		public final int userId;
		public final int productId;
		public int tradeStatus;
		public final double orderAmount;
		public final long orderTime;
		public final long gmtCreate;
		public long gmtModified;
		public final int platform;

		Order(long orderId, int userId, int productId, int tradeStatus, double orderAmount, long time) {
			this.orderId = orderId;
			this.userId = userId;
			this.productId = productId;
			this.tradeStatus = tradeStatus;
			this.orderAmount = orderAmount;
			this.orderTime = time;
			this.gmtCreate = time;
			this.gmtModified = time;
			this.platform = PLATFORM_ANDROID;
		}
	}

	/** A promo code; one code of an activity per user. */
	static final class PromoCode {
		final String code;
		final int prize;
		final String activity;
		int usedBy = -1;
		long usedTime;

		PromoCode(String code, int prize, String activity) {
			this.code = code;
			this.prize = prize;
			this.activity = activity;
		}
	}

	private final StandInServer server;
	private final Map<Integer, Product> products = new LinkedHashMap<Integer, Product>();
	private final List<Order> orders = new ArrayList<Order>();
	private final Map<String, PromoCode> promoCodes = new LinkedHashMap<String, PromoCode>();
	/** user id -> "type" or "type@day" keys of the rewards already given. */
	private final Map<Integer, Set<String>> rewards = new HashMap<Integer, Set<String>>();
	/** invitee id -> inviter id. */
	private final Map<Integer, Integer> invitedBy = new LinkedHashMap<Integer, Integer>();
	private final Set<String> rewardedMacs = new HashSet<String>();
	private long nextOrderId = 1;

	Commerce(StandInServer server) {
		this.server = server;
	}

	void addRoutes() {
		server.route(H10, "/api/earnUserWealth.htm", this::earn);
		server.route(H10, "/youqu/getUserWealth.htm", this::balance);
		server.route(H1, "/youqu/getCommodityList.htm", this::productList);
		server.route(H1, "/youqu/createAlipayOrder.htm", this::createAlipayOrder);
		server.route(H1, "/youqu/buyWithZmd.htm", this::buyWithCoins);
		server.route(H1, "/youqu/getUserBought.htm", this::bought);
		server.route(H10, "/app/earnWealthByPromoteCode.htm", this::redeemPromoCode);
		server.route(H10, "/app/getPromoteCodeHistory.htm", this::promoCodeHistory);
		server.route(H10, "/youqu/invitation_info.htm", this::invitationInfo);
		server.route(H10, "/youqu/submit_invite_code.htm", this::submitInviteCode);
		server.route(H10, "/api/duiba/getloginUrl.htm", this::creditsMallUrl);
		server.route(H10, "/api/duiba/mall.htm", this::creditsMall);
	}

	// ------------------------------------------------------------------ for the tests and the start runner

	/** Adds (or replaces) a product: type 0 recharge (price in yuan), type 1 word book (price in coins, id = book). */
	public void putProduct(int id, String name, int productType, double price) {
		synchronized (server) {
			products.put(id, new Product(id, name, productType, price));
		}
	}

	/** Tells the server about a promo code worth {@code prize} coins, of the given activity. */
	public void putPromoCode(String code, int prize, String activity) {
		synchronized (server) {
			promoCodes.put(code, new PromoCode(code, prize, activity));
		}
	}

	/** Sets an account's coin balance. */
	public void setCoins(String loginId, int coins) {
		synchronized (server) {
			server.accounts.user(loginId).coins = coins;
		}
	}

	/** All orders, oldest first. */
	public List<Order> orders() {
		synchronized (server) {
			return new ArrayList<Order>(orders);
		}
	}

	// ------------------------------------------------------------------ JSON

	private static JsonObject productJson(Product p) {
		return json("id", p.id, "productName", p.productName, "productType", p.productType, "price", p.price);
	}

	/** An order in the app's field names, with the server's own id/buyerId as CreateAlipayOrderThread reads. */
	private static JsonObject orderJson(Order o) {
		return json("id", o.orderId, "buyerId", o.userId, "orderId", o.orderId, "userId", o.userId,
				"productId", o.productId, "tradeStatus", o.tradeStatus, "orderAmount", o.orderAmount,
				"orderTime", o.orderTime, "gmtCreate", o.gmtCreate, "gmtModified", o.gmtModified,
				"platform", o.platform);
	}

	private JsonArray paidOrders(User u) {
		JsonArray list = new JsonArray();
		for (Order o : orders)
			if (o.userId == u.id && o.tradeStatus == 1)
				list.add(orderJson(o));
		return list;
	}

	// ------------------------------------------------------------------ endpoints

	private Reply earn(Request r) {
		User u = server.accounts.byToken(r.param("t"));
		if (u == null)
			return Reply.json(fail("token invalid"));
		UserAction action;
		try {
			action = UserAction.fromId(r.intParam("type", -1));
		} catch (RuntimeException e) {
			return Reply.json(fail("no such type"));
		}
		Set<String> given = rewards.get(u.id);
		if (given == null) {
			given = new HashSet<String>();
			rewards.put(u.id, given);
		}
		String key = action.enabled ? action.id + "@" + server.today() : String.valueOf(action.id);
		if (!given.add(key))
			return Reply.json(json("success", false, "message", "already earned", "wealth", u.coins));
		u.coins += action.points;
		return Reply.json(ok("wealth", u.coins));
	}

	private Reply balance(Request r) {
		User u = server.accounts.byToken(r.param("t"));
		if (u == null)
			return Reply.json(fail("token invalid"));
		return Reply.json(ok("zmd", u.coins));
	}

	private Reply productList(Request r) {
		JsonArray list = new JsonArray();
		for (Product p : products.values())
			list.add(productJson(p));
		return Reply.json(ok("list", list));
	}

	/** An Alipay order: created unpaid; nothing here can pay it. */
	private Reply createAlipayOrder(Request r) {
		User u = server.accounts.byToken(r.param("t"));
		if (u == null)
			return Reply.json(fail("token invalid"));
		Product p = products.get(r.intParam("product", -1));
		if (p == null || p.productType != 0)
			return Reply.json(fail("no such product"));
		Order o = new Order(nextOrderId++, u.id, p.id, 0, p.price, server.now());
		orders.add(o);
		return Reply.json(ok("order", orderJson(o)));
	}

	private Reply buyWithCoins(Request r) {
		User u = server.accounts.byToken(r.param("t"));
		if (u == null)
			return Reply.json(fail("token invalid"));
		Product p = products.get(r.intParam("product", -1));
		if (p == null || p.productType != 1)
			return Reply.json(fail("no such product"));
		for (Order o : orders)
			if (o.userId == u.id && o.productId == p.id && o.tradeStatus == 1)
				return Reply.json(ok("message", "already bought", "bought", paidOrders(u)));
		int price = (int) Math.ceil(p.price);
		if (u.coins < price)
			return Reply.json(fail("not enough zmd"));
		u.coins -= price;
		orders.add(new Order(nextOrderId++, u.id, p.id, 1, p.price, server.now()));
		return Reply.json(ok("bought", paidOrders(u), "zmd", u.coins));
	}

	private Reply bought(Request r) {
		User u = server.accounts.byToken(r.param("t"));
		if (u == null)
			return Reply.json(fail("token invalid"));
		return Reply.json(ok("boughtAll", paidOrders(u)));
	}

	private Reply redeemPromoCode(Request r) {
		User u = server.accounts.byToken(r.param("t"));
		if (u == null)
			return Reply.json(fail("token invalid"));
		PromoCode code = promoCodes.get(r.param("c") == null ? "" : r.param("c").trim());
		if (code == null)
			return Reply.json(fail("no_such_code"));
		if (code.usedBy != -1)
			return Reply.json(fail("code_used"));
		for (PromoCode other : promoCodes.values())
			if (other.usedBy == u.id && other.activity != null && other.activity.equals(code.activity))
				return Reply.json(fail("duplicate_in_one_activity"));
		code.usedBy = u.id;
		code.usedTime = server.now();
		u.coins += code.prize;
		return Reply.json(ok("prize", code.prize, "zmd", u.coins));
	}

	/** The user's redeemed codes, oldest first (ExchangeHandler reverses the list). */
	private Reply promoCodeHistory(Request r) {
		User u = server.accounts.byToken(r.param("t"));
		if (u == null)
			return Reply.json(fail("token invalid"));
		List<PromoCode> used = new ArrayList<PromoCode>();
		for (PromoCode code : promoCodes.values())
			if (code.usedBy == u.id)
				used.add(code);
		used.sort((a, b) -> Long.compare(a.usedTime, b.usedTime));
		JsonArray records = new JsonArray();
		for (PromoCode code : used)
			records.add(json("value", code.prize, "gmtModified", code.usedTime));
		return Reply.json(ok("records", records));
	}

	private JsonObject invitee(User u) {
		return json("nickName", u.nickName, "avatarUrl", server.accounts.avatarUrl(u),
				"signature", u.description);
	}

	private Reply invitationInfo(Request r) {
		User u = server.accounts.byToken(r.param("t"));
		if (u == null)
			return Reply.json(fail("token invalid"));
		Integer inviterId = invitedBy.get(u.id);
		JsonArray invitations = new JsonArray();
		for (Map.Entry<Integer, Integer> e : invitedBy.entrySet())
			if (e.getValue() == u.id)
				invitations.add(invitee(server.accounts.byId(e.getKey())));
		return Reply.json(ok("code", INVITE_PREFIX + u.id,
				"invitor", inviterId == null ? null : invitee(server.accounts.byId(inviterId)),
				"invitations", invitations));
	}

	/** The invitee submits the inviter's code (without its two-letter prefix); both get the reward. */
	private Reply submitInviteCode(Request r) {
		User u = server.accounts.byToken(r.param("t"));
		if (u == null)
			return Reply.json(fail("token invalid"));
		User inviter = server.accounts.byId(r.intParam("invitor", -1));
		if (inviter == null)
			return Reply.json(fail("code_wrong"));
		if (inviter == u)
			return Reply.json(fail("invitor_equal_me"));
		String mac = r.param("mac");
		if (invitedBy.containsKey(u.id) || (mac != null && !mac.isEmpty() && rewardedMacs.contains(mac)))
			return Reply.json(fail("mac_limit"));
		if (!LocalDate.now(server.clock()).isBefore(
				java.time.Instant.ofEpochMilli(u.created).atZone(server.clock().getZone()).toLocalDate()
						.plusDays(inviteDays)))
			return Reply.json(fail("time_limit"));
		int count = 0;
		for (Integer id : invitedBy.values())
			if (id == inviter.id)
				count++;
		if (count >= inviteLimit)
			return Reply.json(fail("invite_count_limit"));
		invitedBy.put(u.id, inviter.id);
		if (mac != null && !mac.isEmpty())
			rewardedMacs.add(mac);
		u.coins += inviteReward;
		inviter.coins += inviteReward;
		return Reply.json(ok("zmd", inviteReward, "invitor", json("nickName", inviter.nickName)));
	}

	/** The credits mall's auto-login address for a user: a page on this server showing the user's coins. */
	private Reply creditsMallUrl(Request r) {
		User u = server.accounts.byId(r.intParam("id", -1));
		if (u == null)
			return Reply.json(json("code", "404", "message", "no such user"));
		return Reply.json(json("code", "200", "data",
				"http://" + H10 + "/api/duiba/mall.htm?uid=" + u.id));
	}

	private Reply creditsMall(Request r) {
		User u = server.accounts.byId(r.intParam("uid", -1));
		if (u == null)
			return new Reply(404, "text/html;charset=UTF-8", new byte[0]);
		String name = u.nickName == null ? String.valueOf(u.id) : u.nickName;
		name = name.replace("&", "&amp;").replace("<", "&lt;");
		return Reply.text("<html><head><meta charset=\"utf-8\"><title>我的积分</title></head><body>"
				+ "<p>" + name + "</p><p>牛币：" + u.coins + "</p></body></html>");
	}
}
