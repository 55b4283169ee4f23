/*
 * Part of the replacement of the app's back-end server (see SixServer): one renovation task and
 * its steps, with the button each viewer gets on the step that waits for them.
 */
package com.pelredor.six.server;

import com.pelredor.six.server.Backend.Fail;
import com.pelredor.six.server.Backend.Order;
import com.pelredor.six.server.Backend.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.pelredor.six.server.Backend.map;
import static com.pelredor.six.server.Backend.now;

final class Task {

    static final String[] TITLES = {"设计师报价", "上传设计图", "安装师报价", "生成报价", "支付", "开始施工",
            "上传效果图", "确认完成", "评价"};
    /** The step kinds the detail screen knows (SelProcessMain.flowType). */
    static final int[] FLOW_TYPES = {3, 4, 5, 6, 7, 9, 8, 10, 11};
    static final int DESIGN_BID = 0, DESIGN_PLAN = 1, INSTALL_BID = 2, QUOTE = 3, PAY = 4, START = 5,
            EFFECT_PLAN = 6, FINISH = 7, RATE = 8, DONE = 9;
    /** Button label by buttonType; the owner's reviews ("4", "13") have none. */
    private static final String[] LABELS = {"", "我要报价", "选择设计师", "上传设计图", "", "重新上传设计图",
            "我要报价", "选择安装师", "生成报价", "查看报价", "确认支付", "开始施工", "上传效果图", "",
            "重新上传效果图", "评价", "确认完成"};

    /** An application to be the designer (type 1) or the installer (type 2). */
    static final class Apply {
        final int id;
        final int type;
        final User user;
        final int price;

        Apply(int id, int type, User user, int price) {
            this.id = id;
            this.type = type;
            this.user = user;
            this.price = price;
        }
    }

    /** Pictures the designer or installer uploads for the owner's review. */
    static final class Plan {
        static final int NONE = 0, PENDING = 1, REJECTED = 2, APPROVED = 3;
        int state;
        List<String> pictures = new ArrayList<>();
        String content = "";
        String reply = "";
    }

    final String id;
    final User publisher;
    final String location, style, houseType, description, size;
    final List<String> images;
    final long createTime = now();
    long endTime;
    User owner, designer, installer;
    boolean designerOpen, installerOpen;
    final List<Apply> applies = new ArrayList<>();
    final Apply[] chosen = new Apply[3];
    final Plan designPlan = new Plan(), effectPlan = new Plan();
    /** material, designer, installer, sales, offer; null until generateQuote. */
    int[] quote;
    String quoteContent = "";
    long quoteTime;
    Order order;
    int score;
    /** The index of the current step; DONE after the rating. */
    int step;
    final long[] dates = new long[TITLES.length];

    Task(String id, User publisher, String location, String style, String houseType, String description,
         String size, List<String> images) {
        this.id = id;
        this.publisher = publisher;
        this.location = location;
        this.style = style;
        this.houseType = houseType;
        this.description = description;
        this.size = size;
        this.images = images;
    }

    void advance() {
        dates[step] = now();
        step++;
    }

    /** Which invite the publisher may send now: 1 owner, 2 designer, 3 installer, else 0. */
    int flowType() {
        if (owner == null) {
            return 1;
        }
        if (!designerOpen) {
            return 2;
        }
        return designer != null && !installerOpen ? 3 : 0;
    }

    String flowState() {
        if (step == DONE) {
            return "已评价";
        }
        if (step == RATE) {
            return "已经结束";
        }
        return owner == null ? "待邀请业主" : TITLES[step];
    }

    boolean takesPart(User u) {
        return u == publisher || u == owner || u == designer || u == installer
                || applies.stream().anyMatch(a -> a.user == u);
    }

    Apply applyOf(User u, int type) {
        return applies.stream().filter(a -> a.type == type && a.user == u).findFirst().orElse(null);
    }

    /** The buttonType the viewer gets on step i: "" unless that step waits for them. */
    String buttonType(User v, int i) {
        if (i != step) {
            return "";
        }
        switch (i) {
            case DESIGN_BID:
                return bid(v, 1, designerOpen, "1", "2");
            case DESIGN_PLAN:
                return plan(v, designer, designPlan, "3", "5", "4");
            case INSTALL_BID:
                return bid(v, 2, installerOpen, "6", "7");
            case QUOTE:
                return v == installer ? "8" : "";
            case PAY:
                return v != owner ? "" : order != null && order.paid ? "10" : "9";
            case START:
                return v == installer ? "11" : "";
            case EFFECT_PLAN:
                return plan(v, installer, effectPlan, "12", "14", "13");
            case FINISH:
                return v == publisher ? "16" : "";
            default:
                return v == owner ? "15" : "";
        }
    }

    private String bid(User v, int type, boolean open, String apply, String choose) {
        if (!open) {
            return "";
        }
        if (v == publisher) {
            return applies.stream().anyMatch(a -> a.type == type) ? choose : "";
        }
        return v != owner && v.role.equals(String.valueOf(type)) && applyOf(v, type) == null ? apply : "";
    }

    private String plan(User v, User maker, Plan p, String upload, String again, String review) {
        if (v == maker && p.state != Plan.PENDING) {
            return p.state == Plan.REJECTED ? again : upload;
        }
        return v == owner && p.state == Plan.PENDING ? review : "";
    }

    /** Refuses unless step i is current and gives the caller one of the buttonTypes. */
    void require(User v, int i, String... buttonTypes) {
        if (step != i) {
            throw new Fail(400, "项目不在「" + TITLES[i] + "」这一步");
        }
        if (!Arrays.asList(buttonTypes).contains(buttonType(v, i))) {
            throw new Fail(403, "你不能操作「" + TITLES[i] + "」");
        }
    }

    private Plan planOf(int i) {
        return i == DESIGN_PLAN ? designPlan : i == EFFECT_PLAN ? effectPlan : null;
    }

    private User actor(int i) {
        switch (i) {
            case DESIGN_BID:
            case DESIGN_PLAN:
                return designer;
            case PAY:
            case RATE:
                return owner;
            case FINISH:
                return publisher;
            default:
                return installer;
        }
    }

    String stateText(int i) {
        if (i < step) {
            return "已完成";
        }
        if (i > step) {
            return "未开始";
        }
        Plan plan = planOf(i);
        if (plan != null) {
            return plan.state == Plan.PENDING ? "待业主审核" : plan.state == Plan.REJECTED ? "业主已驳回" : "待上传";
        }
        switch (i) {
            case DESIGN_BID:
                return designerOpen ? "报价中" : "待邀请设计师";
            case INSTALL_BID:
                return installerOpen ? "报价中" : "待邀请安装师";
            case QUOTE:
                return "待生成报价";
            case PAY:
                return order == null ? "待支付" : "待确认支付";
            case START:
                return "待开工";
            case FINISH:
                return "待确认完成";
            default:
                return "待评价";
        }
    }

    private String content(int i) {
        Plan plan = planOf(i);
        if (plan != null) {
            return plan.state == Plan.REJECTED ? "业主回复：" + plan.reply : plan.content;
        }
        if ((i == DESIGN_BID || i == INSTALL_BID) && chosen[i == DESIGN_BID ? 1 : 2] != null) {
            return "报价：" + chosen[i == DESIGN_BID ? 1 : 2].price;
        }
        if (i == QUOTE && quote != null) {
            return quoteContent;
        }
        if (i == PAY && order != null) {
            return "订单 " + order.number + "，金额 " + order.amount + (order.paid ? "，已支付" : "");
        }
        return i == RATE && step == DONE ? "评分：" + score : "";
    }

    /** One step row (SelProcessMain) as the viewer sees it. */
    Map<String, Object> row(User v, int i) {
        String buttonType = buttonType(v, i);
        Plan plan = planOf(i);
        int stateValue = i < step ? 4 : i > step ? 0 : plan != null && plan.state == Plan.PENDING ? 2 : 1;
        User actor = i <= step ? actor(i) : null;
        List<Map<String, Object>> pictures = new ArrayList<>();
        if (plan != null && plan.state != Plan.NONE) {
            plan.pictures.forEach(url -> pictures.add(map("imageUrl", url)));
        }
        return map("title", TITLES[i], "state", stateText(i), "content", content(i),
                "nickName", actor == null ? "" : actor.display(), "headImg", actor == null ? "" : actor.head,
                "date", dates[i] == 0 ? "" : String.valueOf(dates[i]), "picture", pictures,
                "button", LABELS[buttonType.isEmpty() ? 0 : Integer.parseInt(buttonType)],
                "buttonType", buttonType, "flowType", FLOW_TYPES[i], "stateValue", stateValue);
    }

    /** Role codes "1".."4" as the header names them. */
    static final String[] ROLE_NAMES = {"", "设计师", "安装师傅", "管家", "业主"};

    /** The task's header (SelProcessMainModel) as the viewer sees it. */
    Map<String, Object> team(User v) {
        return map("flowType", flowType(), "isPublisher", v == publisher ? 1 : 0, "newTaskFlow", id,
                "location", location, "size", size, "publisherName", publisher.display(),
                "publisherHead", publisher.head, "flowState", flowState(),
                "createTime", String.valueOf(createTime), "endTime", endTime == 0 ? "" : String.valueOf(endTime),
                "userRoleLlocation", ROLE_NAMES[Integer.parseInt(publisher.role)],
                "designerName", designer == null ? "" : designer.display(),
                "designerHead", designer == null ? "" : designer.head,
                "designerId", designer == null ? "" : designer.id,
                "installerName", installer == null ? "" : installer.display(),
                "installerHead", installer == null ? "" : installer.head,
                "ownerName", owner == null ? "" : owner.display(), "ownerHead", owner == null ? "" : owner.head);
    }
}
