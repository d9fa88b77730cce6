package com.valnonia.userCenter;

/**
 * 用户中心用到的资源 id，各自指向本模块 R 中的同名资源。
 */
public final class AppResources {

    /** 颜色 */
    public static final class ColorIds {
        public static final int common_font_d_gray = R.color.common_font_d_gray;
        public static final int cyan_2eb6aa = R.color.cyan_2eb6aa;
        public static final int light_orange = R.color.light_orange;
        public static final int transparent = R.color.transparent;
    }

    /** 图片与背景 */
    public static final class DrawableIds {
        public static final int account_login_bg = R.drawable.account_login_bg;
        public static final int account_login_disable_bg = R.drawable.account_login_disable_bg;
        public static final int actionbar_close = R.drawable.actionbar_close;
        public static final int icon_auth_head = R.drawable.icon_auth_head;
        public static final int icon_eye = R.drawable.icon_eye;
        public static final int icon_eye_closed = R.drawable.icon_eye_closed;
        public static final int tip_fail_xhdip = R.drawable.tip_fail_xhdip;
        public static final int tip_info_xhdip = R.drawable.tip_info_xhdip;
        public static final int tip_success_xhdip = R.drawable.tip_success_xhdip;
        public static final int tip_wrong_xhdip = R.drawable.tip_wrong_xhdip;
    }

    /** 图标 */
    public static final class ImageIds {
        public static final int uc_hide_pw = R.drawable.uc_hide_pw;
        public static final int uc_show_pw = R.drawable.uc_show_pw;
    }

    /** 布局 */
    public static final class LayoutIds {
        public static final int activity_auth = R.layout.activity_auth;
        public static final int activity_change_login_pwd = R.layout.activity_change_login_pwd;
        public static final int activity_change_mobile_step2 = R.layout.activity_change_mobile_step2;
        public static final int activity_input_phone = R.layout.activity_input_phone;
        public static final int activity_safe_verify = R.layout.activity_safe_verify;
        public static final int activity_trusted_device = R.layout.activity_trusted_device;
        public static final int activity_un_login_set_pwd = R.layout.activity_un_login_set_pwd;
        public static final int activity_user_login = R.layout.activity_user_login;
        public static final int dialog_pic_code = R.layout.dialog_pic_code;
        public static final int fragment_light_verify = R.layout.fragment_light_verify;
        public static final int fragment_mid_verify = R.layout.fragment_mid_verify;
        public static final int fragment_trusted_device = R.layout.fragment_trusted_device;
        public static final int item_trusted_device_list = R.layout.item_trusted_device_list;
    }

    /** 文字与页面类名 */
    public static final class StringIds {
        public static final int AccountSafetyActivity = R.string.AccountSafetyActivity;
        public static final int CaptureActivity = R.string.CaptureActivity;
        public static final int ExternalAppAuthActivity = R.string.ExternalAppAuthActivity;
        public static final int InputPhoneActivty = R.string.InputPhoneActivty;
        public static final int InputVerifyCodeActivty = R.string.InputVerifyCodeActivty;
        public static final int SafeVerifyActivity = R.string.SafeVerifyActivity;
        public static final int UserLoginActivity = R.string.UserLoginActivity;
        public static final int account_input_wrong_hint = R.string.account_input_wrong_hint;
        public static final int account_password_login = R.string.account_password_login;
        public static final int cancel = R.string.cancel;
        public static final int change_tel_num = R.string.change_tel_num;
        public static final int count_down_resend = R.string.count_down_resend;
        public static final int count_down_seconds = R.string.count_down_seconds;
        public static final int login_success = R.string.login_success;
        public static final int modify_pswd_sucess = R.string.modify_pswd_sucess;
        public static final int phone_input_wrong_hint = R.string.phone_input_wrong_hint;
        public static final int pic_code_empty = R.string.pic_code_empty;
        public static final int please_contact_cust_service = R.string.please_contact_cust_service;
        public static final int please_enter_phone = R.string.please_enter_phone;
        public static final int safe_verify_account = R.string.safe_verify_account;
        public static final int setting_password_lenght_error = R.string.setting_password_lenght_error;
        public static final int sms_auth_code_login = R.string.sms_auth_code_login;
        public static final int sms_code_sent = R.string.sms_code_sent;
        public static final int sms_input_wrong = R.string.sms_input_wrong;
        public static final int toast_angin_psd_wrong = R.string.toast_angin_psd_wrong;
        public static final int toast_input_new_psd = R.string.toast_input_new_psd;
        public static final int toast_input_old_psd = R.string.toast_input_old_psd;
        public static final int toast_input_true_psd = R.string.toast_input_true_psd;
        public static final int toast_new_psd_wrong = R.string.toast_new_psd_wrong;
        public static final int toast_sure_new_psd = R.string.toast_sure_new_psd;
        public static final int trusted_device_delete_hit = R.string.trusted_device_delete_hit;
        public static final int trusted_device_delete_ok = R.string.trusted_device_delete_ok;
        public static final int trusted_device_deleted = R.string.trusted_device_deleted;
        public static final int trusted_device_title = R.string.trusted_device_title;
        public static final int weixin_authorize_fail = R.string.weixin_authorize_fail;
        public static final int wx_login_nouse = R.string.wx_login_nouse;
        public static final int wx_noinstall = R.string.wx_noinstall;
    }

    /** 样式 */
    public static final class StyleIds {
        public static final int CenterDialog = R.style.CenterDialog;
        public static final int PicCodeDialog = R.style.PicCodeDialog;
    }

    /** 控件 id */
    public static final class ViewIds {
        public static final int btn_send_sms_code = R.id.btn_send_sms_code;
        public static final int ed_again_login_pwd = R.id.ed_again_login_pwd;
        public static final int ed_login_pwd = R.id.ed_login_pwd;
        public static final int ed_newpwd = R.id.ed_newpwd;
        public static final int ed_newpwd_confirm = R.id.ed_newpwd_confirm;
        public static final int ed_phone = R.id.ed_phone;
        public static final int ed_pwd = R.id.ed_pwd;
        public static final int et_login_auth_code = R.id.et_login_auth_code;
        public static final int et_pic_code = R.id.et_pic_code;
        public static final int et_pic_code_input = R.id.et_pic_code_input;
        public static final int et_sms_code = R.id.et_sms_code;
        public static final int fl_content = R.id.fl_content;
        public static final int forget_pwd = R.id.forget_pwd;
        public static final int frame_content = R.id.frame_content;
        public static final int iv_icon = R.id.iv_icon;
        public static final int iv_pic_code = R.id.iv_pic_code;
        public static final int iv_show_pwd_image = R.id.iv_show_pwd_image;
        public static final int iv_verify = R.id.iv_verify;
        public static final int line_name = R.id.line_name;
        public static final int line_pw = R.id.line_pw;
        public static final int ll_login_auth_code = R.id.ll_login_auth_code;
        public static final int ll_pwd = R.id.ll_pwd;
        public static final int ll_pwd_angin = R.id.ll_pwd_angin;
        public static final int ok_btn = R.id.ok_btn;
        public static final int pwd_edt = R.id.pwd_edt;
        public static final int pwd_tips_layout = R.id.pwd_tips_layout;
        public static final int rv_trusted_device = R.id.rv_trusted_device;
        public static final int show_pwd_image = R.id.show_pwd_image;
        public static final int tv_appName = R.id.tv_appName;
        public static final int tv_auth = R.id.tv_auth;
        public static final int tv_confirm = R.id.tv_confirm;
        public static final int tv_delete = R.id.tv_delete;
        public static final int tv_device_mode = R.id.tv_device_mode;
        public static final int tv_device_name = R.id.tv_device_name;
        public static final int tv_login_auth_code = R.id.tv_login_auth_code;
        public static final int tv_next = R.id.tv_next;
        public static final int tv_origin_tel = R.id.tv_origin_tel;
        public static final int tv_phone = R.id.tv_phone;
        public static final int tv_pic_code_cancel = R.id.tv_pic_code_cancel;
        public static final int tv_pic_code_ok = R.id.tv_pic_code_ok;
        public static final int tv_pic_code_wrong = R.id.tv_pic_code_wrong;
        public static final int tv_question = R.id.tv_question;
        public static final int tv_show_tip = R.id.tv_show_tip;
        public static final int tv_show_tip_name = R.id.tv_show_tip_name;
        public static final int tv_show_tip_pw = R.id.tv_show_tip_pw;
        public static final int tv_verify_mobile = R.id.tv_verify_mobile;
        public static final int user_change_login = R.id.user_change_login;
        public static final int user_login_btn = R.id.user_login_btn;
        public static final int username_edt = R.id.username_edt;
        public static final int view_divider = R.id.view_divider;
        public static final int wechat_login_btn = R.id.wechat_login_btn;
    }
}
