/*
 * Part of the replacement of the app's back-end server (see SixServer): the endpoints of Apis and
 * DemoApis, answering from what it stores in memory (users, codes, tasks, orders, wallets).
 */
package com.pelredor.six.server;

import com.pelredor.six.server.Task.Apply;
import com.pelredor.six.server.Task.Plan;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Backend {

    /** An answer other than success: code and message go into the envelope. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final class User {
        final String id;
        String phone = "", role = "", name = "", head = "", password = "", address = "";
        int wallet;
        final List<Map<String, Object>> waters = new ArrayList<>();
        final List<Map<String, Object>> certificates = new ArrayList<>();

        User(String id) {
            this.id = id;
        }

        /** The name shown to others: the user name, else the phone. */
        String display() {
            return name.isEmpty() ? phone : name;
        }
    }

    static final class Order {
        final String number;
        final Task task;
        final User payer;
        final int amount;
        final long createTime = now();
        long paidTime;
        boolean paid;

        Order(String number, Task task, User payer, int amount) {
            this.number = number;
            this.task = task;
            this.payer = payer;
            this.amount = amount;
        }
    }

    /** One request: its decoded query parameters and, after the token check, the caller. */
    final class Call {
        final Map<String, String> params;
        User me;

        Call(Map<String, String> params) {
            this.params = params;
        }

        String str(String name) {
            String value = params.get(name);
            return value == null ? "" : value.trim();
        }

        int num(String name) {
            try {
                return Integer.parseInt(str(name));
            } catch (NumberFormatException e) {
                throw new Fail(400, "参数错误：" + name);
            }
        }

        int num(String name, int absent) {
            return str(name).isEmpty() ? absent : num(name);
        }

        Task task() {
            Task task = tasks.get(str("newTaskFlow"));
            if (task == null) {
                throw new Fail(404, "没有这个项目");
            }
            return task;
        }

        <T> List<T> page(List<T> all, String pageParam) {
            int size = Math.max(1, num("pageSize", 10));
            int from = Math.max(0, num(pageParam, 1) - 1) * size;
            return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
        }

        <T> List<T> page(List<T> all) {
            return page(all, "pageNum");
        }
    }

    private static final long CODE_LIFE_SECONDS = 5 * 60;
    private static final String[][] STYLES = {{"1", "现代简约"}, {"2", "北欧"}, {"3", "中式"}, {"4", "欧式"},
            {"5", "美式"}, {"6", "日式"}};
    private static final String[][] HOUSE_TYPES = {{"1", "一室一厅"}, {"2", "两室一厅"}, {"3", "三室两厅"},
            {"4", "复式"}, {"5", "别墅"}};

    private final Map<String, Function<Call, Object>> open = new HashMap<>();
    private final Map<String, Function<Call, Object>> authed = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final long started = now();
    private int seq;

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Long> codeTimes = new HashMap<>();
    private final Map<String, User> qq = new HashMap<>(), weChat = new HashMap<>();
    private final Map<String, Task> tasks = new LinkedHashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Map<String, Object>> messages = new ArrayList<>();

    Backend() {
        messages.add(map("id", 1, "title", "欢迎使用", "content", "发布装修任务，邀请业主、设计师和安装师傅一起完成。",
                "createTime", String.valueOf(started)));
        messages.add(map("id", 2, "title", "提现说明", "content", "项目完成后报酬进入钱包，可提现到支付宝。",
                "createTime", String.valueOf(started)));
        messages.add(map("id", 3, "title", "安全提示", "content", "请勿向他人透露短信验证码。",
                "createTime", String.valueOf(started)));
        accounts();
        taskEndpoints();
        others();
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static Map<String, Object> envelope(int code, String message, Object data) {
        return map("code", code, "message", message, "data", data);
    }

    synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /**
     * The envelope answering endpoint (the path after /renovation/), or null when there is none.
     * The sign covers the query's parameters; the body's fields join them after its check.
     */
    synchronized Map<String, Object> call(String endpoint, Map<String, String> params, Map<String, String> form) {
        Function<Call, Object> handler = open.getOrDefault(endpoint, authed.get(endpoint));
        if (handler == null) {
            return null;
        }
        Call call = new Call(params);
        try {
            if (params.containsKey("sign") && !sign(params).equals(params.get("sign"))) {
                throw new Fail(401, "签名错误");
            }
            params.putAll(form);
            if (authed.containsKey(endpoint)) {
                String userId = tokens.get(call.str("token"));
                if (userId == null || !userId.equals(call.str("userId"))) {
                    throw new Fail(1013, "登录已过期，请重新登录");
                }
                call.me = users.get(userId);
            }
            return envelope(200, "成功", handler.apply(call));
        } catch (Fail fail) {
            return envelope(fail.code, fail.getMessage(), null);
        }
    }

    /** Lowercase hex SHA-1 of the sorted non-empty name=value pairs other than sign, joined by &. */
    static String sign(Map<String, String> params) {
        List<String> pairs = new ArrayList<>();
        params.forEach((name, value) -> {
            if (!name.equals("sign") && !value.isEmpty()) {
                pairs.add(name + "=" + value);
            }
        });
        Collections.sort(pairs);
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1")
                    .digest(String.join("&", pairs).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- accounts -------------------------------------------------------------------------

    private void accounts() {
        open.put("phone/getCode", c -> {
            String phone = c.str("phone");
            if (phone.isEmpty()) {
                throw new Fail(400, "请输入手机号");
            }
            String code = String.format("%06d", random.nextInt(1_000_000));
            codes.put(phone, code);
            codeTimes.put(phone, now());
            System.out.println("SMS " + phone + " " + code);
            return "验证码已发送";
        });
        open.put("toLogin/loginByPhone", c -> {
            User user = verifiedPhone(c);
            if (user.role.isEmpty()) {
                throw new Fail(117, "请选择身份");
            }
            return login(user);
        });
        open.put("toLogin/bindingIdentity", c -> {
            User user = byPhone(c.str("phone"));
            if (user == null) {
                throw new Fail(400, "手机号未验证");
            }
            return chooseRole(user, c);
        });
        open.put("toLogin/loginByAccount", c -> {
            User user = byPhone(c.str("account"));
            if (user == null || user.password.isEmpty() || !user.password.equals(c.str("password"))) {
                throw new Fail(400, "账号或密码错误");
            }
            return login(user);
        });
        open.put("toLogin/loginByTencent", c -> social(qq.get(c.str("qqOpenId")), 122, 120, "QQ"));
        open.put("toLogin/loginByWeChat", c -> social(weChat.get(c.str("weChatOpenId")), 123, 121, "微信"));
        open.put("toLogin/bindingPhoneByQQ", c -> bindPhone(c, qq, c.str("qqOpenId"), c.str("qqNickName"),
                c.str("qqHeadImgage"), 120));
        open.put("toLogin/bindingPhoneByWEChat", c -> bindPhone(c, weChat, c.str("weChatOpenId"),
                c.str("weChatNickName"), c.str("weChatHeadImgage"), 121));
        open.put("toLogin/bindingIdentityByQQ", c -> chooseRole(boundUser(qq, c.str("qqOpenId"), 122, "QQ"), c));
        open.put("toLogin/bindingIdentityByWeChat", c -> chooseRole(boundUser(weChat, c.str("weChatOpenId"), 123,
                "微信"), c));

        authed.put("userInfo/loadUserInfo", c -> {
            // The profile shows the role as it comes: its name, where a login answers its code.
            Map<String, Object> user = userJson(c.me, c.str("token"));
            user.put("userRoleLocation", c.me.role.isEmpty() ? "" : Task.ROLE_NAMES[Integer.parseInt(c.me.role)]);
            return user;
        });
        authed.put("userInfo/changeUserName", c -> {
            if (c.str("userName").isEmpty()) {
                throw new Fail(400, "请输入用户名");
            }
            c.me.name = c.str("userName");
            return "修改成功";
        });
        authed.put("userInfo/changeUserHeadImg", c -> {
            c.me.head = c.str("headImg");
            return "修改成功";
        });
        authed.put("userInfo/addCertifcate", c -> {
            Map<String, Object> certificate = map("id", ++seq, "certificateImg", c.str("certificateImg"),
                    "certificateContext", c.str("certificateContext"));
            c.me.certificates.add(certificate);
            return certificate;
        });
        authed.put("userInfo/deleteCertifcate", c -> {
            int id = c.num("certifcateId");
            if (!c.me.certificates.removeIf(cert -> cert.get("id").equals(id))) {
                throw new Fail(400, "没有这个证书");
            }
            return "删除成功";
        });
        open.put("userInfo/loadDesignerInfo", c -> {
            User user = users.get(c.str("designerId"));
            if (user == null) {
                throw new Fail(404, "没有这个设计师");
            }
            return map("designerCompanyId", "", "designerCompanyName", "", "designerId", user.id,
                    "designerHeadImg", user.head, "designerName", user.display(), "designerLive", "",
                    "designerLocation", "", "designerUserStyleCode", "", "designerStyle", List.of(),
                    "designerCase", List.of());
        });
    }

    private User byPhone(String phone) {
        return users.values().stream().filter(u -> !phone.isEmpty() && u.phone.equals(phone)).findFirst()
                .orElse(null);
    }

    /** Checks phone + code; returns the phone's user, made without a role when there is none. */
    private User verifiedPhone(Call c) {
        String phone = c.str("phone");
        Long sent = codeTimes.get(phone);
        if (sent == null || !codes.get(phone).equals(c.str("code")) || now() - sent > CODE_LIFE_SECONDS) {
            throw new Fail(400, "验证码错误或已过期");
        }
        User user = byPhone(phone);
        if (user == null) {
            user = newUser();
            user.phone = phone;
        }
        return user;
    }

    private User newUser() {
        User user = new User(String.valueOf(users.size() + 1));
        users.put(user.id, user);
        return user;
    }

    private Map<String, Object> login(User user) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        String token = HexFormat.of().formatHex(bytes);
        tokens.put(token, user.id);
        return userJson(user, token);
    }

    private static Map<String, Object> userJson(User user, String token) {
        return map("token", token, "userId", user.id, "userName", user.name, "headImg", user.head,
                "userPhone", user.phone, "userRoleLocation", user.role, "certificateImg", user.certificates);
    }

    private Map<String, Object> chooseRole(User user, Call c) {
        if (!user.role.isEmpty()) {
            throw new Fail(400, "已经选择过身份");
        }
        int role = c.num("userRoleLocation");
        if (role < 1 || role > 3) {
            throw new Fail(400, "身份只能是设计师、安装师傅或管家");
        }
        user.role = String.valueOf(role);
        return login(user);
    }

    private Map<String, Object> social(User user, int unbound, int noRole, String platform) {
        if (user == null) {
            throw new Fail(unbound, platform + "账号未绑定手机号");
        }
        if (user.role.isEmpty()) {
            throw new Fail(noRole, "请选择身份");
        }
        return login(user);
    }

    private User boundUser(Map<String, User> bound, String openId, int unbound, String platform) {
        User user = bound.get(openId);
        if (user == null) {
            throw new Fail(unbound, platform + "账号未绑定手机号");
        }
        return user;
    }

    private Map<String, Object> bindPhone(Call c, Map<String, User> bound, String openId, String nick, String head,
                                          int noRole) {
        if (openId.isEmpty()) {
            throw new Fail(400, "缺少openId");
        }
        User user = verifiedPhone(c);
        bound.put(openId, user);
        if (user.name.isEmpty()) {
            user.name = nick;
        }
        if (user.head.isEmpty()) {
            user.head = head;
        }
        if (user.role.isEmpty()) {
            throw new Fail(noRole, "请选择身份");
        }
        return login(user);
    }

    // ---- tasks ----------------------------------------------------------------------------

    private void taskEndpoints() {
        authed.put("task/addTask", c -> {
            List<String> images = Arrays.stream(c.str("images").split(",")).map(String::trim)
                    .filter(s -> !s.isEmpty()).collect(Collectors.toList());
            Task task = new Task("SX" + (100000 + ++seq), c.me, c.str("location"), c.str("decorationStyle"),
                    c.str("houseType"), c.str("description"), c.str("size"), images);
            tasks.put(task.id, task);
            return task.id;
        });
        authed.put("task/addOwner", c -> {
            Task task = c.task();
            publisherOnly(task, c.me);
            if (task.flowType() != 1) {
                throw new Fail(400, "业主已邀请");
            }
            String phone = c.str("userPhone");
            if (phone.isEmpty() || c.str("userPassword").isEmpty()) {
                throw new Fail(400, "请输入业主手机号和密码");
            }
            User owner = byPhone(phone);
            if (owner != null && !owner.role.isEmpty() && !owner.role.equals("4")) {
                throw new Fail(400, "该手机号已注册为其他身份");
            }
            if (owner == null) {
                owner = newUser();
                owner.phone = phone;
            }
            if (owner.role.isEmpty()) {
                owner.role = "4";
                owner.password = c.str("userPassword");
                owner.name = c.str("userName");
                owner.address = c.str("detailAddress");
            }
            task.owner = owner;
            return "邀请成功";
        });
        authed.put("task/openingMatch", c -> {
            Task task = c.task();
            publisherOnly(task, c.me);
            int type = c.num("type");
            if (type == 1 && task.flowType() == 2) {
                task.designerOpen = true;
            } else if (type == 2 && task.flowType() == 3) {
                task.installerOpen = true;
            } else {
                throw new Fail(400, type == 1 ? "现在不能邀请设计师" : "现在不能邀请安装师");
            }
            return "邀请成功";
        });
        authed.put("task/applyPosition", c -> {
            Task task = c.task();
            int type = bidType(c, "postelection");
            if (task.applyOf(c.me, type) != null) {
                throw new Fail(400, "你已经报过名了");
            }
            task.require(c.me, type == 1 ? Task.DESIGN_BID : Task.INSTALL_BID, type == 1 ? "1" : "6");
            task.applies.add(new Apply(++seq, type, c.me, c.num("quotedPrice")));
            return "报名成功";
        });
        authed.put("task/loadApply", c -> {
            Task task = c.task();
            publisherOnly(task, c.me);
            int type = bidType(c, "type");
            return task.applies.stream().filter(a -> a.type == type)
                    .map(a -> map("id", a.id, "userName", a.user.display(), "quotedPrice", a.price,
                            "content", task.chosen[type] == a ? "已选择" : ""))
                    .collect(Collectors.toList());
        });
        authed.put("task/designateAuditor", c -> {
            Task task = c.task();
            int type = bidType(c, "type");
            task.require(c.me, type == 1 ? Task.DESIGN_BID : Task.INSTALL_BID, type == 1 ? "2" : "7");
            Apply apply = task.applies.stream().filter(a -> a.type == type
                    && String.valueOf(a.id).equals(c.str("matchId"))).findFirst()
                    .orElseThrow(() -> new Fail(400, "没有这个报名"));
            task.chosen[type] = apply;
            if (type == 1) {
                task.designer = apply.user;
            } else {
                task.installer = apply.user;
            }
            task.advance();
            return type == 1 ? "已选定设计师" : "已选定安装师";
        });
        authed.put("task/designerAddPlan", c -> upload(c, Task.DESIGN_PLAN, "3", "5"));
        authed.put("task/designerUpdatePlan", c -> upload(c, Task.DESIGN_PLAN, "3", "5"));
        authed.put("task/installerAddPlan", c -> upload(c, Task.EFFECT_PLAN, "12", "14"));
        authed.put("task/installerUpdatePlan", c -> upload(c, Task.EFFECT_PLAN, "12", "14"));
        authed.put("task/ownerCheckPlanD", c -> review(c, Task.DESIGN_PLAN, "4"));
        authed.put("task/ownerCheckPlan", c -> review(c, Task.EFFECT_PLAN, "13"));
        authed.put("task/generateQuote", c -> {
            Task task = c.task();
            task.require(c.me, Task.QUOTE, "8");
            task.quote = new int[] {c.num("materialQuotation", 0), c.num("designerQuotation", 0),
                    c.num("installerQuotation", 0), c.num("salesQuotation", 0), c.num("offerQuotation", 0)};
            task.quoteContent = c.str("content");
            task.quoteTime = now();
            task.advance();
            return "报价已生成";
        });
        authed.put("task/lookingGenerateQuote", c -> {
            Task task = c.task();
            if (task.quote == null) {
                throw new Fail(400, "还没有报价");
            }
            if (c.me != task.publisher && c.me != task.owner && c.me != task.designer && c.me != task.installer) {
                throw new Fail(403, "你不是该项目的成员");
            }
            int[] q = task.quote;
            Order order = task.order;
            return map("id", Integer.parseInt(task.id.substring(2)), "newTaskFlow", task.id,
                    "orderNumber", order == null ? "" : order.number, "materialQuotation", q[0],
                    "designerQuotation", q[1], "installerQuotation", q[2], "salesQuotation", q[3],
                    "publisherQuotation", 0, "offerQuotation", q[4], "creationTime", String.valueOf(task.quoteTime),
                    "paymentSuccess", order != null && order.paid ? 1 : 0,
                    "successDate", order != null && order.paid ? String.valueOf(order.paidTime) : "",
                    "content", task.quoteContent);
        });
        authed.put("task/ownerCheckFinal", c -> {
            Task task = c.task();
            task.require(c.me, Task.PAY, "9", "10");
            int status = c.num("status");
            if (status == 1) {
                return "已同意报价";
            }
            if (status != 0) {
                throw new Fail(400, "参数错误：status");
            }
            orders.remove(task.order);
            task.order = null;
            task.quote = null;
            task.step = Task.QUOTE;
            return "报价已退回";
        });
        authed.put("orders/userPayOrders2", c -> {
            Task task = c.task();
            task.require(c.me, Task.PAY, "9", "10");
            if (task.order == null) {
                task.order = new Order("PO" + (100000 + ++seq), task, c.me, Arrays.stream(task.quote).sum());
                orders.add(task.order);
            }
            return map("orderNumber", task.order.number, "amount", task.order.amount);
        });
        authed.put("task/checkPayOffer", c -> {
            Task task = c.task();
            task.require(c.me, Task.PAY, "9", "10");
            if (task.order == null || !task.order.paid) {
                throw new Fail(400, "订单未支付");
            }
            task.advance();
            return "支付已确认";
        });
        // The payment provider's notice that an order is paid; the app never calls it.
        open.put("orders/payForOfferss", c -> {
            Order order = orders.stream().filter(o -> o.number.equals(c.str("orderId"))).findFirst()
                    .orElseThrow(() -> new Fail(404, "没有这个订单"));
            if (order.paid) {
                throw new Fail(400, "订单已支付");
            }
            order.paid = true;
            order.paidTime = now();
            return "支付成功";
        });
        authed.put("task/installerStarted", c -> {
            Task task = c.task();
            task.require(c.me, Task.START, "11");
            task.advance();
            return "已开始施工";
        });
        authed.put("task/publisherCheckWorkingFinal", c -> {
            Task task = c.task();
            task.require(c.me, Task.FINISH, "16");
            task.advance();
            task.endTime = now();
            int[] q = task.quote;
            credit(task.designer, q[1], "项目" + task.id + "设计费");
            credit(task.installer, q[2], "项目" + task.id + "安装费");
            credit(task.publisher, q[3], "项目" + task.id + "销售费");
            return "项目已完成";
        });
        authed.put("task/ownerPostedComments", c -> {
            Task task = c.task();
            task.require(c.me, Task.RATE, "15");
            int score = c.num("score");
            if (score < 0 || score > 5) {
                throw new Fail(400, "评分只能是0到5");
            }
            task.score = score;
            task.advance();
            return "评价成功";
        });
        authed.put("task/selProcessMain", c -> {
            Task task = c.task();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = 0; i < Task.TITLES.length; i++) {
                rows.add(task.row(c.me, i));
            }
            return map("projectTeam", task.team(c.me), "list", rows);
        });
        open.put("task/selProcessMainList", c -> {
            List<Map<String, Object>> steps = new ArrayList<>();
            for (int i = 0; i < Task.TITLES.length; i++) {
                steps.add(map("flowType", Task.FLOW_TYPES[i], "title", Task.TITLES[i]));
            }
            return c.page(steps);
        });

        open.put("general/loadStyleList", c -> Arrays.stream(STYLES)
                .map(s -> map("styleCode", s[0], "styleName", s[1])).collect(Collectors.toList()));
        open.put("general/loadHouseTypeList", c -> Arrays.stream(HOUSE_TYPES)
                .map(s -> map("houseType", s[0], "typeName", s[1])).collect(Collectors.toList()));
        open.put("general/checkSelect", c -> c.page(select(t -> matches(c, t)).stream().map(this::hallRow)
                .collect(Collectors.toList())));
        open.put("general/designerCheckTaskList", c -> c.page(select(t -> t.designerOpen && t.designer == null)
                .stream().map(this::hallRow).collect(Collectors.toList())));
        authed.put("general/checkOwnJoinTask", c -> c.page(select(t -> t.takesPart(c.me)).stream()
                .map(this::joinRow).collect(Collectors.toList())));
        authed.put("general/checkOwnTask", c -> c.page(select(t -> t.publisher == c.me).stream()
                .map(this::joinRow).collect(Collectors.toList())));
        authed.put("orders/loadAllTaskFlow", c -> {
            Predicate<Task> which = c.num("type") == 4 ? t -> t.owner == c.me : t -> t.takesPart(c.me);
            return c.page(select(which).stream().map(t -> map("newTaskFlow", t.id,
                    "createTime", String.valueOf(t.createTime), "endTime", t.endTime == 0 ? "" : String.valueOf(t.endTime),
                    "flowState", t.flowState(), "publisherName", t.publisher.display(),
                    "publisherHeadImg", t.publisher.head, "publisherRoleLocation", t.publisher.role,
                    "flowPlanName", Task.TITLES[Math.min(t.step, Task.RATE)])).collect(Collectors.toList()));
        });
        authed.put("orders/loadAllOrders", c -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = orders.size() - 1; i >= 0; i--) {
                Order o = orders.get(i);
                if (o.payer == c.me) {
                    rows.add(map("headImg", o.task.publisher.head, "newTaskFlow", o.task.id,
                            "orderName", "项目" + o.task.id + "报价", "userRoleLocation", o.payer.role,
                            "createTime", String.valueOf(o.createTime),
                            "endTime", o.paid ? String.valueOf(o.paidTime) : "",
                            "orderStatus", o.paid ? "已支付" : "待支付", "flowStatus", o.task.flowState(),
                            "money", o.amount));
                }
            }
            return c.page(rows);
        });
    }

    private static void publisherOnly(Task task, User user) {
        if (task.publisher != user) {
            throw new Fail(403, "你不是该项目的发布者");
        }
    }

    private static int bidType(Call c, String name) {
        int type = c.num(name);
        if (type != 1 && type != 2) {
            throw new Fail(400, "参数错误：" + name);
        }
        return type;
    }

    private Object upload(Call c, int step, String... buttonTypes) {
        Task task = c.task();
        task.require(c.me, step, buttonTypes);
        List<String> pictures = Arrays.stream(c.str("uploadPicture").split(",")).map(String::trim)
                .filter(s -> !s.isEmpty()).collect(Collectors.toList());
        if (pictures.isEmpty()) {
            throw new Fail(400, "请上传图片");
        }
        Plan plan = step == Task.DESIGN_PLAN ? task.designPlan : task.effectPlan;
        plan.pictures = pictures;
        plan.content = c.str("content");
        plan.reply = "";
        plan.state = Plan.PENDING;
        return "上传成功";
    }

    private Object review(Call c, int step, String buttonType) {
        Task task = c.task();
        task.require(c.me, step, buttonType);
        Plan plan = step == Task.DESIGN_PLAN ? task.designPlan : task.effectPlan;
        switch (c.str("status")) {
            case "1":
                plan.state = Plan.APPROVED;
                task.advance();
                return "审核通过";
            case "0":
                if (c.str("content").isEmpty()) {
                    throw new Fail(400, "请输入回复信息");
                }
                plan.state = Plan.REJECTED;
                plan.reply = c.str("content");
                return "已退回修改";
            default:
                throw new Fail(400, "参数错误：status");
        }
    }

    private static void credit(User user, int money, String content) {
        if (user != null && money > 0) {
            user.wallet += money;
            user.waters.add(0, map("content", content, "money", String.valueOf(money),
                    "createTime", String.valueOf(now())));
        }
    }

    /** The tasks that pass, newest first. */
    private List<Task> select(Predicate<Task> which) {
        List<Task> list = tasks.values().stream().filter(which).collect(Collectors.toList());
        Collections.reverse(list);
        return list;
    }

    private static Set<String> list(String commaList) {
        return Arrays.stream(commaList.split(",")).map(String::trim).filter(s -> !s.isEmpty())
                .collect(Collectors.toSet());
    }

    /** The home hall's filters: style and house type codes (or names), city, size ranges. */
    private static boolean matches(Call c, Task t) {
        Set<String> styles = list(c.str("styleCode"));
        Set<String> types = list(c.str("houseType"));
        if (!styles.isEmpty() && !styles.contains(t.style) && !styles.contains(name(STYLES, t.style))
                || !types.isEmpty() && !types.contains(t.houseType) && !types.contains(name(HOUSE_TYPES, t.houseType))
                || !c.str("location").isEmpty() && !c.str("location").equals(t.location)) {
            return false;
        }
        if (c.str("minSize").isEmpty() || c.str("maxSize").isEmpty()) {
            return true;
        }
        String[] min = c.str("minSize").split(",");
        String[] max = c.str("maxSize").split(",");
        try {
            double size = Double.parseDouble(t.size);
            for (int i = 0; i < Math.min(min.length, max.length); i++) {
                if (Double.parseDouble(min[i].trim()) <= size && size <= Double.parseDouble(max[i].trim())) {
                    return true;
                }
            }
        } catch (NumberFormatException e) {
            return false;
        }
        return false;
    }

    private static String name(String[][] codes, String code) {
        return Arrays.stream(codes).filter(s -> s[0].equals(code)).map(s -> s[1]).findFirst().orElse(code);
    }

    private Map<String, Object> hallRow(Task t) {
        return map("newTaskFlow", t.id, "publisherName", t.publisher.display(), "publisherHeadImg", t.publisher.head,
                "location", t.location, "size", t.size, "decorationStyle", name(STYLES, t.style),
                "houseType", name(HOUSE_TYPES, t.houseType), "description", t.description,
                "createTime", String.valueOf(t.createTime), "flowState", t.flowState(), "images", t.images);
    }

    private Map<String, Object> joinRow(Task t) {
        List<Map<String, Object>> steps = new ArrayList<>();
        for (int i = 0; i < Task.TITLES.length; i++) {
            steps.add(map("flow", Task.TITLES[i], "flowStatus", t.stateText(i)));
        }
        return map("newTaskFlow", t.id, "size", t.size, "location", t.location,
                "publisherName", t.publisher.display(), "list", steps);
    }

    // ---- money, reference data, demo --------------------------------------------------------

    private void others() {
        authed.put("userInfo/loadMyWallet", c -> map("wallet", String.valueOf(c.me.wallet),
                "waters", c.page(c.me.waters)));
        authed.put("withdraw/withdrawal", c -> {
            int money = c.num("money");
            if (money <= 0) {
                throw new Fail(400, "提现金额必须大于0");
            }
            if (money > c.me.wallet) {
                throw new Fail(400, "余额不足");
            }
            c.me.wallet -= money;
            c.me.waters.add(0, map("content", "提现到" + ("1".equals(c.str("type")) ? "支付宝 " : "")
                    + c.str("payAccount"), "money", String.valueOf(-money), "createTime", String.valueOf(now())));
            return "已提交提现申请";
        });
        open.put("android/checkVersion", c -> map("versionName", "2.0", "versionCode", 2, "forced", false,
                "id", 2, "content", "修复已知问题，优化使用体验", "updateTime", String.valueOf(started),
                "downUrl", "http://down.example/six-2.0.apk"));
        open.put("systemMessage/loadSystemMessage", c -> c.page(messages));
        open.put("upload/uploadFile", c -> {
            if (!c.str("data").startsWith(SixServer.UPLOADS)) {
                throw new Fail(400, "文件不可为空");
            }
            return c.str("data");
        });
        open.put("test/get", c -> "GET: " + c.str("name") + "，" + c.num("age", 0) + "岁");
        open.put("test/post", c -> "POST: " + c.str("name") + "，" + c.num("age", 0) + "岁");
        open.put("test/getList", c -> {
            List<Map<String, Object>> items = new ArrayList<>();
            for (int i = 1; i <= 35; i++) {
                items.add(map("title", "第" + i + "条", "image", "http://img.example/demo/" + i + ".png"));
            }
            return c.page(items, "currentPage");
        });
    }
}
