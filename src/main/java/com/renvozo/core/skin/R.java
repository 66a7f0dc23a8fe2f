package com.renvozo.core.skin;

public final class R {
}
