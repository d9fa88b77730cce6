package com.melnotix.component;

/**
 * 组件资源别名：每个字段指向 com.melnotix.component.R 中同名的资源，
 * 组件代码通过本类引用资源。
 */
public final class ComponentResources {

    /** 布局 */
    public static final class layout {
        public static final int choose_add_layout = R.layout.choose_add_layout;
        public static final int foot_view_xrecyclerview_grid_view_empty = R.layout.foot_view_xrecyclerview_grid_view_empty;
        public static final int fragment_x5_webview = R.layout.fragment_x5_webview;
        public static final int item_choose_address = R.layout.item_choose_address;
        public static final int valnonia_home_refresh_header = R.layout.valnonia_home_refresh_header;
        public static final int valnonia_refresh_header = R.layout.valnonia_refresh_header;
        public static final int view_alertdialog = R.layout.view_alertdialog;
        public static final int view_cms_poster_share_qr = R.layout.view_cms_poster_share_qr;
        public static final int view_super_cheap_discount_time = R.layout.view_super_cheap_discount_time;
        public static final int web_view_layout = R.layout.web_view_layout;
        public static final int widget_count_select = R.layout.widget_count_select;
        public static final int widget_new_title_tab_view = R.layout.widget_new_title_tab_view;
        public static final int xrecycle_loading_view = R.layout.xrecycle_loading_view;
        public static final int xrecycle_net_error_view = R.layout.xrecycle_net_error_view;
        public static final int xrecycle_view_empty_view = R.layout.xrecycle_view_empty_view;
    }

    /** 控件 id */
    public static final class id {
        public static final int area_btn = R.id.area_btn;
        public static final int area_line = R.id.area_line;
        public static final int btn_add = R.id.btn_add;
        public static final int btn_neg = R.id.btn_neg;
        public static final int btn_pos = R.id.btn_pos;
        public static final int btn_reduce = R.id.btn_reduce;
        public static final int button_reload = R.id.button_reload;
        public static final int choose_add_choosed_iv = R.id.choose_add_choosed_iv;
        public static final int choose_add_list = R.id.choose_add_list;
        public static final int choose_add_name_tv = R.id.choose_add_name_tv;
        public static final int city_btn = R.id.city_btn;
        public static final int city_line = R.id.city_line;
        public static final int close_btn = R.id.close_btn;
        public static final int content_top_line = R.id.content_top_line;
        public static final int content_view = R.id.content_view;
        public static final int custom_share_poster_view = R.id.custom_share_poster_view;
        public static final int edit_txt = R.id.edit_txt;
        public static final int edit_txt2 = R.id.edit_txt2;
        public static final int empty_button = R.id.empty_button;
        public static final int empty_image = R.id.empty_image;
        public static final int empty_text = R.id.empty_text;
        public static final int error_image = R.id.error_image;
        public static final int error_message_info = R.id.error_message_info;
        public static final int frame_content = R.id.frame_content;
        public static final int hit_text = R.id.hit_text;
        public static final int img_line = R.id.img_line;
        public static final int input_count = R.id.input_count;
        public static final int iv_main_image = R.id.iv_main_image;
        public static final int iv_qr = R.id.iv_qr;
        public static final int iv_sub_img = R.id.iv_sub_img;
        public static final int iv_titelImg = R.id.iv_titelImg;
        public static final int lLayout_bg = R.id.lLayout_bg;
        public static final int ll_doublebutton = R.id.ll_doublebutton;
        public static final int ll_singele = R.id.ll_singele;
        public static final int province_btn = R.id.province_btn;
        public static final int province_line = R.id.province_line;
        public static final int refresh_bottom = R.id.refresh_bottom;
        public static final int refresh_head = R.id.refresh_head;
        public static final int rl_home_refresh_content = R.id.rl_home_refresh_content;
        public static final int rv_tab_container = R.id.rv_tab_container;
        public static final int title = R.id.title;
        public static final int title_bar = R.id.title_bar;
        public static final int title_tab_bottom_line = R.id.title_tab_bottom_line;
        public static final int title_tab_top_line = R.id.title_tab_top_line;
        public static final int tv_empty = R.id.tv_empty;
        public static final int tv_singleButton = R.id.tv_singleButton;
        public static final int txt_main_title = R.id.txt_main_title;
        public static final int txt_msg = R.id.txt_msg;
        public static final int txt_sub_title = R.id.txt_sub_title;
        public static final int txt_title = R.id.txt_title;
        public static final int web_view = R.id.web_view;
    }

    /** 字符串 */
    public static final class string {
        public static final int BillActivity = R.string.BillActivity;
        public static final int CmsPosterShare = R.string.CmsPosterShare;
        public static final int cancel = R.string.cancel;
        public static final int custom_hot_line_num = R.string.custom_hot_line_num;
        public static final int dail_phone = R.string.dail_phone;
        public static final int not_storage_space = R.string.not_storage_space;
        public static final int ok = R.string.ok;
        public static final int save_poster_error = R.string.save_poster_error;
        public static final int save_to_mobile_success = R.string.save_to_mobile_success;
        public static final int select_three_level_address = R.string.select_three_level_address;
        public static final int valnoniaCMSImage = R.string.valnoniaCMSImage;
        public static final int valnoniaImageCache = R.string.valnoniaImageCache;
        public static final int write_file_permission = R.string.write_file_permission;
    }

    /** 样式 */
    public static final class style {
        public static final int AlertDialogStyle = R.style.AlertDialogStyle;
        public static final int BottomDialog = R.style.BottomDialog;
        public static final int Dialog = R.style.Dialog;
        public static final int mystyle = R.style.mystyle;
    }

    /** 颜色 */
    public static final class color {
        public static final int color_gray_process1 = R.color.color_gray_process1;
        public static final int color_gray_process2 = R.color.color_gray_process2;
        public static final int color_process1 = R.color.color_process1;
        public static final int color_process2 = R.color.color_process2;
        public static final int color_process3 = R.color.color_process3;
        public static final int common_font_d_black = R.color.common_font_d_black;
        public static final int main_colors = R.color.main_colors;
    }

    /** 图片 */
    public static final class drawable {
        public static final int alertdialog_left_selector = R.drawable.alertdialog_left_selector;
        public static final int alertdialog_right_selector = R.drawable.alertdialog_right_selector;
        public static final int alertdialog_single_selector = R.drawable.alertdialog_single_selector;
        public static final int animotion_home_pull = R.drawable.animotion_home_pull;
        public static final int close_titel = R.drawable.close_titel;
        public static final int common_linear_divider_vertical = R.drawable.common_linear_divider_vertical;
        public static final int home_pull_animation1 = R.drawable.home_pull_animation1;
        public static final int icon_share_defult = R.drawable.icon_share_defult;
        public static final int no_network = R.drawable.no_network;
        public static final int shape_dialog_corner_text = R.drawable.shape_dialog_corner_text;
        public static final int shape_dialog_corner_up = R.drawable.shape_dialog_corner_up;
        public static final int shape_dialog_white_text = R.drawable.shape_dialog_white_text;
        public static final int share_titel = R.drawable.share_titel;
        public static final int tip_success_xhdip = R.drawable.tip_success_xhdip;
        public static final int valnonia_loading_01 = R.drawable.valnonia_loading_01;
        public static final int zall_recycle_loading_animation = R.drawable.zall_recycle_loading_animation;
    }

    /** 图标 */
    public static final class mipmap {
        public static final int live_empty = R.mipmap.live_empty;
    }

    /** 自定义属性 (数组与下标) */
    public static final class styleable {
        public static final int[] CountSelectView = R.styleable.CountSelectView;
        public static final int CountSelectView_CountSelectViewHideInput = R.styleable.CountSelectView_CountSelectViewHideInput;
        public static final int CountSelectView_CountSelectViewHitText = R.styleable.CountSelectView_CountSelectViewHitText;
        public static final int CountSelectView_CountSelectViewHitTextColor = R.styleable.CountSelectView_CountSelectViewHitTextColor;
        public static final int CountSelectView_CountSelectViewHitTextSize = R.styleable.CountSelectView_CountSelectViewHitTextSize;
        public static final int CountSelectView_CountSelectViewInputText = R.styleable.CountSelectView_CountSelectViewInputText;
        public static final int CountSelectView_CountSelectViewLeftBackground = R.styleable.CountSelectView_CountSelectViewLeftBackground;
        public static final int CountSelectView_CountSelectViewLeftDrawable = R.styleable.CountSelectView_CountSelectViewLeftDrawable;
        public static final int CountSelectView_CountSelectViewMinValue = R.styleable.CountSelectView_CountSelectViewMinValue;
        public static final int CountSelectView_CountSelectViewRightBackground = R.styleable.CountSelectView_CountSelectViewRightBackground;
        public static final int CountSelectView_CountSelectViewRightDrawable = R.styleable.CountSelectView_CountSelectViewRightDrawable;
        public static final int CountSelectView_CountSelectViewTextBackground = R.styleable.CountSelectView_CountSelectViewTextBackground;
        public static final int CountSelectView_CountSelectViewTextColor = R.styleable.CountSelectView_CountSelectViewTextColor;
        public static final int CountSelectView_CountSelectViewTextSize = R.styleable.CountSelectView_CountSelectViewTextSize;
        public static final int[] GoodProgress = R.styleable.GoodProgress;
        public static final int GoodProgress_GoodProgress_inner_color = R.styleable.GoodProgress_GoodProgress_inner_color;
        public static final int GoodProgress_GoodProgress_maxProgress = R.styleable.GoodProgress_GoodProgress_maxProgress;
        public static final int GoodProgress_GoodProgress_outer_color = R.styleable.GoodProgress_GoodProgress_outer_color;
        public static final int GoodProgress_GoodProgress_text_color = R.styleable.GoodProgress_GoodProgress_text_color;
        public static final int GoodProgress_GoodProgress_text_size = R.styleable.GoodProgress_GoodProgress_text_size;
        public static final int[] GradientTextView = R.styleable.GradientTextView;
        public static final int GradientTextView_GradienTextView_color1 = R.styleable.GradientTextView_GradienTextView_color1;
        public static final int GradientTextView_GradienTextView_color2 = R.styleable.GradientTextView_GradienTextView_color2;
        public static final int GradientTextView_GradienTextView_color3 = R.styleable.GradientTextView_GradienTextView_color3;
        public static final int[] Rotate3dAnimation = R.styleable.Rotate3dAnimation;
        public static final int Rotate3dAnimation_centerX = R.styleable.Rotate3dAnimation_centerX;
        public static final int Rotate3dAnimation_centerXType = R.styleable.Rotate3dAnimation_centerXType;
        public static final int Rotate3dAnimation_centerY = R.styleable.Rotate3dAnimation_centerY;
        public static final int Rotate3dAnimation_centerYType = R.styleable.Rotate3dAnimation_centerYType;
        public static final int Rotate3dAnimation_depthZ = R.styleable.Rotate3dAnimation_depthZ;
        public static final int Rotate3dAnimation_fromDegrees = R.styleable.Rotate3dAnimation_fromDegrees;
        public static final int Rotate3dAnimation_reverse = R.styleable.Rotate3dAnimation_reverse;
        public static final int Rotate3dAnimation_toDegrees = R.styleable.Rotate3dAnimation_toDegrees;
        public static final int[] TitleLinearTabView = R.styleable.TitleLinearTabView;
        public static final int TitleLinearTabView_grid_divde_drawable = R.styleable.TitleLinearTabView_grid_divde_drawable;
        public static final int TitleLinearTabView_grid_spanCount = R.styleable.TitleLinearTabView_grid_spanCount;
        public static final int TitleLinearTabView_tab_type = R.styleable.TitleLinearTabView_tab_type;
        public static final int TitleLinearTabView_titleLinearTabImage = R.styleable.TitleLinearTabView_titleLinearTabImage;
        public static final int TitleLinearTabView_titleLinearTabImage2 = R.styleable.TitleLinearTabView_titleLinearTabImage2;
        public static final int TitleLinearTabView_titleLinearTabTitle = R.styleable.TitleLinearTabView_titleLinearTabTitle;
        public static final int TitleLinearTabView_titleLinearTabTitle2 = R.styleable.TitleLinearTabView_titleLinearTabTitle2;
        public static final int TitleLinearTabView_titleLinearTabTitleTextColor = R.styleable.TitleLinearTabView_titleLinearTabTitleTextColor;
        public static final int TitleLinearTabView_titleLinearTabTitleTextColor2 = R.styleable.TitleLinearTabView_titleLinearTabTitleTextColor2;
        public static final int TitleLinearTabView_titleLinearTabTitleTextSize = R.styleable.TitleLinearTabView_titleLinearTabTitleTextSize;
        public static final int TitleLinearTabView_titleLinearTabTitleTextSize2 = R.styleable.TitleLinearTabView_titleLinearTabTitleTextSize2;
        public static final int TitleLinearTabView_titlebar_show = R.styleable.TitleLinearTabView_titlebar_show;
    }

    /** 控件 id (ListDialog 使用的别名) */
    public static final class vid {
        public static final int lv_address = R.id.lv_address;
        public static final int title = R.id.title;
        public static final int tv_cancel = R.id.tv_cancel;
        public static final int tv_other_address = R.id.tv_other_address;
    }

    /** 布局 (ListDialog 使用的别名) */
    public static final class viewId {
        public static final int dialog_common_list = R.layout.dialog_common_list;
    }
}
