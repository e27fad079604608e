/*
 * Maps numeric server error codes to fixed Chinese user messages through one static lookup. The
 * class holds no state, so getMessage can be called from any thread and in any order.
 */
package com.bellatro.client.android.entity;

/**
 * 错误码
 */
public final class ErrorCode {

    /**
     * Compares code against each known value in turn and returns the first match. The order of the
     * checks does not matter because no value appears twice. Several codes, such as 1080400,
     * 1080300 and 1090100, share the same message, so the message alone cannot tell them apart.
     */
    public static final String getMessage(int code) {
        if (1010003 == code) {
            return "该记录不存在或已被删除";
        } else if (1080100 == code) {
            return "超过用户的产品最大拥有数";
        } else if (1080400 == code) {
            return "参数不正确";
        } else if (1080401 == code) {
            return "超过最大上传数";
        } else if (1080300 == code) {
            return "参数不正确";
        } else if (1080301 == code) {
            return "参数不正确";
        } else if (1090100 == code) {
            return "参数不正确";
        } else if (1015200 == code) {
            return "名片文件不能为空";
        } else if (1015201 == code) {
            return "申请改名，但中文名不能为空";
        } else if (1090001 == code) {
            return "参数未通过验证";
        } else if (1090002 == code) {
            return "无权操作";
        } else if (1090003 == code) {
            return "超过最大数";
        } else if (1090004 == code) {
            return "群组不存在";
        } else if (1090005 == code) {
            return "活动不存在";
        } else if (1090006 == code) {
            return "话题不存在";
        } else if (1090007 == code) {
            return "已过期";
        } else if (1090008 == code) {
            return "已加入或已申请";
        } else if (1090009 == code) {
            return "你已经是管理员，请勿重复申请";
        } else if (1010001 == code) {
            return "参数未通过验证";
        } else if (1010002 == code) {
            return "你的手机或邮箱已被绑定，请重新输入。";
        } else if (1100001 == code) {
            return "参数未通过验证";
        } else if (1100002 == code) {
            return "请填写公司邮箱，不支持第三方公共邮箱进行认证";
        } else if (1100003 == code) {
            return "已经验证过";
        } else if (1100004 == code) {
            return "链接有误";
        } else if (1100005 == code) {
            return "邮箱已被使用, 请更换";
        } else if (0 == code) {
            return "未定义";
        } else if (1 == code) {
            return "操作失败";
        } else if (1020001 == code) {
            return "参数未通过验证";
        } else if (1020002 == code) {
            return "下载同步社交联系人失败";
        } else {
            return "";
        }
    }
}
