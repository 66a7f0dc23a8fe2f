package com.zentera.trytry.utils

object AppConstants {
    /** This app's package name. */
    const val NORTADEX_PACKAGE_NAME = "com.renvozo.nortadex"
}
