/*
 * Holds integer constants for styleable attribute sets. Each int array lists attribute resource
 * ids, and each index constant named after an array gives a position in that array. For example,
 * PtrFrameLayout_ptr_resistance is 2, so it selects the third entry of PtrFrameLayout.
 */
package com.bellatro.res;

/**
 * Util class for resource ids
 */
public final class ResourceIds {

    public static final class Styleable {
        public static final int PtrClassicHeader_ptr_rotate_ani_time = 0;
        public static final int[] PtrClassicHeader = { 2130772101 };
        public static final int PtrFrameLayout_ptr_content = 1;
        public static final int PtrFrameLayout_ptr_duration_to_close = 4;
        public static final int PtrFrameLayout_ptr_duration_to_close_header = 5;
        public static final int PtrFrameLayout_ptr_header = 0;
        public static final int PtrFrameLayout_ptr_keep_header_when_refresh = 7;
        public static final int PtrFrameLayout_ptr_pull_to_fresh = 6;
        public static final int PtrFrameLayout_ptr_ratio_of_header_height_to_refresh = 3;
        public static final int PtrFrameLayout_ptr_resistance = 2;
        /**
         * The eight indices 0 to 7 each select one entry; it is the array order, not the order in
         * which the index constants are declared, that fixes each position.
         */
        public static final int[] PtrFrameLayout = { 2130772102, 2130772103, 2130772104,
            2130772105, 2130772106, 2130772107, 2130772108, 2130772109 };
        public static final int PasswordInputView_pivBorderColor = 0;
        public static final int PasswordInputView_pivBorderRadius = 2;
        public static final int PasswordInputView_pivBorderWidth = 1;
        public static final int PasswordInputView_pivPasswordColor = 3;
        public static final int PasswordInputView_pivPasswordLength = 6;
        public static final int PasswordInputView_pivPasswordRadius = 5;
        public static final int PasswordInputView_pivPasswordWidth = 4;
        /**
         * Indices 0 to 6 select the seven entries, so the length index 6 picks the last one.
         */
        public static final int[] PasswordInputView = { 2130772088, 2130772089, 2130772090, 2130772091, 2130772092, 2130772093, 2130772094 };

    }

}
