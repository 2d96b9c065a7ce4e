/*
 * Reports game analytics to Umeng as an SdkExtension. onInit starts both UMGameAgent and
 * MobclickAgent using the app key, channel and secret read from manifest meta-data. userAction
 * maps a function name plus positional string arguments to one Umeng call. onResume and onPause
 * forward session state to both agents.
 */
package com.dorletor.extend;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;
import java.util.Map;

import rentebex.ipk.extension.SdkExtension;
import rentebex.ipk.general.RUtils;

/**
 * 统计功能接口
 */
public class Statistical extends SdkExtension
{

    public Statistical( Context context )
    {
        super( context );
    }

    @Override
    protected void onInit()
    {
        Log.i( "KengSDK", "umeng statisticaling" );
        UMGameAgent.init( _context );
        MobclickAgent.startWithConfigure( new MobclickAgent.UMAnalyticsConfig( _context, RUtils.getMetaDataKey( _context, "UMENG_APPKEY" ),
                RUtils.getMetaDataKey( _context, "KENG_CHANNEL" ) ) );
        MobclickAgent.setSecret( _context, RUtils.getMetaDataKey( _context, "UMENG_SECRET_KEY" ) );
    }

    @Override
    public void userAction( String className, String func, String[] ret )
    {
        // Arguments arrive as strings in ret; numeric slots go through Integer.valueOf, which
        // throws NumberFormatException on non-numeric text, and too few elements throws
        // ArrayIndexOutOfBoundsException. Example: bonus with {"gold","5"} calls bonus("gold", 5,
        // 0.0, 1).
        if ( "bonus".equals( func ) )
        {
            UMGameAgent.bonus( ret[0], Integer.valueOf( ret[1] ), 0.0, 1 );

        }
        else if ( "use".equals( func ) )
        {
            UMGameAgent.use( ret[0], Integer.valueOf( ret[1] ), 0.0 );

        }
        else if ( "pay".equals( func ) )
        {
            // For pay the order is reversed: the integer is ret[0] and the string is ret[1].
            UMGameAgent.pay( Integer.valueOf( ret[0] ), ret[1], 0, 0.0, 1 );

        }
        else if ( "startLevel".equals( func ) )
        {
            UMGameAgent.startLevel( ret[0] );

        }
        else if ( "failLevel".equals( func ) )
        {
            UMGameAgent.failLevel( ret[0] );

        }
        else if ( "finishLevel".equals( func ) )
        {
            UMGameAgent.finishLevel( ret[0] );

        }
        else if ( "onProfileSignIn".equals( func ) )
        {
            // Exactly two elements choose the two-argument sign-in; any other length uses only
            // ret[0].
            if ( ret.length == 2 )
            {
                MobclickAgent.onProfileSignIn( ret[0], ret[1] );

            }
            else
            {
                MobclickAgent.onProfileSignIn( ret[0] );

            }
        }
        else if ( "onEvent".equals( func ) )
        {
            MobclickAgent.onEvent( _context, ret[0] );

        }
        else if ( "onPayEvent".equals( func ) )
        {
            // ret is {value, channel, name}; {"6","wo","gift"} records event "pay" with name=gift,
            // channel=wo and value 6.
            Map<String, String> map_value = new HashMap<String, String>();
            map_value.put( "name", ret[2] );
            map_value.put( "channel", ret[1] );
            MobclickAgent.onEventValue( _context, "pay", map_value, Integer.valueOf( ret[0] ) );
            Log.i( "KengSDK", "统计完成:" + ret[0] + ":" + ret[1] + ":" + ret[2] );
        }

        // Logged for every func, including names that match no branch and so send nothing.
        Log.i( "KengSDK", "统计完成:" + func );
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data )
    {

    }

    @Override
    public void onResume()
    {
        Log.i( "KengSDK", "umeng statisticaling onResume" );
        MobclickAgent.onResume( _context );
        UMGameAgent.onResume( _context );
    }

    @Override
    public void onPause()
    {
        Log.i( "KengSDK", "umeng statisticaling onPause" );
        MobclickAgent.onPause( _context );
        UMGameAgent.onPause( _context );
    }

}
