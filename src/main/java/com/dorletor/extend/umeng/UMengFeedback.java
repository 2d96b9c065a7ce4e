/*
 * A plug-in extension that creates the feedback agent in onInit and opens its feedback screen when
 * the game sends the "feedback" action; activity results, resume and pause do nothing.
 */
package com.dorletor.extend.umeng;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.umeng.fb.FeedbackAgent;

import rentebex.ipk.extension.SdkExtension;

/**
 * 用户反馈接口: feedback() opens the feedback conversation with the developer.
 */
public class UMengFeedback extends SdkExtension
{
    private FeedbackAgent mAgent;

    public UMengFeedback( Context context )
    {
        super( context );
    }

    @Override
    protected void onInit()
    {
        Log.i( "KengSDK", "umeng feedback" );
        // userAction needs onInit to have run first, as mAgent stays null until this line.
        mAgent = new FeedbackAgent( _context );
    }

    @Override
    public void userAction( String className, String func, String[] ret )
    {
        if ( "feedback".equals( func ) )
        {
            mAgent.startFeedbackActivity();
        }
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
