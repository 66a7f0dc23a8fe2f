package com.renvozo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Part of the backend stand-in: the skin-care plans (GaldeRelApi's plan detail, join and reminder,
 * the day's completion, posts about a plan and their replies, share card, the goods it needs and
 * recommends), the
 * challenge's payment (never paid: the WeChat payment it needs can't run here) and the reward
 * account (balance, entries, withdrawal, WeChat binding).
 *
 * Seed: "plans" (steps with their videos, activity), "planJoins" (a user's join: daysAgo it
 * started, reminder trigger, completedDays), "planPosts" (posts about a plan), "rewardAccounts",
 * "rewardEntries". A plan's day n of a join is today when the join started n-1 days ago.
 */
public class PlanEndpoints implements BackendServer.Endpoints {

    static final long DAY_MS = 24L * 60 * 60 * 1000;

    @Override
    public void register(BackendServer server) {
        server.get("community/skin/plan", (r, s) -> planView(s, s.require("plans", r.longParam("planId", 0)), r.user(s), r.intParam("day", 0)));
        server.get("community/skin/plan/detail/list", (r, s) -> {
            JsonArray plans = new JsonArray();
            for (String id : String.valueOf(r.param("planId")).split(",")) {
                plans.add(planView(s, s.require("plans", Long.parseLong(id.trim())), r.user(s), 0));
            }
            return plans;
        });
        server.post("community/skin/plan/", (r, s) -> {
            join(r, s);
            return true;
        });
        server.post("community/skin/plan/complete/start", (r, s) -> {
            requireJoin(s, r.requireUser(s), r.longParam("planId", 0));
            return true;
        });
        server.post("community/skin/plan/complete", (r, s) -> complete(r, s));
        server.post("community/skin/plan/helpful", (r, s) -> true);
        server.get("community/skin/plan/sleep/tips", (r, s) -> {
            JsonObject plan = s.require("plans", r.longParam("planId", 0));
            JsonObject tips = new JsonObject();
            tips.add("sleepTips", plan.get("tips"));
            return tips;
        });
        server.get("community/skin/plan/share", (r, s) -> share(s, s.require("plans", r.longParam("planId", 0)), r.user(s)));
        server.get("community/skin/plan/products", (r, s) -> planPosts(r, s));
        server.post("community/comment/add", (r, s) -> reply(r, s));
        server.post("community/skin/plan/recommend/item", (r, s) -> recommendItems(r, s));
        server.post("item/listbyidsss", (r, s) -> {
            JsonArray items = new JsonArray();
            if (r.body().has("itemIdList")) {
                for (JsonElement id : r.body().getAsJsonArray("itemIdList")) {
                    JsonObject item = s.find("items", id.getAsLong());
                    if (item != null) {
                        items.add(CoreEndpoints.itemBrief(s, item));
                    }
                }
            }
            return items;
        });
        server.post("community/active/sign/pay", (r, s) -> payChallenge(r, s));
        server.post("community/active/sign/pay/result", (r, s) -> {
            JsonObject trade = trade(s, r.requireUser(s), r.param("tradeNo"));
            if (trade == null || !trade.get("paid").getAsBoolean()) {
                throw new BackendServer.ApiError("PAY_NOT_FINISHED", "支付未完成");
            }
            return true;
        });
        server.get("bonus/account", (r, s) -> rewardAccount(s, r.requireUser(s)));
        server.get("bonus/balances", (r, s) -> {
            JsonArray entries = new JsonArray();
            List<JsonObject> rows = s.where("rewardEntries", "userId", r.requireUser(s).get("id").getAsLong());
            java.util.Collections.reverse(rows);
            for (JsonObject row : r.page(rows)) {
                JsonObject entry = row.deepCopy();
                entry.addProperty("amount", signed(row.get("amount").getAsDouble()));
                entries.add(entry);
            }
            return entries;
        });
        server.post("bonus/account/withdraw", (r, s) -> withdraw(r, s));
        server.post("bonus/user/bind/wechat", (r, s) -> {
            JsonObject account = account(s, r.requireUser(s));
            account.addProperty("bindFlag", true);
            account.addProperty("wechatNick", r.param("userWechatNick"));
            account.addProperty("wechatPic", r.param("userWechatPic"));
            return rewardAccount(s, r.requireUser(s)).get("wechat");
        });
    }

    /** Midnight of today, in this machine's zone. */
    static long startOfToday() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    static JsonObject joinOf(Store s, JsonObject user, long planId) {
        if (user == null) {
            return null;
        }
        for (JsonObject join : s.where("planJoins", "userId", user.get("id").getAsLong())) {
            if (join.get("planId").getAsLong() == planId) {
                return join;
            }
        }
        return null;
    }

    static JsonObject requireJoin(Store s, JsonObject user, long planId) throws BackendServer.ApiError {
        s.require("plans", planId);
        JsonObject join = joinOf(s, user, planId);
        if (join == null) {
            throw new BackendServer.ApiError("PLAN_NOT_JOINED", "请先参加计划");
        }
        return join;
    }

    /** The join's current day: 1 on the day it started. */
    static int currentDay(JsonObject join) {
        return join.get("daysAgo").getAsInt() + 1;
    }

    static boolean completedDay(JsonObject join, int day) {
        for (JsonElement d : join.getAsJsonArray("completedDays")) {
            if (d.getAsInt() == day) {
                return true;
            }
        }
        return false;
    }

    /** A plan as its page reads it (PlanDetailWrapActivityVO), for the viewer and the chosen day. */
    static JsonObject planView(Store s, JsonObject plan, JsonObject viewer, int day) throws BackendServer.ApiError {
        JsonObject view = new JsonObject();
        for (String field : new String[]{"id", "name", "desc", "functionTag", "tag", "normalPlan", "countDownPlan",
                "softPlan", "sleepPlan", "morningPlan", "goodsCategories", "needItems"}) {
            if (plan.has(field)) {
                view.add(field, plan.get(field));
            }
        }
        view.addProperty("icon", s.url(plan.get("icon").getAsString()));
        view.addProperty("coverPic", s.url(plan.get("coverPic").getAsString()));
        view.addProperty("valid", true);
        JsonArray steps = new JsonArray();
        JsonArray videos = new JsonArray();
        for (JsonElement e : plan.getAsJsonArray("stepList")) {
            JsonObject step = e.getAsJsonObject().deepCopy();
            step.addProperty("planId", plan.get("id").getAsLong());
            step.addProperty("pic", s.url(step.get("pic").getAsString()));
            if (step.has("videos")) {
                for (JsonElement v : step.getAsJsonArray("videos")) {
                    JsonObject video = v.getAsJsonObject();
                    video.addProperty("url", s.url(video.get("url").getAsString()));
                    video.addProperty("coverPic", s.url(video.get("coverPic").getAsString()));
                    videos.add(video);
                }
            }
            steps.add(step);
        }
        view.add("stepList", steps);
        view.addProperty("stepSize", steps.size());
        view.add("totalStepVideos", videos);
        if (plan.has("topicId")) {
            JsonObject topic = s.require("topics", plan.get("topicId").getAsLong());
            JsonObject hot = new JsonObject();
            hot.add("id", topic.get("id"));
            hot.add("name", topic.get("title"));
            hot.add("coverDescription", topic.get("description"));
            hot.addProperty("coverPicUrl", s.url(topic.get("pic").getAsString()));
            view.add("hotTopic", hot);
        }
        List<JsonObject> joins = s.where("planJoins", "planId", plan.get("id").getAsLong());
        view.addProperty("userCount", plan.get("userCount").getAsInt() + joins.size());
        JsonArray users = new JsonArray();
        for (JsonObject j : joins) {
            JsonObject u = s.require("users", j.get("userId").getAsLong());
            JsonObject simple = new JsonObject();
            simple.add("userNick", u.get("nick"));
            simple.addProperty("headPic", s.url(u.get("headPic").getAsString()));
            users.add(simple);
        }
        view.add("users", users);

        int days = plan.get("days").getAsInt();
        JsonObject join = joinOf(s, viewer, plan.get("id").getAsLong());
        int current = join == null ? 1 : currentDay(join);
        int completedCount = 0;
        JsonArray records = new JsonArray();
        for (int d = 1; d <= days; d++) {
            JsonObject record = new JsonObject();
            record.addProperty("day", d);
            record.addProperty("desc", "第" + d + "天");
            boolean completed = join != null && completedDay(join, d);
            completedCount += completed ? 1 : 0;
            record.addProperty("completed", completed);
            record.addProperty("today", join != null && d == current);
            records.add(record);
        }
        view.add("records", records);
        view.addProperty("participated", join != null);
        view.addProperty("expired", join != null && current > days);
        view.addProperty("currentDay", Math.min(current, days));
        view.addProperty("completed", join != null && completedCount == days);
        view.addProperty("userCompletedCount", completedCount);
        if (join != null) {
            view.addProperty("startTime", startOfToday() - join.get("daysAgo").getAsLong() * DAY_MS);
            JsonObject trigger = new JsonObject();
            trigger.add("periodType", join.get("periodType"));
            trigger.add("triggerDay", join.get("triggerDay"));
            trigger.add("triggerTime", join.get("triggerTime"));
            view.add("trigger", trigger);
        }
        int selected = day > 0 && day <= days ? day : Math.min(current, days);
        view.add("currentSelectPlanRecordVO", records.get(selected - 1));
        if (plan.has("activity")) {
            view.add("activity", activityView(s, plan, viewer));
        }
        return view;
    }

    /** The plan's activity (the challenge): its times relative to today, joined by the viewer or not. */
    static JsonObject activityView(Store s, JsonObject plan, JsonObject viewer) {
        JsonObject activity = plan.getAsJsonObject("activity").deepCopy();
        long today = startOfToday();
        activity.addProperty("planId", plan.get("id").getAsLong());
        activity.add("planName", plan.get("name"));
        activity.addProperty("startTime", today + activity.get("startInDays").getAsLong() * DAY_MS);
        activity.addProperty("endTime", today + activity.get("endInDays").getAsLong() * DAY_MS);
        activity.addProperty("oriEndTime", today + activity.get("endInDays").getAsLong() * DAY_MS);
        activity.addProperty("ruleUrl", s.url(activity.get("ruleUrl").getAsString()));
        boolean joined = false;
        if (viewer != null) {
            for (JsonObject trade : s.where("challengeTrades", "userId", viewer.get("id").getAsLong())) {
                joined |= trade.get("activityId").getAsLong() == activity.get("id").getAsLong() && trade.get("paid").getAsBoolean();
            }
        }
        activity.addProperty("participated", joined);
        return activity;
    }

    /** Joins the plan with its reminder days and time, or changes the reminder of a joined plan. */
    static void join(BackendServer.Request r, Store s) throws BackendServer.ApiError {
        JsonObject user = r.requireUser(s);
        long planId = r.longParam("planId", 0);
        s.require("plans", planId);
        JsonObject trigger = r.body().has("planTrigger") ? r.body().getAsJsonObject("planTrigger") : new JsonObject();
        JsonObject join = joinOf(s, user, planId);
        if (join == null) {
            join = new JsonObject();
            join.add("userId", user.get("id"));
            join.addProperty("planId", planId);
            join.addProperty("daysAgo", 0);
            join.add("completedDays", new JsonArray());
            s.insert("planJoins", join);
        }
        join.addProperty("periodType", trigger.has("periodType") ? trigger.get("periodType").getAsInt() : 0);
        join.addProperty("triggerDay", trigger.has("triggerDay") ? trigger.get("triggerDay").getAsString() : "");
        join.addProperty("triggerTime", trigger.has("triggerTime") ? trigger.get("triggerTime").getAsLong() : 0L);
    }

    /** Completes today's day of a joined plan; the tip says how far along it is. */
    static JsonObject complete(BackendServer.Request r, Store s) throws BackendServer.ApiError {
        JsonObject join = requireJoin(s, r.requireUser(s), r.longParam("planId", 0));
        JsonObject plan = s.require("plans", join.get("planId").getAsLong());
        int day = currentDay(join);
        if (day > plan.get("days").getAsInt()) {
            throw new BackendServer.ApiError("PLAN_EXPIRED", "计划已结束");
        }
        if (!completedDay(join, day)) {
            join.getAsJsonArray("completedDays").add(day);
        }
        JsonObject tip = new JsonObject();
        tip.addProperty("tips", "今天的计划完成啦，已坚持" + join.getAsJsonArray("completedDays").size() + "天");
        tip.addProperty("hasCoupon", false);
        return tip;
    }

    static JsonObject share(Store s, JsonObject plan, JsonObject viewer) {
        JsonObject join = joinOf(s, viewer, plan.get("id").getAsLong());
        JsonObject info = new JsonObject();
        info.add("planId", plan.get("id"));
        info.add("planName", plan.get("name"));
        info.addProperty("planType", plan.has("activity") ? 2 : 0);
        info.addProperty("participateStatus", join == null ? 0 : 1);
        info.addProperty("participateNumber", s.where("planJoins", "planId", plan.get("id").getAsLong()).size());
        info.addProperty("participateDays", join == null ? 0 : join.getAsJsonArray("completedDays").size());
        info.addProperty("backgroundUrl", s.url(plan.get("coverPic").getAsString()));
        info.addProperty("qrCodeUrl", s.url("plan_detail/" + plan.get("id").getAsLong()));
        info.addProperty("icon", s.url(plan.get("icon").getAsString()));
        return info;
    }

    /** The posts about a plan, an offset page of them, each with its author's progress and replies. */
    static JsonObject planPosts(BackendServer.Request r, Store s) throws BackendServer.ApiError {
        long planId = r.longParam("planId", 0);
        s.require("plans", planId);
        List<JsonObject> rows = s.where("planPosts", "planId", planId);
        long offset = r.longParam("offset", 0);
        List<JsonObject> page = Store.slice(rows, offset, r.intParam("size", 20));
        JsonArray list = new JsonArray();
        for (JsonObject row : page) {
            JsonObject post = s.require("posts", row.get("postId").getAsLong());
            JsonObject product = CoreEndpoints.postView(s, post, r.user(s));
            product.add("planInfos", planInfos(s, Collections.singletonList(row)));
            JsonObject detail = new JsonObject();
            detail.add("product", product);
            detail.add("comment", replies(s, post.get("id").getAsLong()));
            list.add(detail);
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        result.addProperty("offset", offset + page.size());
        return result;
    }

    /** The plans that these rows of planPosts name, as a post carries them (planInfos). */
    static JsonArray planInfos(Store s, List<JsonObject> rows) throws BackendServer.ApiError {
        JsonArray infos = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject info = new JsonObject();
            info.add("planId", row.get("planId"));
            info.add("planName", s.require("plans", row.get("planId").getAsLong()).get("name"));
            info.addProperty("planValid", true);
            info.add("completeCount", row.get("completeCount"));
            infos.add(info);
        }
        return infos;
    }

    static JsonObject replies(Store s, long postId) throws BackendServer.ApiError {
        List<JsonObject> rows = s.where("comments", "productId", postId);
        JsonArray list = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonObject reply = new JsonObject();
            reply.add("content", rows.get(i).get("content"));
            JsonObject user = new JsonObject();
            user.add("userNick", s.require("users", rows.get(i).get("userId").getAsLong()).get("nick"));
            reply.add("userBrief", user);
            list.add(reply);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("total", rows.size());
        reply.add("list", list);
        return reply;
    }

    /** A reply under a post about a plan (targetType 2: the post). */
    static boolean reply(BackendServer.Request r, Store s) throws BackendServer.ApiError {
        JsonObject user = r.requireUser(s);
        if (r.intParam("targetType", 0) != 2) {
            throw new BackendServer.ApiError("PARAM_ERROR", "targetType");
        }
        String content = r.param("content");
        if (content == null || content.trim().isEmpty()) {
            throw new BackendServer.ApiError("CONTENT_EMPTY", "评论内容不能为空");
        }
        JsonObject post = s.require("posts", r.longParam("targetId", 0));
        JsonObject comment = new JsonObject();
        comment.add("productId", post.get("id"));
        comment.add("userId", user.get("id"));
        comment.addProperty("content", content.trim());
        comment.addProperty("gmtCreate", System.currentTimeMillis());
        s.insert("comments", comment);
        return true;
    }

    /** Goods of the category a plan recommends, an offset page of them. */
    static JsonObject recommendItems(BackendServer.Request r, Store s) throws BackendServer.ApiError {
        JsonObject category = s.require("categories", r.longParam("categoryId", 0));
        List<JsonObject> items = new ArrayList<>();
        if (category.has("itemIds")) {
            for (JsonElement id : category.getAsJsonArray("itemIds")) {
                items.add(s.require("items", id.getAsLong()));
            }
        }
        long offset = r.longParam("offset", 0);
        List<JsonObject> page = Store.slice(items, offset, r.intParam("pageSize", 20));
        JsonArray list = new JsonArray();
        for (JsonObject item : page) {
            JsonObject row = new JsonObject();
            row.add("itemVo", CoreEndpoints.itemBrief(s, item));
            row.addProperty("score", 90);
            list.add(row);
        }
        return CoreEndpoints.pageList(list, offset + page.size());
    }

    /** Opens an unpaid trade for the challenge's fee; only WeChat (channel 2) is offered. */
    static JsonObject payChallenge(BackendServer.Request r, Store s) throws BackendServer.ApiError {
        JsonObject user = r.requireUser(s);
        long activityId = r.longParam("activityId", 0);
        JsonObject plan = null;
        for (JsonObject p : s.table("plans")) {
            if (p.has("activity") && p.getAsJsonObject("activity").get("id").getAsLong() == activityId) {
                plan = p;
            }
        }
        if (plan == null) {
            throw new BackendServer.ApiError("NOT_EXIST", "活动不存在");
        }
        if (r.intParam("channel", 0) != 2) {
            throw new BackendServer.ApiError("PAY_CHANNEL_UNSUPPORTED", "暂不支持该支付方式");
        }
        JsonObject trade = new JsonObject();
        trade.add("userId", user.get("id"));
        trade.addProperty("activityId", activityId);
        trade.addProperty("paid", false);
        s.insert("challengeTrades", trade);
        trade.addProperty("tradeNo", "CH" + trade.get("id").getAsLong());
        JsonObject wechat = new JsonObject();
        // The app id, partner id, nonce and sign are fixed strings, so the WeChat SDK cannot start
        // a real payment with them. A real server must sign these fields with its merchant key
        // before WeChat will accept the request.
        wechat.addProperty("appId", "wx-stand-in");
        wechat.addProperty("partnerid", "stand-in");
        wechat.addProperty("prepayId", "prepay-" + trade.get("id").getAsLong());
        wechat.addProperty("noncestr", "nonce");
        wechat.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        wechat.addProperty("packageValue", "Sign=WXPay");
        wechat.addProperty("sign", "unsigned");
        JsonObject info = new JsonObject();
        info.addProperty("channel", 2);
        info.add("tradeNo", trade.get("tradeNo"));
        info.add("wechatparams", wechat);
        return info;
    }

    static JsonObject trade(Store s, JsonObject user, String tradeNo) {
        for (JsonObject trade : s.where("challengeTrades", "userId", user.get("id").getAsLong())) {
            if (trade.get("tradeNo").getAsString().equals(tradeNo)) {
                return trade;
            }
        }
        return null;
    }

    /** The user's reward account, made empty on first use. */
    static JsonObject account(Store s, JsonObject user) {
        List<JsonObject> accounts = s.where("rewardAccounts", "userId", user.get("id").getAsLong());
        if (!accounts.isEmpty()) {
            return accounts.get(0);
        }
        JsonObject account = new JsonObject();
        account.add("userId", user.get("id"));
        account.addProperty("amount", 0.0);
        account.addProperty("bindFlag", false);
        s.insert("rewardAccounts", account);
        return account;
    }

    /** The account as the reward centre reads it (PlanRewardVO). */
    static JsonObject rewardAccount(Store s, JsonObject user) {
        JsonObject account = account(s, user);
        double amount = account.get("amount").getAsDouble();
        JsonObject vo = new JsonObject();
        vo.addProperty("accountNo", "RA" + account.get("id").getAsLong());
        vo.addProperty("currencyType", "¥");
        vo.addProperty("amount", String.format(java.util.Locale.US, "%.2f", amount));
        vo.addProperty("withdrawFlag", amount > 0);
        vo.add("bindFlag", account.get("bindFlag"));
        if (account.get("bindFlag").getAsBoolean()) {
            JsonObject wechat = new JsonObject();
            wechat.add("userWechatNick", account.get("wechatNick"));
            wechat.addProperty("userWechatPic", account.has("wechatPic") && !account.get("wechatPic").isJsonNull()
                    ? s.url(account.get("wechatPic").getAsString()) : null);
            vo.add("wechat", wechat);
        }
        return vo;
    }

    /** Withdraws to the bound WeChat account: more than 0, at most the balance. */
    static boolean withdraw(BackendServer.Request r, Store s) throws BackendServer.ApiError {
        JsonObject user = r.requireUser(s);
        JsonObject account = account(s, user);
        if (!account.get("bindFlag").getAsBoolean()) {
            throw new BackendServer.ApiError("WECHAT_NOT_BOUND", "请先绑定微信");
        }
        double amount;
        try {
            amount = Double.parseDouble(String.valueOf(r.param("amount")));
        } catch (NumberFormatException e) {
            throw new BackendServer.ApiError("PARAM_ERROR", "amount");
        }
        double balance = account.get("amount").getAsDouble();
        if (!(amount > 0) || amount > balance + 1e-9) {
            throw new BackendServer.ApiError("AMOUNT_INVALID", "最大提现金额：¥" + String.format(java.util.Locale.US, "%.2f", balance));
        }
        account.addProperty("amount", Math.round((balance - amount) * 100) / 100.0);
        JsonObject entry = new JsonObject();
        entry.add("userId", user.get("id"));
        entry.addProperty("description", "提现到微信");
        entry.addProperty("amount", -amount);
        entry.addProperty("createTime", System.currentTimeMillis());
        s.insert("rewardEntries", entry);
        return true;
    }

    static String signed(double amount) {
        return (amount >= 0 ? "+" : "-") + String.format(java.util.Locale.US, "%.2f", Math.abs(amount));
    }
}
