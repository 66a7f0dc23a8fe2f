/*
 * Keeps four player options as bits of one static mask, with each FLAG_ constant giving a bit
 * position. Unknown flags are ignored by every method and read as unset.
 */
package com.renvozo.mtplayer;

public class PlayerFlags {
	public static final int FLAG_AUTO_ROTATE = 0;
	public static final int FLAG_STREAMING = 1;
	public static final int FLAG_LOW_LATENCY = 2;
	public static final int FLAG_HW_DECODE = 3;
	/**
	 * 1L sets bit 0, so FLAG_AUTO_ROTATE starts on and the other three start off.
	 */
	public static long sFlags = 1L;

	public static void enableFlag(int flag) {
		switch (flag) {
		case FLAG_AUTO_ROTATE:
		case FLAG_STREAMING:
		case FLAG_LOW_LATENCY:
		case FLAG_HW_DECODE:
			sFlags |= (1 << flag);
			break;

		default:
			break;
		}
	}

	/**
	 * Has no case for FLAG_AUTO_ROTATE, so that bit cannot be cleared through these methods.
	 */
	public static void disableFlag(int flag) {
		switch (flag) {
		case FLAG_STREAMING:
		case FLAG_LOW_LATENCY:
		case FLAG_HW_DECODE:
			sFlags &= ~(1 << flag);
			break;
		default:
			break;
		}
	}

	public static void setFlag(int flag, boolean enabled) {
		if (enabled) {
			enableFlag(flag);
		} else {
			disableFlag(flag);
		}
	}

	public static boolean isFlagSet(int flag) {
		switch (flag) {
		case FLAG_AUTO_ROTATE:
		case FLAG_STREAMING:
		case FLAG_LOW_LATENCY:
		case FLAG_HW_DECODE:
			return (sFlags >> flag & 1L) == 1;

		default:
			return false;
		}
	}

	/**
	 * True when bit 1 or bit 2 is set; e.g. the default mask 1 gives false.
	 */
	public static boolean isStreamingEnabled() {
		return isFlagSet(FLAG_STREAMING) || isFlagSet(FLAG_LOW_LATENCY);
	}
}
