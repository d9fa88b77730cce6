/*
 * Builds and sends the app's account requests: login, registration, SMS and picture codes, WeChat
 * binding, password and phone changes, fingerprint pay, trusted devices and third-party
 * authorization. Every method creates its own HashMap of string form fields and fills it under
 * short server-side keys. It then passes the map, a fixed endpoint URL and the inherited client to
 * JsonParser.post, or to JsonParser.postUpLoadSingleFile for the two image uploads. No method
 * returns a value or keeps state between calls, so any result has to arrive through the callback
 * given to the constructor. Calls that act on a signed-in account send the session token under
 * uc_to, except checkUserMsgCount, which sends it under uc_ua.
 */
package com.melnotix.base.api.misc;

import android.text.TextUtils;

import com.melnotix.base.api.BaseNetApi;
import com.melnotix.base.api.ScreenUtils;
import com.melnotix.base.network.callback.BaseCallback;
import com.melnotix.base.utils.Md5Utils;

import java.util.HashMap;

/**
 * Each public method maps one endpoint to one call. To add an endpoint, add a method that builds
 * its own map; the client is the only thing shared between requests.
 */
public final class UserApi extends BaseNetApi {

    /**
     * The callback goes to BaseNetApi, and every method below passes the inherited client on with
     * its request, so one UserApi instance reports all its responses to this one callback.
     */
    public UserApi(BaseCallback client) {
        super(client);
    }

    /**
     * 用户登录
     *
     * @param phone    手机
     * @param password 密码
     */
    public void login(String phone, String password) {
        // A fresh map per call keeps requests independent; a reused map would carry keys such as
        // uc_vc from an earlier request into this one.
        HashMap<String, String> params = new HashMap<>();
        // The phone number and password go under uc_ua and uc_pa, the keys the other login,
        // binding and registration calls also use. This method sends the password as given, with
        // no hashing.
        JsonParser.putStringParams(params, "uc_ua", phone);
        JsonParser.putStringParams(params, "uc_pa", password);
        JsonParser.post("https://app.example/api/user/login.json", params, client);
    }

    /**
     * 用户登录（带图片验证码）
     *
     * @param phoneNum  手机号码
     * @param password  密码
     * @param imageKey  图片验证码key
     * @param imageCode 图片验证码
     * @param verifyNum 验证码
     */
    public void login(String phoneNum, String password, String imageKey, String imageCode, String verifyNum) {
        // Same endpoint as the two-argument login, plus three fields: the picture-code key under
        // uuid, the typed picture code under uc_code and the SMS code under uc_vc.
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params, "uc_ua", phoneNum);
        JsonParser.putStringParams(params, "uc_pa", password);
        JsonParser.putStringParams(params, "uuid", imageKey);
        JsonParser.putStringParams(params, "uc_code", imageCode);
        JsonParser.putStringParams(params, "uc_vc", verifyNum);
        JsonParser.post("https://app.example/api/user/login.json", params, client);
    }

    /**
     * 通过短信验证码注册或登录
     *
     * @param phoneNum  手机号码
     * @param verifyNum 验证码
     */
    public void loginWithSmsVerifyCode(String phoneNum, String verifyNum) {
        // No password is sent; the SMS code under uc_vc is the only proof sent besides the phone
        // number.
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params, "uc_ua", phoneNum);
        JsonParser.putStringParams(params, "uc_vc", verifyNum);
        JsonParser.post("https://app.example/api/user/registerORLogin.json", params, client);
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo(String token) {
        // Same URL and key as getUserBaseInfo, so the two methods send identical requests.
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params, "uc_to", token);
        JsonParser.post("https://app.example/api/user/getUserBaseInfo.json", params, client);
    }

    /**
     * 头像上传
     *
     * @param token
     * @param headPath
     */
    public void uploadUserImage(String token, String headPath) {
        // These fields are put into the map directly rather than through
        // JsonParser.putStringParams, so a null token is stored as a null value in the HashMap.
        HashMap<String, String> params = new HashMap<>();
        params.put("uc_to", token);
        // A fixed im_fi of 0 makes this overload equal to the three-argument one called with
        // fileName "0", which that overload's Javadoc gives as the avatar upload type.
        params.put("im_fi", "0");
        // The image file is named by headPath and passed apart from the form fields.
        JsonParser.postUpLoadSingleFile("https://app.example/api/user/uploadImages.json", params, headPath, client);
    }

    /**
     * 图片上传
     *
     * @param token
     * @param path
     * @param fileName 上传类型，0:头像上传
     */
    public void uploadUserImage(String token, String path, String fileName) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uc_to", token);
        // Despite its name, fileName is sent as the im_fi upload type, not as a file name; the
        // file itself is given by path.
        params.put("im_fi", fileName);
        JsonParser.postUpLoadSingleFile("https://app.example/api/user/uploadImages.json", params, path, client);
    }

    /**
     * 获取app更新信息
     */
    public void getAppUpdateInfo() {
        // The map stays empty, so the request carries no token or fields and the endpoint alone
        // selects the data.
        HashMap<String, String> params = new HashMap<>();
        JsonParser.post("https://app.example/api/version/versionInfo.json", params, client);
    }

    /**
     * 个人资料保存
     */
    public void saveUserInfo(String token, String code, String content) {
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params, "uc_to", token);
        // The caller supplies the field key as well as its value, so one call changes one profile
        // field; code must be a key the server accepts.
        JsonParser.putStringParams(params, code, content);
        JsonParser.post("https://app.example/api/user/update.json", params, client);
    }

    /**
     * 微信登录
     *
     * @param code  微信code
     * @param token 微信token
     */
    public void wechatLogin(String code, String token) {
        HashMap<String, String> params = new HashMap<>();
        // The WeChat code goes under uc_cd and the token under uc_token. wechatBindingWithLogin
        // reuses these two keys for the union id and the open id.
        JsonParser.putStringParams(params, "uc_cd", code);
        JsonParser.putStringParams(params, "uc_token", token);
        JsonParser.post("https://app.example//api/user/weixinLogin.json", params, client);
    }

    /**
     * 微信直接绑定微信加手机 登录
     *
     * @param phoneNum  手机号码
     * @param verifyNum 验证码
     * @param openId    用户openId
     */
    public void weixinBindingAndLogin(String phoneNum, String verifyNum, String openId) {
        HashMap<String, String> params = new HashMap<>();
        // The phone, proved by the SMS code under uc_vc, is sent with the WeChat openId under
        // uc_op in a single request.
        JsonParser.putStringParams(params, "uc_ua", phoneNum);
        JsonParser.putStringParams(params, "uc_vc", verifyNum);
        JsonParser.putStringParams(params, "uc_op", openId);
        JsonParser.post("https://app.example//api/user/weixinBindingAndLogin.json", params, client);
    }

    /**
     * 微信绑定
     *
     * @param phoneNum 手机号码
     * @param password 密码
     * @param openId   用户openId
     */
    public void wechatBinding(String phoneNum, String password, String openId) {
        HashMap<String, String> params = new HashMap<>();
        // Unlike weixinBindingAndLogin, this binding proves the phone account with its password
        // under uc_pa instead of an SMS code.
        JsonParser.putStringParams(params, "uc_ua", phoneNum);
        JsonParser.putStringParams(params, "uc_pa", password);
        JsonParser.putStringParams(params, "uc_op", openId);
        JsonParser.post("https://app.example//api/user/weixinBinding.json", params, client);
    }

    /**
     * 已登录用户绑定微信
     *
     * @param token    token
     * @param unionId  微信的UnionId
     * @param openId   微信openid
     */
    public void wechatBindingWithLogin(String token, String unionId, String openId) {
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params, "uc_to", token);
        // unionId goes under uc_cd and openId under uc_token, the keys wechatLogin uses for its
        // code and token, so the server reads them by key, not by meaning.
        JsonParser.putStringParams(params, "uc_cd", unionId);
        JsonParser.putStringParams(params, "uc_token", openId);
        // uc_st is always passed with a null value; JsonParser.putStringParams decides whether the
        // key then appears in the request.
        JsonParser.putStringParams(params, "uc_st", null);
        JsonParser.post("https://app.example//api/user/weixinBindingByToken.json", params, client);
    }

    /**
     * 微信解绑
     *
     * @param token token
     */
    public void wechatUnBinding(String token) {
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params, "uc_to", token);
        JsonParser.post("https://app.example//api/user/weixinUnBindingByToken.json", params, client);
    }

    /**
     * 重置密码
     *
     * @param phoneNum    手机号码
     * @param password    新密码
     * @param vertifyCode 短信验证码
     */
    public void resetPasswordByTempToken(String phoneNum, String password, String vertifyCode) {
        HashMap<String, String> params = new HashMap<>();
        // This overload and the four-argument one share an endpoint; the longer one only adds the
        // invite code.
        JsonParser.putStringParams(params, "uc_ua", phoneNum);
        JsonParser.putStringParams(params, "uc_pa", password);
        JsonParser.putStringParams(params, "uc_vc", vertifyCode);
        JsonParser.post("https://app.example//api/user/resetPassWordByTempToken.json", params, client);
    }

    /**
     * 重置密码
     *
     * @param phoneNum    手机号码
     * @param password    新密码
     * @param vertifyCode 短信验证码
     * @param inviteCode  邀请码
     */
    public void resetPasswordByTempToken(String phoneNum, String password, String vertifyCode, String inviteCode) {
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params, "uc_ua", phoneNum);
        JsonParser.putStringParams(params, "uc_pa", password);
        JsonParser.putStringParams(params, "uc_vc", vertifyCode);
        // The invite code under i_c is the only difference from the three-argument overload.
        JsonParser.putStringParams(params, "i_c", inviteCode);
        JsonParser.post("https://app.example//api/user/resetPassWordByTempToken.json", params, client);
    }

    /**
     * 新用户注册
     *
     * @param phoneNum    手机号码
     * @param password    密码
     * @param nickName    用户昵称
     * @param vertifyCode 短信验证码
     */
    public void registerByTempToken(String phoneNum, String password, String nickName, String vertifyCode) {
        HashMap<String, String> params = new HashMap<>();
        // uc_so is fixed to 3 here and in wechatRegister, so both registration paths send the same
        // value and must be changed together.
        JsonParser.putStringParams(params, "uc_so", "3");
        JsonParser.putStringParams(params, "uc_ua", phoneNum);
        JsonParser.putStringParams(params, "uc_pa", password);
        JsonParser.putStringParams(params, "uc_na", nickName);
        JsonParser.putStringParams(params, "uc_vc", vertifyCode);
        JsonParser.post("https://app.example//api/user/registerByTempToken.json", params, client);
    }

    /**
     * 微信注册
     *
     * @param phoneNum    手机号码
     * @param password    密码
     * @param nickName    用户昵称
     * @param vertifyCode 短信验证码
     * @param openId      微信openId
     */
    public void wechatRegister(String phoneNum, String password, String nickName, String vertifyCode, String openId) {
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params, "uc_so", "3");
        JsonParser.putStringParams(params, "uc_ua", phoneNum);
        JsonParser.putStringParams(params, "uc_pa", password);
        JsonParser.putStringParams(params, "uc_na", nickName);
        JsonParser.putStringParams(params, "uc_vc", vertifyCode);
        // Same fields as registerByTempToken plus the WeChat openId under uc_op, posted to the
        // WeChat registration endpoint.
        JsonParser.putStringParams(params, "uc_op", openId);
        JsonParser.post("https://app.example//api/user/weixinRegister.json", params, client);
    }

    /**
     * 判断手机号是否已经注册
     *
     * @param phoneNum  手机号码
     * @param code      验证码
     */
    public void checkUserIfRegister(String phoneNum, String code) {
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params, "uc_ua", phoneNum);
        JsonParser.putStringParams(params, "uc_code", code);
        // Here uuid carries the device id from ScreenUtils, whereas the login and SMS-code methods
        // fill uuid with a picture-code key from the caller.
        JsonParser.putStringParams(params, "uuid", ScreenUtils.getDeviceId());
        JsonParser.post("https://app.example/api/user/checkRegisterByMobile.json", params, client);
    }

    /**
     * 判断手机号是否已经注册
     *
     * @param phoneNum    手机号码
     * @param code        验证码
     * @param inviteCode  邀请码
     */
    public void checkUserIfRegister(String phoneNum, String code, String inviteCode) {
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params, "uc_ua", phoneNum);
        JsonParser.putStringParams(params, "uc_code", code);
        JsonParser.putStringParams(params, "uuid", ScreenUtils.getDeviceId());
        // Adds the invite code under i_c; the other fields match the two-argument overload.
        JsonParser.putStringParams(params, "i_c", inviteCode);
        JsonParser.post("https://app.example/api/user/checkRegisterByMobile.json", params, client);
    }

    /**
     * 获取用户消息总数
     *
     * @param token  手机号码
     */
    public void checkUserMsgCount(String token) {
        HashMap<String, String> params = new HashMap<>();
        // The token goes under uc_ua, the key other methods use for the phone number, not under
        // uc_to.
        JsonParser.putStringParams(params, "uc_ua", token);
        // The digest is added only for a token longer than four characters. A null, empty or
        // four-character token is still posted, but with uc_ua alone. TextUtils.isEmpty returns
        // true for null, so token.length() is never called on null.
        if (!TextUtils.isEmpty(token) && token.length() > 4) {
            // 以最后四位作为盐值
            String s = token.substring(token.length() - 4, token.length());
            String md5 = Md5Utils.MD5(token, s);
            JsonParser.putStringParams(params, "token", md5);
        }
        JsonParser.post("https://app.example//api/user/checkUserMsgCount.json", params, client);
    }

    /**
     * 检查短信验证码是否正确
     *
     * @param phone     手机号码
     * @param smsCode   短信验证码
     */
    public void checkValidateCode(String phone, String smsCode) {
        HashMap<String, String> params = new HashMap<>();
        // Sends the same uc_ua and uc_vc pair as loginWithSmsVerifyCode, but to a separate
        // checking endpoint.
        JsonParser.putStringParams(params, "uc_ua", phone);
        JsonParser.putStringParams(params, "uc_vc", smsCode);
        JsonParser.post("https://app.example//api/user/checkValidateCode.json", params, client);
    }

    /**
     * 发送短信验证码
     *
     * @param phoneNum  手机号码
     * @param key       验证码key
     * @param code      图片验证码
     */
    public void validatePicCodeRegister(String phoneNum, String key, String code) {
        HashMap<String, String> params = new HashMap<>();
        // Both SMS-code methods send the same phone, picture-code key and picture code. They
        // differ only in endpoint: getValidateCodeForMobile here and getValidateCode in
        // validatePicCodeNotRegister.
        JsonParser.putStringParams(params, "uc_ua", phoneNum);
        JsonParser.putStringParams(params, "uuid", key);
        JsonParser.putStringParams(params, "uc_code", code);
        JsonParser.post("https://app.example/api/user/getValidateCodeForMobile.json", params, client);
    }

    /**
     * 发送短信验证码
     *
     * @param phoneNum  手机号码
     * @param key       图片验证码key
     * @param code      图片验证码
     */
    public void validatePicCodeNotRegister(String phoneNum, String key, String code) {
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params, "uc_ua", phoneNum);
        JsonParser.putStringParams(params, "uuid", key);
        JsonParser.putStringParams(params, "uc_code", code);
        JsonParser.post("https://app.example/api/user/getValidateCode.json", params, client);
    }

    /**
     * 退出
     *
     * @param token
     */
    public void userLoginOut(String token) {
        HashMap<String, String> params = new HashMap<>();
        // Only the token is sent. This method clears no local session state; that is left to the
        // caller.
        JsonParser.putStringParams(params, "uc_to", token);
        JsonParser.post("https://app.example//api/user/loginOut.json", params, client);
    }

    /**
     * 修改密码
     *
     * @param token
     * @param op    oldPwd
     * @param np    newPwd
     */
    public void updatePassword(String token, String op, String np) {
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params, "uc_to", token);
        // The old password reuses uc_pa, the key the login calls use for the password, and the new
        // one goes under uc_np.
        JsonParser.putStringParams(params, "uc_pa", op);
        JsonParser.putStringParams(params, "uc_np", np);
        JsonParser.post("https://app.example/api/user/updatePassword.json", params, client);
    }

    /**
     * 获取账号安全信息
     *
     * @param token
     */
    public void getAccountSafetyData(String token) {
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params, "uc_to", token);
        JsonParser.post("https://app.example/api/user/findUcUserInfo.json", params, client);
    }

    /**
     * 更换手机号码
     *
     * @param password  新手机账号
     * @param usua      原手机账号
     * @param token     token
     * @param vc        验证码
     */
    public void bindSmsMobile(String password, String usua, String token, String vc) {
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params, "uc_to", token);
        // The first parameter, though named password, is sent under nuc_ua, and the second, usua,
        // under ouc_ua. The Javadoc calls them the new and the old phone account, so callers must
        // follow the parameter order, not the names.
        JsonParser.putStringParams(params, "nuc_ua", password);
        JsonParser.putStringParams(params, "ouc_ua", usua);
        JsonParser.putStringParams(params, "uc_vc", vc);
        JsonParser.post("https://app.example/api/user/bindSmsMobile.json", params, client);
    }

    /**
     * 开启指纹支付
     */
    public void bandFingerPay(String token, String pwd) {
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params, "uc_to", token);
        // The password goes under uc_pw, not the uc_pa key used by the login and password calls.
        JsonParser.putStringParams(params, "uc_pw", pwd);
        JsonParser.post("https://app.example/api/pay/openFingerprintPay.json", params, client);
    }

    /**
     * 关闭指纹支付
     */
    public void unBandFingerPay(String token) {
        HashMap<String, String> params = new HashMap<>();
        // Closing needs only the token; unlike bandFingerPay, no password is sent.
        JsonParser.putStringParams(params, "uc_to", token);
        JsonParser.post("https://app.example/api/pay/closeFingerprintPay.json", params, client);
    }

    /**
     * 获取信任设备列表
     */
    public void getTrustedDeviceList(String token) {
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params, "uc_to", token);
        JsonParser.post("https://app.example/api/user/getGuidList.json", params, client);
    }

    /**
     * 删除信任设备
     */
    public void deleteTrustedDevice(String token, String guId) {
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params, "uc_to", token);
        // The device to remove is named by guId under gu_id, alongside the token.
        JsonParser.putStringParams(params, "gu_id", guId);
        JsonParser.post("https://app.example/api/user/delGuid.json", params, client);
    }


    /**
     * 取得授权码
     *
     * @param token
     * @param key   第三方应用id
     */
    public void getAuthCode(String token, String key) {
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params, "uc_to", token);
        // The key goes under ap_id, the key authByToken and getAppMessage also use for it.
        JsonParser.putStringParams(params, "ap_id", key);
        JsonParser.post("https://app.example//api/accredit/getCodeByTokenAndAppId.json", params, client);
    }

    /**
     * 授权
     *
     * @param token
     * @param key   应用id
     * @param st    获取得到的授权码
     */
    public void authByToken(String token, String key, String st) {
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params, "uc_to", token);
        JsonParser.putStringParams(params, "ap_id", key);
        // st is sent under sy_st with the same token and key. The Javadoc describes it as the code
        // returned by getAuthCode, so getAuthCode has to run first.
        JsonParser.putStringParams(params, "sy_st", st);
        JsonParser.post("https://app.example//api/accredit/askForAccredit.json", params, client);
    }
    /**
     * 获取app授权信息
     *
     * @param token
     * @param key   应用id
     */
    public void getAppMessage(String token, String key) {
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params, "uc_to", token);
        JsonParser.putStringParams(params, "ap_id", key);
        JsonParser.post("https://app.example//api/accredit/getApplicationMessage.json", params, client);
    }

    /**
     * 查询系统通用信息
     */
    public void getSysInfo() {
        HashMap<String, String> params = new HashMap<>();
        // Like getAppUpdateInfo, posts an empty map.
        JsonParser.post("https://app.example/api/zb/getGeneralInformation.json", params, client);
    }


    /**
     * 检查是否可以绑定
     *
     * @param token
     * @param mobile
     */
    public void checkSmsMobile(String token, String mobile) {
        HashMap<String, String> params = new HashMap<>();
        JsonParser.putStringParams(params, "uc_to", token);
        // The phone to check goes under uc_ua beside the token; bindSmsMobile sends a phone under
        // nuc_ua instead.
        JsonParser.putStringParams(params, "uc_ua", mobile);
        JsonParser.post("https://app.example/api/user/checkSmsMobile.json", params, client);
    }

    /**
     * 获取token
     *
     * @param ap_id
     * @param ap_ke
     * @param sy_co
     */
    public void getUserToken(String ap_id, String ap_ke, String sy_co) {
        HashMap<String, String> params = new HashMap<>();
        // No user token is sent. The three arguments go out under keys equal to their parameter
        // names.
        JsonParser.putStringParams(params, "ap_id", ap_id);
        JsonParser.putStringParams(params, "ap_ke", ap_ke);
        JsonParser.putStringParams(params, "sy_co", sy_co);
        JsonParser.post("https://app.example/api/accredit/getUserToken.json", params, client);
    }


    /**
     * 获取当前用户基础信息
     * @param uc_to
     */
    public void getUserBaseInfo(String uc_to) {
        HashMap<String, String> params = new HashMap<>();
        // Identical request to getUserInfo: same key and same URL.
        JsonParser.putStringParams(params, "uc_to", uc_to);
        JsonParser.post("https://app.example/api/user/getUserBaseInfo.json", params, client);
    }


    /**
     * 查询用户信息
     * @param ac_to 访问token
     * @param op_id 用户open_id
     */
    public void qryUserInfo(String ac_to, String op_id) {
        HashMap<String, String> params = new HashMap<>();
        // ac_to and op_id are sent under keys equal to their parameter names, with no uc_to.
        JsonParser.putStringParams(params, "ac_to", ac_to);
        JsonParser.putStringParams(params, "op_id", op_id);
        JsonParser.post("https://app.example/api/accredit/qryUserInfo", params, client);
    }

    /**
     * 刷新token
     * @param re_to 刷新token
     * @param op_id 用户open_id
     */
    public void refreshToken(String re_to, String op_id) {
        HashMap<String, String> params = new HashMap<>();
        // Same shape as qryUserInfo, with re_to in place of ac_to.
        JsonParser.putStringParams(params, "re_to", re_to);
        JsonParser.putStringParams(params, "op_id", op_id);
        JsonParser.post("https://app.example/api/accredit/refreshToken", params, client);
    }
}
