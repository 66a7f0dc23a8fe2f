/*
 * Adds no members of its own, so it carries only what RedPacketBaseVO defines.
 */
package com.renvozo.nortadex.core.bean.trade.redpacket;

public class MyRedPacketVO extends RedPacketBaseVO {
}
