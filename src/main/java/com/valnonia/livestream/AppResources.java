package com.valnonia.livestream;

import com.valnonia.live.R;

/**
 * The resources the livestream classes use, by kind, pointing at the app's R ids.
 */
public final class AppResources {

    public static final class Layouts {
        public static final int listview_msg_item = R.layout.listview_msg_item;
        public static final int custom_attach_popup = R.layout.custom_attach_popup;
        public static final int layout_periscope = R.layout.layout_periscope;
    }

    public static final class Ids {
        public static final int iv_avatar = R.id.iv_avatar;
        public static final int sendcontext = R.id.sendcontext;
        public static final int tag_second = R.id.tag_second;
        public static final int tv_top = R.id.tv_top;
        public static final int tv_shutup = R.id.tv_shutup;
    }

    public static final class Drawables {
        public static final int live_user_def = R.mipmap.live_user_def;
        public static final int live_like = R.drawable.live_like;
        public static final int heart0 = R.drawable.heart0;
        public static final int heart1 = R.drawable.heart1;
        public static final int heart2 = R.drawable.heart2;
        public static final int heart3 = R.drawable.heart3;
        public static final int heart4 = R.drawable.heart4;
        public static final int heart5 = R.drawable.heart5;
        public static final int heart6 = R.drawable.heart6;
        public static final int heart7 = R.drawable.heart7;
        public static final int heart8 = R.drawable.heart8;
    }

    public static final class Colors {
        public static final int transparent = android.R.color.transparent;
    }

    public static final class Dimens {
        public static final int heart_anim_bezier_x_rand = R.dimen.heart_anim_bezier_x_rand;
        public static final int heart_anim_length = R.dimen.heart_anim_length;
        public static final int heart_anim_length_rand = R.dimen.heart_anim_length_rand;
    }

    public static final class Integers {
        public static final int heart_anim_bezier_factor = R.integer.heart_anim_bezier_factor;
        public static final int anim_duration = R.integer.anim_duration;
    }

    public static final class Styleables {
        public static final int[] HeartLayout = R.styleable.HeartLayout;
        public static final int HeartLayout_initX = R.styleable.HeartLayout_initX;
        public static final int HeartLayout_initY = R.styleable.HeartLayout_initY;
        public static final int HeartLayout_xRand = R.styleable.HeartLayout_xRand;
        public static final int HeartLayout_animLength = R.styleable.HeartLayout_animLength;
        public static final int HeartLayout_animLengthRand = R.styleable.HeartLayout_animLengthRand;
        public static final int HeartLayout_bezierFactor = R.styleable.HeartLayout_bezierFactor;
        public static final int HeartLayout_anim_duration = R.styleable.HeartLayout_anim_duration;
    }
}
