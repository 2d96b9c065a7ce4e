/*
 * Opens a share board over five platforms; once the user picks one, a second ShareAction aimed at
 * that platform alone carries the game's strings. One shared listener gets the outcome, maps the
 * platform back to its index on the board and passes that index to the game's callback. _context
 * must be an Activity, since both ShareActions cast it.
 */
package com.dorletor.extend.umeng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.umeng.socialize.SHARE_MEDIA;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareBoardlistener;
import com.umeng.socialize.UMShareListener;

import rentebex.ipk.extension.ExtensionHandler;
import rentebex.ipk.extension.SdkExtension;
import rentebex.ipk.share.ShareCallBack;

/**
 * 分享功能接口: share(sinaContent, title, text, image, webLink) opens the share board; Weibo gets
 * sinaContent, the other platforms the title, text, picture and link. The result goes to the game's
 * ShareCallBack (ExtensionHandler.setShareCallBack) with the platform's number (its place on the
 * board, -1 when the board was closed without a choice).
 */
public class UMengShare extends SdkExtension
{
    /**
     * The array's order fixes the number sent to the callback: WEIXIN 0, WEIXIN_CIRCLE 1, QQ 2,
     * QZONE 3, SINA 4.
     */
    private static final SHARE_MEDIA[] PLATFORMS = { SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
            SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA };

    public UMengShare( Context context )
    {
        super( context );
    }

    @Override
    protected void onInit()
    {
        Log.i( "KengSDK", "umeng share" );
    }

    @Override
    public void userAction( String className, String func, final String[] ret )
    {
        if ( !"share".equals( func ) )
        {
            return;
        }
        // ret is sinaContent, title, text, image, webLink
        new ShareAction( (Activity) _context ).setDisplayList( PLATFORMS ).setCallback( mListener )
                .setShareboardclickCallback( new ShareBoardlistener()
                {
                    @Override
                    public void onclick( SHARE_MEDIA platform )
                    {
                        // The board callback only reports the chosen platform; this new
                        // ShareAction sends the share and reuses mListener, so its result is
                        // reported like any other.
                        ShareAction share = new ShareAction( (Activity) _context ).setPlatform( platform ).setCallback( mListener );
                        // The non-Weibo branch reads ret[1] to ret[4], so ret needs five entries;
                        // Weibo reads only ret[0].
                        if ( platform == SHARE_MEDIA.SINA )
                        {
                            share.withText( ret[0] );
                        }
                        else
                        {
                            share.withTitle( ret[1] ).withText( ret[2] ).withMedia( ret[3] ).withTargetUrl( ret[4] );
                        }
                        share.share();
                    }
                } ).open();
    }

    private final UMShareListener mListener = new UMShareListener()
    {
        @Override
        public void onResult( SHARE_MEDIA platform )
        {
            Log.i( "KengSDK", "分享成功:" + platform );
            // The game's callback is looked up again on each result, so one set after the board
            // opened is still used; with none set, the result is only logged.
            if ( ExtensionHandler.getShareCallBack() != null )
                ExtensionHandler.getShareCallBack().onSuccessful( number( platform ) );
        }

        @Override
        public void onError( SHARE_MEDIA platform, Throwable error )
        {
            Log.i( "KengSDK", "分享失败:" + platform + " " + error );
            if ( ExtensionHandler.getShareCallBack() != null )
                ExtensionHandler.getShareCallBack().onFailure( number( platform ) );
        }

        @Override
        public void onCancel( SHARE_MEDIA platform )
        {
            Log.i( "KengSDK", "分享取消:" + platform );
            if ( ExtensionHandler.getShareCallBack() != null )
                ExtensionHandler.getShareCallBack().onCancel( number( platform ) );
        }
    };

    /**
     * Linear scan of PLATFORMS: QZONE gives 3, while null or a platform not on the board gives -1.
     */
    private static int number( SHARE_MEDIA platform )
    {
        for ( int i = 0; i < PLATFORMS.length; i++ )
        {
            if ( PLATFORMS[i] == platform )
                return i;
        }
        return -1;
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data )
    {

    }

    @Override
    public void onResume()
    {

    }

    @Override
    public void onPause()
    {

    }
}
