/*
 * Holds the token, agent game and member id of a login answer behind getters; no method here sets
 * them.
 */
package com.vallavan.lib.leto.api.bean;

/**
 * Answer of a login.
 */
public class LoginResultBean {
    private String user_token;
    private String agentgame;
    private String mem_id;

    public String getUser_token() {
        return user_token;
    }

    public String getAgentgame() {
        return agentgame;
    }

    public String getMem_id() {
        return mem_id;
    }
}
