package com.enterprise.protocol.response;

/**
 * 上传背景视频信息响应
 */
public class UpVideoResponse extends BaseResponse {
}
