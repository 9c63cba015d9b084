package com.app.tuotuorepair.base.basedata;

import lombok.Data;

/**
 * 分享bean
 */
@Data
public class ShareBean {

    String share_title;//分享标题

    String share_description;//分享描述

    String share_url;//分享的链接

    String share_img;//用户分享的图片

    String share_downloadUrl;//分享app下载的链接

}
