/*
 * Static bridge that forwards host Activity lifecycle events to the KengSDK singleton. Each
 * handler first checks that getInstance() returns non-null, so calls made before the SDK exists
 * are ignored. The back-key handler uses that same check but then asks GameTaskHandler to exit.
 */
package com.dorletor.ane;

import android.content.Intent;
import android.util.Log;

import rentebex.ipk.agent.KengSDK;
import rentebex.ipk.agent.taskhandler.GameTaskHandler;

public class FlashActivity
{

    /**
     * 当Activity销毁时
     * 
     */
    public static void onDestroy()
    {
        if ( KengSDK.getInstance() != null )
        {
            KengSDK.getInstance().destroy();
            Log.i( "KengSDK", "Flash destroy" );
        }
    }

    /**
     * 当Activity返回时
     */
    public static void onResume()
    {
        if ( KengSDK.getInstance() != null )
        {
            KengSDK.getInstance().resume();
            Log.i( "KengSDK", "Flash resume" );
        }
    }

    /**
     * 当Activity暂停时
     */
    public static void onPause()
    {
        if ( KengSDK.getInstance() != null )
        {
            KengSDK.getInstance().pause();
            Log.i( "KengSDK", "Flash pause" );
        }
    }

    /**
     * 当Activity切换回来时
     * 
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public static void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        if ( KengSDK.getInstance() != null )
        {
            KengSDK.getInstance().activityResult( requestCode, resultCode, data );
        }
    }

    /**
     * 当点击返回键时
     */
    public static void onKeyDown()
    {
        if ( KengSDK.getInstance() != null )
        {
            // Exit goes through GameTaskHandler, not KengSDK; the KengSDK null check only decides
            // whether it runs.
            GameTaskHandler.getInstance().exit();
        }
    }

    /**
     * 生命周期方法测试
     * 
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public static void test( int requestCode, int resultCode, Intent data )
    {
        // Runs resume, pause, destroy, then the result callback in that order; the result call
        // comes after destroy, so it reaches the SDK only if getInstance() still returns non-null
        // afterwards.
        onResume();
        onPause();
        onDestroy();
        onActivityResult( requestCode, resultCode, data );
    }

}
