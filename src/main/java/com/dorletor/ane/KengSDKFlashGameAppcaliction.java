/*
 * Seeds the rule table with defaults for three flags, then overrides them by distribution channel,
 * and only then runs the parent onCreate, so the rules are already registered when parent
 * initialization starts.
 */
package com.dorletor.ane;

import rentebex.ipk.agent.activity.GameApplication;
import rentebex.ipk.agent.taskhandler.rules.RuleHandler;
import rentebex.ipk.agent.util.Utils;

public class KengSDKFlashGameAppcaliction extends GameApplication
{
    @Override
    public void onCreate()
    {
        /**
         * 定义好 规则数组，先设定默认值，再按渠道覆盖
         * 
         * 在规则修改的是要注意所有的，键值要对应上
         */
        
        RuleHandler.addRule( "isInitAndGame", false );
        RuleHandler.addRule( "isInitUnicom", false );
        RuleHandler.addRule( "isDisableThirdPartyExit", true );
        
        /** 添加规则判断 */
        if ( Utils.getChannel( getApplicationContext() ).equals("jidi") )
        {
            // 游戏初始化
            RuleHandler.addRule( "isInitAndGame", true );
            // 启用第三方退出
            RuleHandler.addRule( "isDisableThirdPartyExit", false );
        }
        else if ( Utils.getChannel( getApplicationContext() ).equals("wo") )
        {
            // 联通初始
            RuleHandler.addRule( "isInitUnicom", true );
        }
        super.onCreate();
    }
}
