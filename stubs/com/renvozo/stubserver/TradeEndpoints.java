/*
 * Serves the cart, address, order, refund, coupon and red-packet paths out of the in-memory store.
 * The Alipay and WeChat pay paths answer only with a reference string this server makes up, not a
 * signed Alipay orderInfo or a WeChat prepayid, so no pay app can take a payment from them. Only
 * the Alipay validate path ever marks orders paid.
 */
package com.renvozo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in (see BackendServer): the trade paths. The signed-in user's cart
 * ("cart": itemId, skuId, quantity), addresses ("addresses") and orders ("orders") live in the
 * store; a brand stands for the shop that sells its items, and a SKU's stock bounds what may be
 * put in the cart or ordered. An order starts unpaid (status 0) and becomes paid, waiting to be
 * shipped (status 10), only when a payment app's answer checks out; nothing here takes a payment.
 */
public class TradeEndpoints implements BackendServer.Endpoints {

    @Override
    public void register(BackendServer server) {
        server.post("trade/shopcart/goods/add", (r, s) -> {
            JsonObject user = r.requireUser(s);
            JsonObject sku = sku(s, r.longParam("itemId", 0), r.longParam("skuId", 0));
            int quantity = r.intParam("quantity", 1);
            JsonObject row = cartRow(s, user, sku.get("id").getAsLong());
            int total = quantity + (row == null ? 0 : row.get("quantity").getAsInt());
            checkStock(sku, total);
            if (row == null) {
                row = new JsonObject();
                row.add("userId", user.get("id"));
                row.addProperty("itemId", r.longParam("itemId", 0));
                row.add("skuId", sku.get("id"));
                s.insert("cart", row);
            }
            row.addProperty("quantity", total);
            return null;
        });
        server.get("trade/shopcart", (r, s) -> shopcart(s, r.requireUser(s)));
        server.post("trade/shopcart/goods/delete", (r, s) -> {
            JsonObject user = r.requireUser(s);
            JsonArray edits = r.body().has("editList") ? r.body().getAsJsonArray("editList") : new JsonArray();
            for (JsonElement e : edits) {
                JsonObject edit = e.getAsJsonObject();
                JsonObject row = ownCartRow(s, user, edit.get("shopcartId").getAsLong());
                if ("DELETE".equals(edit.get("action").getAsString())) {
                    s.table("cart").remove(row);
                } else {
                    int quantity = edit.get("quantity").getAsInt();
                    checkStock(sku(s, row.get("itemId").getAsLong(), row.get("skuId").getAsLong()), quantity);
                    row.addProperty("quantity", quantity);
                }
            }
            return null;
        });
        server.post("trade/shopcart/submit", (r, s) -> {
            JsonObject user = r.requireUser(s);
            List<JsonObject> lines = new ArrayList<>();
            for (JsonElement id : r.body().getAsJsonArray("shopcartIds")) {
                JsonObject row = ownCartRow(s, user, id.getAsLong());
                lines.add(line(s, row.get("itemId").getAsLong(), row.get("skuId").getAsLong(), row.get("quantity").getAsInt()));
            }
            return confirmOrder(s, user, lines, null);
        });
        server.post("trade/goods/buy", (r, s) -> {
            JsonObject user = r.requireUser(s);
            long itemId = r.longParam("itemId", 0);
            long skuId = r.longParam("skuId", 0);
            int quantity = r.intParam("quantity", 1);
            List<JsonObject> lines = new ArrayList<>();
            lines.add(line(s, itemId, skuId, quantity));
            return confirmOrder(s, user, lines, itemId + ":" + skuId + ":" + quantity);
        });
        registerOrders(server);
        registerOrderPages(server);
        registerRefunds(server);
        registerMarket(server);
        server.get("community/user_address_page", (r, s) -> Store.array(r.page(
                s.where("addresses", "userId", r.requireUser(s).get("id").getAsLong()))));
        server.post("community/user_address/add", (r, s) -> {
            JsonObject user = r.requireUser(s);
            JsonObject address = addressFields(r.body(), new JsonObject());
            address.add("userId", user.get("id"));
            boolean first = s.where("addresses", "userId", user.get("id").getAsLong()).isEmpty();
            s.insert("addresses", address);
            setDefault(s, user, address, first || isDefault(address));
            return address.get("id");
        });
        server.post("community/user_address", (r, s) -> {
            JsonObject user = r.requireUser(s);
            JsonObject address = ownAddress(s, user, r.longParam("addressId", 0));
            addressFields(r.body(), address);
            setDefault(s, user, address, isDefault(address));
            return null;
        });
        server.post("community/user_address/delete", (r, s) -> {
            JsonObject user = r.requireUser(s);
            s.table("addresses").remove(ownAddress(s, user, r.longParam("id", 0)));
            return null;
        });
    }

    /**
     * My coupons ("coupons") and red packets ("redPackets"): the signed-in user's rows, each with
     * the display status it has now (0 unused, 1 used, 2 expired: used, else past its
     * effectEndTime), those of the asked status listed a page (pageNo from 1, limit) at a time.
     */
    private static void registerMarket(BackendServer server) {
        server.get("promotion/queryMyCoupon", (r, s) -> {
            List<JsonObject> coupons = mine(s, "coupons", r.requireUser(s), r.intParam("myCouponDisplayStatus", 0));
            return CoreEndpoints.pageList(Store.array(marketPage(r, coupons)), 0);
        });
        server.get("promotion/queryMyCouponTabNum", (r, s) -> {
            JsonObject user = r.requireUser(s);
            JsonObject numbers = new JsonObject();
            for (int status = 0; status <= 2; status++) {
                numbers.addProperty(String.valueOf(status), mine(s, "coupons", user, status).size());
            }
            return numbers;
        });
        server.get("mammon/queryMyRedPacket", (r, s) -> {
            JsonObject user = r.requireUser(s);
            BigDecimal available = BigDecimal.ZERO;
            for (JsonObject packet : mine(s, "redPackets", user, 0)) {
                available = available.add(packet.get("amount").getAsBigDecimal());
            }
            JsonObject summary = new JsonObject();
            summary.addProperty("totalAvailAmount", available);
            JsonObject group = new JsonObject();
            group.add("myRedPacketSummaryVO", summary);
            List<JsonObject> packets = mine(s, "redPackets", user, r.intParam("myRedPacketDisplayStatus", 0));
            group.add("pager", CoreEndpoints.pageList(Store.array(marketPage(r, packets)), 0));
            return group;
        });
    }

    /** The user's rows of the table whose display status now is the one asked for, with it. */
    private static List<JsonObject> mine(Store s, String table, JsonObject user, int status) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : s.where(table, "userId", user.get("id").getAsLong())) {
            boolean used = row.has("used") && row.get("used").getAsBoolean();
            int now = used ? 1 : row.get("effectEndTime").getAsLong() < System.currentTimeMillis() ? 2 : 0;
            if (now == status) {
                JsonObject vo = row.deepCopy();
                vo.addProperty("status", now);
                rows.add(vo);
            }
        }
        return rows;
    }

    private static List<JsonObject> marketPage(BackendServer.Request r, List<JsonObject> rows) throws BackendServer.ApiError {
        return Store.page(rows, r.intParam("pageNo", 1), r.intParam("limit", 20));
    }

    /** Orders and their payment: created unpaid, paid only by a checked payment result. */
    private static void registerOrders(BackendServer server) {
        server.post("trade/order/confirm", (r, s) -> {
            JsonObject user = r.requireUser(s);
            JsonArray created = new JsonArray();
            boolean fromCart = !r.body().has("directBuyToken") || r.body().get("directBuyToken").isJsonNull();
            for (JsonElement e : r.body().getAsJsonArray("fullOrderForCreateList")) {
                JsonObject full = e.getAsJsonObject();
                JsonObject head = full.getAsJsonObject("orderForCreate");
                JsonObject address = ownAddress(s, user, head.get("receiverId").getAsLong());
                JsonArray lines = new JsonArray();
                for (JsonElement sub : full.getAsJsonArray("subOrderForCreateList")) {
                    JsonObject want = sub.getAsJsonObject();
                    lines.add(line(s, want.get("itemId").getAsLong(), want.get("skuId").getAsLong(), want.get("quantity").getAsInt()));
                }
                for (JsonElement l : lines) {
                    JsonObject line = l.getAsJsonObject();
                    JsonObject sku = sku(s, line.get("itemId").getAsLong(), line.get("skuId").getAsLong());
                    sku.addProperty("stock", sku.get("stock").getAsInt() - line.get("quantity").getAsInt());
                    if (fromCart) {
                        JsonObject row = cartRow(s, user, line.get("skuId").getAsLong());
                        if (row != null) {
                            s.table("cart").remove(row);
                        }
                    }
                }
                JsonObject order = shop(s, head.get("shopId").getAsLong());
                order.add("userId", user.get("id"));
                order.addProperty("status", 0);
                JsonObject receiver = receiver(address);
                order.add("receiverName", receiver.get("receiverName"));
                order.add("receiverMobile", receiver.get("receiverMobile"));
                order.add("displayFullAddr", receiver.get("displayFullAddress"));
                order.addProperty("gmtCreate", System.currentTimeMillis());
                order.add("lines", lines);
                if (full.has("receiptRequest") && !full.get("receiptRequest").isJsonNull()) {
                    order.add("receipt", full.get("receiptRequest"));
                }
                s.insert("orders", order);
                created.add(fullOrder(order));
            }
            return created;
        });
        server.post("trade/pay/alipay", (r, s) -> payment(r, s, "PAY_WAY_ALIPAY", "orderInfo"));
        server.post("trade/pay/wechat", (r, s) -> payment(r, s, "PAY_WAY_WECHAT", "prepayid"));
        server.post("trade/pay/alipay/validate", (r, s) -> {
            JsonObject user = r.requireUser(s);
            JsonObject answer = new JsonObject();
            boolean valid = false;
            // This check accepts the result when resultStatus is 9000 and out_trade_no matches a
            // reference issued to this user. Unlike Alipay's app-pay result, which carries a
            // signature meant to be verified, no signature is checked here.
            if ("9000".equals(r.param("resultStatus")) && r.param("alipayTradeAppPayResponse") != null) {
                String paid = new com.google.gson.JsonParser().parse(r.param("alipayTradeAppPayResponse"))
                        .getAsJsonObject().get("out_trade_no").getAsString();
                for (JsonObject payment : s.where("payments", "userId", user.get("id").getAsLong())) {
                    if (paid.equals("stand-in-pay-" + payment.get("id").getAsLong())) {
                        valid = true;
                        for (JsonElement id : payment.getAsJsonArray("orderIds")) {
                            JsonObject order = s.require("orders", id.getAsLong());
                            order.addProperty("status", 10);
                            order.addProperty("gmtPay", System.currentTimeMillis());
                        }
                    }
                }
            }
            answer.addProperty("validateResult", valid);
            return answer;
        });
    }

    /** The statuses shown under the same tab of the orders screen as status. */
    private static final int[][] TABS = {{0, 5}, {10, 20}, {40}, {80, 100}};

    private static boolean sameTab(int a, int b) {
        for (int[] tab : TABS) {
            boolean hasA = false;
            boolean hasB = false;
            for (int status : tab) {
                hasA |= status == a;
                hasB |= status == b;
            }
            if (hasA && hasB) {
                return true;
            }
        }
        return false;
    }

    /** The user's orders, newest first, as the order list reads them (one parcel each). */
    private static List<JsonObject> ownOrders(Store s, JsonObject user) {
        List<JsonObject> orders = new ArrayList<>(s.where("orders", "userId", user.get("id").getAsLong()));
        java.util.Collections.reverse(orders);
        return orders;
    }

    /** The row of the table with that id, when it is the user's; else NOT_FOUND with the message given. */
    private static JsonObject own(Store s, JsonObject user, String table, long id, String missing) throws BackendServer.ApiError {
        JsonObject row = s.require(table, id);
        if (row.get("userId").getAsLong() != user.get("id").getAsLong()) {
            throw new BackendServer.ApiError("NOT_FOUND", missing);
        }
        return row;
    }

    private static JsonObject ownOrder(Store s, JsonObject user, long id) throws BackendServer.ApiError {
        return own(s, user, "orders", id, "订单不存在");
    }

    /**
     * The order as the order pages read it: one parcel holding its SKU lines, each line a
     * sub-order (id orderId * 100 + its place, from 1) with the state of its refund, and the
     * parcel's carrier record ("logistics" row of the order: status 10 on its way, 100 signed for,
     * -100 sent back) once it is shipped; before that the parcel waits (1) if the order is paid.
     */
    private static JsonObject withPackages(Store s, JsonObject order) {
        JsonObject full = fullOrder(order);
        full.remove("tradeSubOrderVOList");
        JsonArray lines = new JsonArray();
        long orderId = order.get("id").getAsLong();
        for (JsonElement l : order.getAsJsonArray("lines")) {
            JsonObject line = l.getAsJsonObject().deepCopy();
            line.addProperty("id", orderId * 100 + lines.size() + 1);
            line.addProperty("orderId", orderId);
            line.addProperty("refundStatus", refundStatus(s, line.get("id").getAsLong()));
            lines.add(line);
        }
        JsonObject parcel = new JsonObject();
        parcel.add("tradeSubOrderVOList", lines);
        List<JsonObject> shipped = s.where("logistics", "orderId", orderId);
        JsonObject logistics = shipped.isEmpty() ? new JsonObject() : shipped.get(0).deepCopy();
        int status = order.get("status").getAsInt();
        if (shipped.isEmpty()) {
            logistics.addProperty("status", status == 10 || status == 20 ? 1 : 0);
        }
        parcel.add("logisticsOrderVO", logistics);
        JsonArray parcels = new JsonArray();
        parcels.add(parcel);
        full.add("tradePackageVOList", parcels);
        return full;
    }

    private static JsonArray page(Store s, List<JsonObject> orders, BackendServer.Request r) throws BackendServer.ApiError {
        JsonArray out = new JsonArray();
        for (JsonObject order : r.page(orders)) {
            out.add(withPackages(s, order));
        }
        return out;
    }

    /** Listing, counting and cancelling the user's orders; a cancelled order gets status 99. */
    private static void registerOrderPages(BackendServer server) {
        server.get("trade/order/all", (r, s) -> page(s, ownOrders(s, r.requireUser(s)), r));
        server.get("trade/order/query", (r, s) -> {
            List<JsonObject> orders = ownOrders(s, r.requireUser(s));
            int status = r.intParam("status", 0);
            orders.removeIf(o -> !sameTab(o.get("status").getAsInt(), status));
            return page(s, orders, r);
        });
        server.get("trade/order/status/count", (r, s) -> {
            Map<Integer, Integer> counts = new LinkedHashMap<>();
            for (JsonObject order : ownOrders(s, r.requireUser(s))) {
                int status = order.get("status").getAsInt();
                counts.put(status, counts.containsKey(status) ? counts.get(status) + 1 : 1);
            }
            JsonArray out = new JsonArray();
            for (Map.Entry<Integer, Integer> count : counts.entrySet()) {
                JsonObject row = new JsonObject();
                row.addProperty("status", count.getKey());
                row.addProperty("count", count.getValue());
                out.add(row);
            }
            return out;
        });
        server.get("trade/order/detail", (r, s) -> withPackages(s, ownOrder(s, r.requireUser(s), r.longParam("orderId", 0))));
        server.get("trade/order/receipt", (r, s) -> {
            JsonObject order = ownOrder(s, r.requireUser(s), r.longParam("tradeId", 0));
            return order.has("receipt") ? order.get("receipt") : null;
        });
        server.post("trade/order/cancel", (r, s) -> {
            JsonObject order = ownOrder(s, r.requireUser(s), r.longParam("orderId", 0));
            int status = order.get("status").getAsInt();
            if (status != 0 && status != 5) {
                throw new BackendServer.ApiError("ORDER_NOT_CANCELABLE", "订单不可取消");
            }
            for (JsonElement l : order.getAsJsonArray("lines")) {
                JsonObject line = l.getAsJsonObject();
                JsonObject sku = sku(s, line.get("itemId").getAsLong(), line.get("skuId").getAsLong());
                sku.addProperty("stock", sku.get("stock").getAsInt() + line.get("quantity").getAsInt());
            }
            order.addProperty("status", 99);
            return null;
        });
        server.get("trade/shop/home", (r, s) -> {
            long shopId = r.longParam("shopId", 0);
            for (JsonObject user : s.table("users")) {
                if (user.has("brandId") && user.get("brandId").getAsLong() == shopId) {
                    return user.get("id");
                }
            }
            throw new BackendServer.ApiError("SHOP_NOT_FOUND", "找不到店铺信息");
        });
    }

    /** The order states in which a paid SKU may be refunded: paid, shipped, received. */
    private static final int[] REFUNDABLE = {10, 20, 40, 80};

    /**
     * A sub-order's refund ("refunds"): applied for as money only (status 10) or with the goods
     * sent back (20); the shop then asks for the goods (22, its return address shown), which the
     * user sends with a carrier of the list (24); 12/26 refunded, -10/-20 refused, -1 cancelled.
     * Only the user's steps are served here; the shop's are the store's state.
     */
    private static void registerRefunds(BackendServer server) {
        server.post("trade/refund/submit", (r, s) -> {
            JsonObject user = r.requireUser(s);
            long subOrderId = r.longParam("subOrderId", 0);
            JsonObject line = ownLine(s, user, subOrderId);
            int status = ownOrder(s, user, subOrderId / 100).get("status").getAsInt();
            if (java.util.Arrays.stream(REFUNDABLE).noneMatch(st -> st == status)) {
                throw new BackendServer.ApiError("ORDER_NOT_REFUNDABLE", "订单不可退款");
            }
            if (latestRefund(s, subOrderId) != null) {
                throw new BackendServer.ApiError("REFUND_EXISTS", "已申请过退款");
            }
            int type = r.intParam("refundType", 0);
            String reason = r.param("returnReason");
            if ((type != 1 && type != 2) || reason == null || reason.trim().isEmpty()) {
                throw new BackendServer.ApiError("PARAM_ERROR", "请选择退款原因");
            }
            JsonObject refund = new JsonObject();
            refund.add("userId", user.get("id"));
            refund.addProperty("subOrderId", subOrderId);
            for (String field : new String[]{"refundType", "returnReason", "returnDes", "tradeRefundCertificateDTOList"}) {
                if (r.body().has(field)) {
                    refund.add(field, r.body().get(field));
                }
            }
            refund.addProperty("amount", line.get("billAmount").getAsFloat() * line.get("quantity").getAsInt());
            refund.addProperty("status", type == 1 ? 10 : 20);
            return s.insert("refunds", refund).get("id");
        });
        server.get("trade/refund/query", (r, s) -> {
            JsonObject user = r.requireUser(s);
            long subOrderId = r.longParam("subTradeId", 0);
            ownLine(s, user, subOrderId);
            JsonObject refund = latestRefund(s, subOrderId);
            if (refund == null) {
                throw new BackendServer.ApiError("NOT_FOUND", "退款单不存在");
            }
            JsonObject dto = new JsonObject();
            dto.add("refundId", refund.get("id"));
            dto.add("status", refund.get("status"));
            dto.add("confirmAmout", refund.get("amount"));
            if (refund.get("refundType").getAsInt() == 2) {
                JsonObject shop = s.require("brands", s.require("orders", subOrderId / 100).get("shopId").getAsLong());
                dto.add("refundReceiverName", shop.get("returnName"));
                dto.add("telephone", shop.get("returnPhone"));
                dto.add("addr", shop.get("returnAddr"));
            }
            dto.add("remark", refund.get("consignRemark"));
            return dto;
        });
        server.post("trade/refund/consign", (r, s) -> {
            JsonObject user = r.requireUser(s);
            JsonObject refund = own(s, user, "refunds", r.longParam("refundId", 0), "退款单不存在");
            if (refund.get("status").getAsInt() != 22) {
                throw new BackendServer.ApiError("REFUND_NOT_RETURNABLE", "当前退款无需寄回商品");
            }
            String company = r.param("expressCompany");
            String mailNo = r.param("mailNo");
            if (s.table("expressCompanies").stream().noneMatch(c -> c.get("expressCompanyNo").getAsString().equals(company))
                    || mailNo == null || mailNo.trim().isEmpty()) {
                throw new BackendServer.ApiError("PARAM_ERROR", "请填写物流公司和单号");
            }
            refund.addProperty("expressCompany", company);
            refund.addProperty("mailNo", mailNo);
            refund.addProperty("consignRemark", r.param("consignRemark"));
            refund.addProperty("status", 24);
            return true;
        });
        server.get("trade/refund/express/list", (r, s) -> Store.array(s.table("expressCompanies")));
        server.get("logistics/query/v2/logisticsId", (r, s) -> {
            JsonObject user = r.requireUser(s);
            JsonObject logistics = s.require("logistics", r.longParam("logisticsId", 0));
            ownOrder(s, user, logistics.get("orderId").getAsLong());
            JsonObject item = new JsonObject();
            item.add("logisticsOrderVO", logistics);
            return item;
        });
    }

    /** The SKU line of the user's order that a sub-order id names (orderId * 100 + place). */
    private static JsonObject ownLine(Store s, JsonObject user, long subOrderId) throws BackendServer.ApiError {
        JsonArray lines = ownOrder(s, user, subOrderId / 100).getAsJsonArray("lines");
        int place = (int) (subOrderId % 100);
        if (place < 1 || place > lines.size()) {
            throw new BackendServer.ApiError("NOT_FOUND", "订单商品不存在");
        }
        return lines.get(place - 1).getAsJsonObject();
    }

    private static JsonObject latestRefund(Store s, long subOrderId) {
        List<JsonObject> refunds = s.where("refunds", "subOrderId", subOrderId);
        return refunds.isEmpty() ? null : refunds.get(refunds.size() - 1);
    }

    /** A sub-order's refund as its row shows it: 0 none, 1 under way, 2 refunded, 3 refused or cancelled. */
    private static int refundStatus(Store s, long subOrderId) {
        JsonObject refund = latestRefund(s, subOrderId);
        int status = refund == null ? 0 : refund.get("status").getAsInt();
        return refund == null ? 0 : status == 12 || status == 26 ? 2 : status < 0 ? 3 : 1;
    }

    /**
     * A payment by this way asked for the user's own unpaid orders, answered with the reference
     * (under the pay app's field name) that the pay app's result will carry.
     */
    private static JsonObject payment(BackendServer.Request r, Store s, String way, String field) throws BackendServer.ApiError {
        JsonObject user = r.requireUser(s);
        JsonArray ids = r.body().getAsJsonArray("orderIds");
        if (ids == null || ids.size() == 0) {
            throw new BackendServer.ApiError("PARAM_ERROR", "没有要支付的订单");
        }
        for (JsonElement id : ids) {
            JsonObject order = s.require("orders", id.getAsLong());
            if (order.get("userId").getAsLong() != user.get("id").getAsLong() || order.get("status").getAsInt() != 0) {
                throw new BackendServer.ApiError("ORDER_NOT_PAYABLE", "订单不可支付");
            }
        }
        JsonObject payment = new JsonObject();
        payment.add("userId", user.get("id"));
        payment.add("orderIds", ids);
        payment.addProperty("way", way);
        s.insert("payments", payment);
        JsonObject answer = new JsonObject();
        answer.addProperty(field, "stand-in-pay-" + payment.get("id").getAsLong());
        return answer;
    }

    static JsonObject fullOrder(JsonObject order) {
        JsonObject head = new JsonObject();
        for (String field : new String[]{"id", "status", "shopId", "shopName", "logoPic", "receiverName", "receiverMobile", "displayFullAddr", "gmtCreate", "gmtPay"}) {
            if (order.has(field)) {
                head.add("id".equals(field) ? "orderId" : field, order.get(field));
            }
        }
        JsonObject full = new JsonObject();
        full.add("tradeOrderVO", head);
        full.add("tradeSubOrderVOList", order.get("lines"));
        return full;
    }

    private static final String[] ADDRESS_FIELDS = {"name", "mobilePhone", "country", "province", "city", "area", "areaCode", "address", "zipCode", "isDefault"};

    /** Copies the address fields the request names; a receiver needs a name, a phone and an address. */
    private static JsonObject addressFields(JsonObject from, JsonObject to) throws BackendServer.ApiError {
        for (String field : ADDRESS_FIELDS) {
            if (from.has(field) && !from.get(field).isJsonNull()) {
                to.add(field, from.get(field));
            }
        }
        for (String field : new String[]{"name", "mobilePhone", "address"}) {
            if (!to.has(field) || to.get(field).getAsString().trim().isEmpty()) {
                throw new BackendServer.ApiError("PARAM_ERROR", field + " is empty");
            }
        }
        return to;
    }

    private static boolean isDefault(JsonObject address) {
        return address.has("isDefault") && address.get("isDefault").getAsInt() == 1;
    }

    /** One default address per user: making one the default clears it on the others. */
    private static void setDefault(Store s, JsonObject user, JsonObject address, boolean on) {
        if (!on) {
            return;
        }
        for (JsonObject other : s.where("addresses", "userId", user.get("id").getAsLong())) {
            other.addProperty("isDefault", other == address ? 1 : 0);
        }
    }

    private static JsonObject ownAddress(Store s, JsonObject user, long id) throws BackendServer.ApiError {
        return own(s, user, "addresses", id, "地址不存在");
    }

    static JsonObject sku(Store s, long itemId, long skuId) throws BackendServer.ApiError {
        for (JsonElement e : s.require("items", itemId).getAsJsonArray("skus")) {
            if (e.getAsJsonObject().get("id").getAsLong() == skuId) {
                return e.getAsJsonObject();
            }
        }
        throw new BackendServer.ApiError("SKU_NOT_FOUND", "商品规格不存在");
    }

    /** A quantity must be at least 1 and at most the SKU's stock. */
    static void checkStock(JsonObject sku, int quantity) throws BackendServer.ApiError {
        if (quantity < 1) {
            throw new BackendServer.ApiError("PARAM_ERROR", "数量至少为1");
        }
        if (quantity > sku.get("stock").getAsInt()) {
            throw new BackendServer.ApiError("STOCK_NOT_ENOUGH", "库存不足");
        }
    }

    private static JsonObject cartRow(Store s, JsonObject user, long skuId) {
        for (JsonObject row : s.where("cart", "userId", user.get("id").getAsLong())) {
            if (row.get("skuId").getAsLong() == skuId) {
                return row;
            }
        }
        return null;
    }

    private static JsonObject ownCartRow(Store s, JsonObject user, long id) throws BackendServer.ApiError {
        return own(s, user, "cart", id, "购物车商品不存在");
    }

    /** The cart grouped by shop (the item's brand); SKUs out of stock are listed as expired. */
    private static JsonObject shopcart(Store s, JsonObject user) throws BackendServer.ApiError {
        Map<Long, JsonObject> groups = new LinkedHashMap<>();
        JsonArray expired = new JsonArray();
        for (JsonObject row : s.where("cart", "userId", user.get("id").getAsLong())) {
            JsonObject item = s.require("items", row.get("itemId").getAsLong());
            JsonObject sku = sku(s, item.get("id").getAsLong(), row.get("skuId").getAsLong());
            long shopId = item.get("brandId").getAsLong();
            JsonObject vo = new JsonObject();
            vo.add("id", row.get("id"));
            vo.addProperty("shopId", shopId);
            vo.add("itemId", item.get("id"));
            vo.add("skuId", sku.get("id"));
            vo.add("itemName", item.get("name"));
            vo.addProperty("skuPicUrl", s.url(item.get("showPicPath").getAsString()));
            vo.add("skuShowAttribute", sku.get("skuName"));
            vo.add("salesPrice", sku.get("salePrice"));
            vo.add("quantity", row.get("quantity"));
            vo.add("salesQuantity", sku.get("stock"));
            if (sku.get("stock").getAsInt() <= 0) {
                expired.add(vo);
                continue;
            }
            JsonObject group = groups.get(shopId);
            if (group == null) {
                group = shop(s, shopId);
                group.add("shopCartGoodsVOList", new JsonArray());
                groups.put(shopId, group);
            }
            group.getAsJsonArray("shopCartGoodsVOList").add(vo);
        }
        JsonObject cart = new JsonObject();
        cart.add("subShopCartVOList", Store.array(groups.values()));
        cart.add("expireGoodsList", expired);
        return cart;
    }

    private static JsonObject shop(Store s, long brandId) throws BackendServer.ApiError {
        JsonObject brand = s.require("brands", brandId);
        JsonObject shop = new JsonObject();
        shop.addProperty("shopId", brandId);
        shop.add("shopName", brand.get("brandNameZh"));
        shop.addProperty("logoPic", s.url(brand.get("logo").getAsString()));
        return shop;
    }

    /** One SKU line of an order to confirm, checked against the stock. */
    static JsonObject line(Store s, long itemId, long skuId, int quantity) throws BackendServer.ApiError {
        JsonObject item = s.require("items", itemId);
        JsonObject sku = sku(s, itemId, skuId);
        checkStock(sku, quantity);
        JsonObject sub = new JsonObject();
        sub.addProperty("itemId", itemId);
        sub.addProperty("skuId", skuId);
        sub.add("itemName", item.get("name"));
        sub.add("skuDetail", sku.get("skuName"));
        sub.addProperty("showPicPath", s.url(item.get("showPicPath").getAsString()));
        sub.addProperty("quantity", quantity);
        sub.add("billAmount", sku.get("salePrice"));
        sub.add("shopId", item.get("brandId"));
        return sub;
    }

    /** The order to confirm: the lines grouped by shop, and the user's default address. */
    private static JsonObject confirmOrder(Store s, JsonObject user, List<JsonObject> lines, String directBuyToken) throws BackendServer.ApiError {
        Map<Long, JsonObject> orders = new LinkedHashMap<>();
        for (JsonObject line : lines) {
            long shopId = line.get("shopId").getAsLong();
            JsonObject order = orders.get(shopId);
            if (order == null) {
                order = new JsonObject();
                order.add("tradeOrderVO", shop(s, shopId));
                order.add("tradeSubOrderVOList", new JsonArray());
                orders.put(shopId, order);
            }
            order.getAsJsonArray("tradeSubOrderVOList").add(line);
        }
        JsonObject vo = new JsonObject();
        JsonObject address = defaultAddress(s, user);
        if (address != null) {
            vo.add("receiverInfoVO", receiver(address));
        }
        vo.add("tradeFullOrderVOList", Store.array(orders.values()));
        vo.addProperty("directBuyToken", directBuyToken);
        return vo;
    }

    static JsonObject defaultAddress(Store s, JsonObject user) {
        List<JsonObject> addresses = s.where("addresses", "userId", user.get("id").getAsLong());
        for (JsonObject address : addresses) {
            if (address.has("isDefault") && address.get("isDefault").getAsInt() == 1) {
                return address;
            }
        }
        return addresses.isEmpty() ? null : addresses.get(0);
    }

    static JsonObject receiver(JsonObject address) {
        JsonObject receiver = new JsonObject();
        receiver.add("receiverId", address.get("id"));
        receiver.add("receiverName", address.get("name"));
        receiver.add("receiverMobile", address.get("mobilePhone"));
        StringBuilder full = new StringBuilder();
        for (String field : new String[]{"province", "city", "area", "address"}) {
            if (address.has(field) && !address.get(field).isJsonNull()) {
                full.append(address.get(field).getAsString());
            }
        }
        receiver.addProperty("displayFullAddress", full.toString());
        return receiver;
    }
}
