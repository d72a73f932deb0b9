/*
 * Opens the one-key share UI with a fixed title and links, the given text or a default string
 * resource when the text is empty, and a comment taken from a string resource.
 */
package com.pelveren.fresh;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.onekeyshare.OnekeyShare;

public class ShareUtils {

    public static void share(Context context, String text) {
        final OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle("鲜果市集\nhttps://www.shop.example");
        // titleUrl跳转链接
        oks.setTitleUrl("https://www.shop.example");
        // text是分享文本，为空时使用默认文案
        oks.setText(TextUtils.isEmpty(text) ? context.getString(R.string.text_share_content) : text);
        // url链接
        oks.setUrl("https://www.shop.example");
        // comment是对这条分享的评论
        oks.setComment(context.getString(R.string.text_share_comment));
        // 启动分享GUI
        oks.show(context);
    }
}
